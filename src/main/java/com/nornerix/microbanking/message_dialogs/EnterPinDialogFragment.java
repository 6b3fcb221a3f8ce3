/*
 * Inflates the PIN layout, hides its fingerprint option and wires two buttons. Cancel calls
 * onCancelClicked. Confirm reads the field and calls onPinFetched only when it holds text.
 */
package com.nornerix.microbanking.message_dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;

/**
 * Asks for the MPIN; Confirm hands a non-empty PIN to the listener, Cancel reports the cancel. The
 * listener closes the dialog.
 */
public class EnterPinDialogFragment extends DialogFragment {

    private OnPinEnterSuccessListener listener;

    public static EnterPinDialogFragment newInstance() {
        return new EnterPinDialogFragment();
    }

    /**
     * Must be set before the dialog is shown.
     */
    public void setOnPinEnterSuccessListener(OnPinEnterSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogue_enter_pin, container, false);
        final EditText editTextEnterPin = view.findViewById(R.id.editTextEnterPin);
        view.findViewById(R.id.useFingerprint).setVisibility(View.GONE);
        // The listener is read at tap time with no null check, so a tap before
        // setOnPinEnterSuccessListener throws NullPointerException.
        view.findViewById(R.id.cancelBtn).setOnClickListener(v -> listener.onCancelClicked());
        view.findViewById(R.id.usePinConfirm).setOnClickListener(v -> {
            String mPin = editTextEnterPin.getText().toString();
            // TextUtils.isEmpty is true only for null or length zero, so a PIN of spaces is passed
            // on unchanged.
            if (TextUtils.isEmpty(mPin)) {
                // An empty PIN keeps the dialog open with the error on the field, and the listener
                // hears nothing.
                editTextEnterPin.setError(getString(R.string.home_enter_mpin));
            } else {
                listener.onPinFetched(mPin);
            }
        });
        return view;
    }

    public interface OnPinEnterSuccessListener {
        void onPinFetched(String mPin);

        void onCancelClicked();
    }
}
