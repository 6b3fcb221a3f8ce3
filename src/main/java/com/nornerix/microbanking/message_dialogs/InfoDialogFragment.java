package com.nornerix.microbanking.message_dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;

/**
 * The outcome of a payment: an icon in the outcome's colour, a title, a message and the status;
 * OK and Close report to the listener, which closes the dialog.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";

    private OnClickListener listener;

    public static InfoDialogFragment newInstance(Message message) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        // The message is kept as JSON in the arguments, so it survives the fragment being
        // recreated from its Bundle.
        args.putString(MESSAGE, new Gson().toJson(message));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before the dialog is shown.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        // requireArguments throws if the dialog was built without newInstance.
        Message message = new Gson().fromJson(requireArguments().getString(MESSAGE), Message.class);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        // colorRes and drawableRes are resource ids. The one colour tints both the icon and the
        // status text.
        ivIcon.setImageResource(message.drawableRes);
        ivIcon.setColorFilter(ContextCompat.getColor(requireContext(), message.colorRes));
        tvTitle.setText(message.title);
        tvMessage.setText(message.message);
        tvStatus.setText(message.status);
        tvStatus.setTextColor(ContextCompat.getColor(requireContext(), message.colorRes));
        view.findViewById(R.id.btnProceed).setOnClickListener(v -> listener.onProceedClick());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> listener.onCancelClick());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // As wide as the screen allows, so the rows read on one line.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * What the dialog shows: title, message, the colour and icon of the outcome, and its status.
     */
    public static class Message {
        /**
         * Gson still fills these final fields on reading, because it sets them by reflection.
         */
        final String title;
        final String message;
        final int colorRes;
        final int drawableRes;
        final String status;

        public Message(String title, String message, int colorRes, int drawableRes, String status) {
            this.title = title;
            this.message = message;
            this.colorRes = colorRes;
            this.drawableRes = drawableRes;
            this.status = status;
        }
    }

    public interface OnClickListener {
        void onProceedClick();

        void onCancelClick();
    }
}
