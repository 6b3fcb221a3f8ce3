/*
 * Drives the device-verification dialog that follows a login from a phone with no registered
 * device, against a BankServer started fresh for each test. setUp logs in as RAM and waits for the
 * verification prompt, so every test begins with that message dialog on screen and dismisses it
 * with pressOk before using the VerifyFragment. The verify helper finds the fragment by its tag
 * and either types a code and taps Verify or, given null, taps Resend. Codes are read back from
 * the server with lastOtp, so no OTP is written into the tests.
 */
package com.nornerix.microbanking.loginDetails.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyFragmentTest {

    /** A customer with no registered phone. */
    private static final String RAM = "9841000002";

    private BankServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestBank.start();
        login = TestBank.loginScreen().get();
        TestBank.typeAndLogin(login, RAM, "2468");
        // Both tests assert or dismiss this prompt first, so setUp does not return until its text
        // is showing.
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Verify your device"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Enters the code on the verify screen and taps Verify (or Resend when code is null). */
    private void verify(String code) {
        // The lookup depends on the fragment being added under the tag "VerifyFragment"; with any
        // other tag findFragmentByTag returns null and getDialog throws a NullPointerException.
        Dialog verify = ((VerifyFragment) login.getSupportFragmentManager().findFragmentByTag("VerifyFragment")).getDialog();
        if (code == null) {
            verify.findViewById(R.id.btnResendVerify).performClick();
        } else {
            ((EditText) verify.findViewById(R.id.etVerify)).setText(code);
            verify.findViewById(R.id.btnVerify).performClick();
        }
    }

    @Test
    public void newDeviceIsVerifiedWithTheOtpAndOpensTheHome() {
        assertEquals("Verify your device: A verification code (OTP) has been sent to your registered mobile number.",
                TestBank.dialogText());
        TestBank.pressOk();
        verify(server.lastOtp(RAM));
        // Success is seen only as the next activity that LoginActivity starts, which must be
        // MainActivity.
        TestBank.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resentOtpReplacesTheOldOne() {
        TestBank.pressOk();
        // The first OTP is kept so the test can show that, after a resend, the server refuses it.
        String old = server.lastOtp(RAM);
        verify(null);
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Information !!!"));
        assertNotEquals(old, server.lastOtp(RAM));
        TestBank.pressOk();
        // Submitting the replaced code must give the invalid-code dialog, and the newest code from
        // lastOtp still succeeds afterwards.
        verify(old);
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Verification Failed"));
        assertEquals("Verification Failed: Invalid verification code (OTP). Please check the code and try again.",
                TestBank.dialogText());
        TestBank.pressOk();
        verify(server.lastOtp(RAM));
        TestBank.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }
}
