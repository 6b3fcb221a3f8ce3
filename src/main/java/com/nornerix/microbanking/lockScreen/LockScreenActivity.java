/*
 * Hosts a lock dialog that cannot be cancelled and finishes itself once the dialog reports
 * success, which brings the screen beneath back to the front. A failure shows the error in an info
 * dialog, and this activity stays open.
 */
package com.nornerix.microbanking.lockScreen;

import android.os.Bundle;

import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.utilities.Utility;

/**
 * Shown when the session has expired: the lock screen asks for the MPIN (or a fingerprint), and
 * unlocking returns to the screen beneath.
 */
public class LockScreenActivity extends BaseActivity implements LockScreenDialogFragment.OnAuthenticationSuccessListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockScreenDialogFragment lockScreen;
        // On first creation the dialog is built and shown. After recreation the fragment manager
        // has already restored it, so it is looked up by the same tag instead.
        if (savedInstanceState == null) {
            lockScreen = new LockScreenDialogFragment();
            lockScreen.setCancelable(false);
            lockScreen.show(getSupportFragmentManager(), LockScreenDialogFragment.class.getSimpleName());
        } else {
            lockScreen = (LockScreenDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(LockScreenDialogFragment.class.getSimpleName());
        }
        // The listener is a plain field that a restored fragment does not keep, so it is set again
        // on both paths.
        lockScreen.listener = this;
    }

    @Override
    public void onAuthenticationSuccess() {
        finish();
    }

    @Override
    public void onAuthenticationFail(String error) {
        Utility.showInfoDialog(this, "Error", error);
    }
}
