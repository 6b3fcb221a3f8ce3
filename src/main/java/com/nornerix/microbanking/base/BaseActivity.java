package com.nornerix.microbanking.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.lockScreen.LockScreenActivity;
import com.nornerix.microbanking.utilities.LocaleUtils;

/**
 * Base of the app's screens: shows them in the chosen language and opens the lock screen when the
 * session has expired.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleUtils.updateConfig(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the lock screen on top of this one; unlocking returns here.
     */
    public void showLockScreen(String callerSimpleName) {
        startActivity(new Intent(this, LockScreenActivity.class));
    }
}
