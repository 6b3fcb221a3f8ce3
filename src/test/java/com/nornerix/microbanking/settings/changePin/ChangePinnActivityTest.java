/*
 * Drives the change-MPIN screen against a test bank server. setUp starts the server, logs in and
 * opens the screen from the banking menu, and tearDown stops the server, so each test starts with
 * a fresh one. The change helper fills the three PIN fields, submits them and waits for the
 * server, and the tests then read the outcome as field errors or dialog text. One test covers the
 * local checks and the server's refusal of a wrong old MPIN. The other checks that a successful
 * change goes to login and clears both fingerprint flags, and that payment approval and login then
 * accept only the new MPIN.
 */
package com.nornerix.microbanking.settings.changePin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePinnActivityTest {

    private BankServer server;
    private ChangePinnActivity screen;

    @Before
    public void setUp() {
        server = TestBank.start();
        screen = TestBank.openBanking(TestBank.login(), "Change MPIN", ChangePinnActivity.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills old, new and confirm in that order and submits them. The wait lets the server's reply
     * arrive before the caller reads any dialog text.
     */
    private void change(String old, String newPin, String confirm) {
        ((EditText) screen.findViewById(R.id.edittextOldPIN)).setText(old);
        ((EditText) screen.findViewById(R.id.edittextNewPIN)).setText(newPin);
        ((EditText) screen.findViewById(R.id.edittextConfirmPIN)).setText(confirm);
        screen.findViewById(R.id.buttonSubmit).performClick();
        TestBank.waitForServer();
    }

    /**
     * Returns the field's error as set, which is null when the field has none.
     */
    private CharSequence error(int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void emptyMismatchedAndWrongOldMpinAreRefused() {
        change("", "", "");
        // Both empty-field errors must be present after one submit, joined here with a single
        // space.
        assertEquals("Old pin must not be empty New pin must not be empty", error(R.id.edittextOldPIN) + " " + error(R.id.edittextNewPIN));
        change("1234", "5678", "");
        assertEquals("confirm must not be empty", error(R.id.edittextConfirmPIN).toString());
        change("1234", "5678", "5679");
        assertEquals("New pin  and Confirm pin do not match", error(R.id.edittextConfirmPIN).toString());
        // All three fields pass the local checks, so this refusal comes from the server, because
        // 9999 is not the account's MPIN.
        change("9999", "5678", "5678");
        assertEquals("Error: Your old MPIN is incorrect.", TestBank.dialogText());
    }

    @Test
    public void newMpinIsStoredAndLogsInAndTheOldOneNoLonger() {
        TmkSharedPreferences preferences = new TmkSharedPreferences(screen);
        // Both flags are switched on first, so the check after the change shows that the change
        // turned them off.
        preferences.setFingerPrintLoginEnableClicked(true);
        preferences.setFingerPrintPaymentEnableClicked(true);
        change(TestBank.MPIN, "5678", "5678");
        assertEquals("Success!!: Pin changed successfully", TestBank.dialogText());
        TestBank.pressOk();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preferences.getFingerPrintLoginEnableClicked() || preferences.getFingerPrintPaymentEnableClicked());
        // A fresh approval screen is built here. The old MPIN must leave it open, and only the new
        // one must let it finish.
        Activity approve = Robolectric.buildActivity(PaymentAuthenticationActivity.class).setup().get();
        ((EditText) approve.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        approve.findViewById(R.id.btnConfirm).performClick();
        assertFalse(approve.isFinishing());
        ((EditText) approve.findViewById(R.id.etMpin)).setText("5678");
        approve.findViewById(R.id.btnConfirm).performClick();
        assertTrue(approve.isFinishing());
        Activity login = TestBank.loginScreen().get();
        // Logging in with the old MPIN must end in a "did not match" dialog, and the login just
        // after shows the new MPIN is accepted.
        TestBank.typeAndLogin(login, TestBank.MOBILE, TestBank.MPIN);
        TestBank.waitFor(() -> TestBank.dialogText().contains("did not match"));
        TestBank.pressOk();
        TestBank.login(TestBank.MOBILE, "5678", TestBank.REGISTERED_DEVICE);
    }
}
