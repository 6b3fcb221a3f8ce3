package com.nornerix.microbanking.message_dialogs;

import com.nornerix.microbanking.utilities.DialogAuthenticationFragment;

/**
 * Approves a payment with the fingerprint (or the MPIN typed in its place), as
 * DialogAuthenticationFragment does; the listener gets the MPIN or the failure and closes the
 * dialog.
 */
public class FingerPrintDialogFragment extends DialogAuthenticationFragment {

    public static FingerPrintDialogFragment newInstance(String title) {
        return new FingerPrintDialogFragment();
    }

    /**
     * Must be set before the dialog is shown.
     */
    public void setOnFingerPrintListener(final OnFingerPrintListener listener) {
        // This adapts the parent's success and failure callbacks to the given listener. Only those
        // two are forwarded from here.
        setOnFingerSelectionListener(new OnFingerSelectionListener() {
            @Override
            public void onFingerAcceptSuccess(String mPin) {
                listener.onPinAccessSuccess(mPin);
            }

            @Override
            public void onFingerAcceptFailure(String message) {
                listener.onPinAccessFaild(message);
            }
        });
    }

    public interface OnFingerPrintListener {
        void onPinAccessSuccess(String mPin);

        void onPinAccessFaild(String message);

        void onUsemPin();
    }
}
