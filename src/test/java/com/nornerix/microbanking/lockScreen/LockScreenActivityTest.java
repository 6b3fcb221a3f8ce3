/*
 * Covers the lock screen that follows an expired session. The server's expireTokens call
 * invalidates the login, and the rebuilt home screen then shows a "Session Expired" dialog whose
 * OK starts LockScreenActivity. Robolectric only records that start, so the test builds the
 * activity itself from the recorded intent. The lock screen's MPIN dialog refuses a wrong PIN with
 * an error dialog and accepts the right one by finishing the activity. With fingerprint login
 * turned on in App Settings, a recognised finger also finishes it and closes the fingerprint
 * dialog.
 */
package com.nornerix.microbanking.lockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.settings.AppSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredSessionLocksUntilTheRightMpin() {
        MainActivity home = TestBank.login();
        TextView welcome = home.findViewById(R.id.tvWelcome);
        // The welcome text filling in shows that the first load of the home details is done before
        // the tokens are expired.
        TestBank.waitFor(() -> welcome.getText().length() > 0);
        server.expireTokens();
        home.recreate(); // back to the home later: its details are asked for again
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Session Expired"));
        TestBank.pressOk();
        Intent lockIntent = shadowOf(home).getNextStartedActivity();
        // The lock screen runs from the intent that the OK press produced, so it gets whatever
        // extras the home screen put on it.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, lockIntent).setup().get();
        TestBank.waitFor(() -> true);
        // The MPIN dialog fragment is registered under its class's simple name, and that is how it
        // is found here.
        Dialog lockScreen = ((LockScreenDialogFragment) lock.getSupportFragmentManager()
                .findFragmentByTag(LockScreenDialogFragment.class.getSimpleName())).getDialog();
        EditText mpin = lockScreen.findViewById(R.id.passwordEt);

        mpin.setText("9999");
        lockScreen.findViewById(R.id.loginBtn).performClick();
        // A wrong PIN leaves the lock screen open and shows an error dialog, which is dismissed
        // before the second try.
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Error"));
        assertEquals("Error: Your PIN did not match. Please retry with valid PIN.", TestBank.dialogText());
        TestBank.pressOk();

        mpin.setText(TestBank.MPIN);
        lockScreen.findViewById(R.id.loginBtn).performClick();
        // Success is seen only as the lock activity finishing.
        TestBank.waitFor(lock::isFinishing);
    }

    /** Fingerprint login turned on: a recognised finger unlocks and closes the fingerprint dialog. */
    @Test
    public void fingerprintUnlocksAndClosesItsDialog() {
        MainActivity home = TestBank.login();
        // Ticks the fingerprint option on the settings screen before a finger is enrolled on the
        // shadow sensor.
        TestBank.openBanking(home, "App Settings", AppSettingActivity.class).get().findViewById(R.id.cbFingerprintLogin).performClick();
        ShadowFingerprintManager sensor = TestBank.enrolFinger();
        server.expireTokens();
        // Built without an intent, unlike in the first test.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        TestBank.waitFor(() -> true);
        ((LockScreenDialogFragment) lock.getSupportFragmentManager().findFragmentByTag(LockScreenDialogFragment.class.getSimpleName()))
                .getDialog().findViewById(R.id.fingerprintIconVerify).performClick();
        // The icon tap opens a new dialog, and that is the latest dialog shown at this point.
        Dialog fingerprint = ShadowDialog.getLatestDialog();
        assertTrue(fingerprint.isShowing());
        // Reports a successful scan to the authentication callback that the app registered.
        sensor.authenticationSucceeds();
        TestBank.waitFor(lock::isFinishing);
        assertFalse(fingerprint.isShowing());
    }
}
