/*
 * Tests PaymentAuthenticationActivity under Robolectric, with a BankServer started and a user
 * logged in before each test. The screen is built without an intent. typeAndConfirm enters an MPIN
 * and presses confirm. assertApproved checks what the screen hands back: it is finishing, with
 * RESULT_OK, the isAuthenticated flag and TestBank.MPIN. The fingerprint tests first set the
 * enable preference and enrol a finger through TestBank, then drive the shadow sensor.
 */
package com.nornerix.microbanking.authPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentAuthenticationActivityTest {

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
        // The login supplies TestBank.MPIN, the value each approval is expected to return.
        TestBank.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PaymentAuthenticationActivity authentication() {
        return Robolectric.buildActivity(PaymentAuthenticationActivity.class).setup().get();
    }

    private static void typeAndConfirm(Activity screen, String mpin) {
        ((EditText) screen.findViewById(R.id.etMpin)).setText(mpin);
        screen.findViewById(R.id.btnConfirm).performClick();
    }

    private static void assertApproved(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra(Constant.isAuthenticated, false));
        assertEquals(TestBank.MPIN, shadow.getResultIntent().getStringExtra(Constant.MPIN));
    }

    @Test
    public void rightMpinIsReturnedToTheCaller() {
        PaymentAuthenticationActivity screen = authentication();
        // Without the fingerprint preference set, the fingerprint button is not shown.
        assertFalse(TestBank.shown(screen.findViewById(R.id.btnFingerprint)));
        typeAndConfirm(screen, TestBank.MPIN);
        assertApproved(screen);
    }

    @Test
    public void wrongOrEmptyMpinIsRefused() {
        PaymentAuthenticationActivity screen = authentication();
        TextInputLayout mpin = screen.findViewById(R.id.tilMpin);
        // An empty MPIN gets its own message before any match is tried, and neither failure
        // finishes the screen.
        typeAndConfirm(screen, "");
        assertEquals("Please enter your MPIN", mpin.getError().toString());
        typeAndConfirm(screen, "9999");
        assertEquals("MPin does not match.", mpin.getError().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fingerprintReturnsTheStoredMpinOnceEnabled() {
        // Both the preference and an enrolled finger are in place before the screen is built.
        new TmkSharedPreferences(MoboScanApplication.get()).setFingerPrintLoginEnableClicked(true);
        ShadowFingerprintManager sensor = TestBank.enrolFinger();

        PaymentAuthenticationActivity screen = authentication();
        screen.findViewById(R.id.btnFingerprint).performClick();
        TestBank.waitFor(() -> true);
        // The sensor's success returns the stored MPIN, the one assertApproved expects, with
        // nothing typed.
        sensor.authenticationSucceeds();
        TestBank.waitFor(() -> true);
        assertApproved(screen);
    }

    @Test
    public void fingerprintCountsAgainAfterUsePinAndItsScanEndsWithTheDialog() {
        new TmkSharedPreferences(MoboScanApplication.get()).setFingerPrintLoginEnableClicked(true);
        ShadowFingerprintManager sensor = TestBank.enrolFinger();

        PaymentAuthenticationActivity cancelled = authentication();
        cancelled.findViewById(R.id.btnFingerprint).performClick();
        TestBank.waitFor(() -> true);
        // Cancel in the fingerprint dialog must stop the scan as well as close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        TestBank.waitFor(() -> true);
        assertThrows(IllegalStateException.class, sensor::authenticationFails); // no scan is left running

        PaymentAuthenticationActivity screen = authentication();
        screen.findViewById(R.id.btnFingerprint).performClick();
        TestBank.waitFor(() -> true);
        // After Use PIN, Use fingerprint in the same dialog must count again, so the sensor's
        // later success still approves the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.fingerprintUsePin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.useFingerprint).performClick();
        sensor.authenticationSucceeds();
        TestBank.waitFor(() -> true);
        assertApproved(screen);
    }
}
