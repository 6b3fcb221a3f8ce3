/*
 * Tests demat account renewal on the top-up form, against a BankServer that is started before each
 * test and stopped after it. Two kinds of form are covered. One shows its details from the service
 * catalogue before any input; the other first asks the server with the BOID and fills the details
 * from the answer. Both check their fields and show errors on text input layouts, then go through
 * payWithPin, where the first tap on proceed turns the button to Confirm and the second asks for
 * the MPIN. Further tests pay with a fingerprint after turning it on in app settings, and fill the
 * form while the network is off.
 */
package com.nornerix.microbanking.demats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.settings.AppSettingActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.utilities.ResponseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class DematFragmentTest {

    /**
     * The error for a BOID that is not exactly 16 characters long.
     */
    private static final String LENGTH = "Demat Account (BOID) must be at least 16 and maximum 16 characters long";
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
    public void catalogueFormChecksAndRenewsWithThePackageChosen() {
        TopUpActivity form = TestBank.openService(TestBank.login(), "Prabhu Capital Demat");
        TestBank.waitFor(() -> TestBank.hasText(form.findViewById(R.id.rvDetails), "Prabhu Capital Limited"));
        // Proceeding with nothing filled sets both field errors and also shows a prompt to select
        // an account.
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals("Mobile number must not be empty", error(form, R.id.tilMobileNUmber));
        assertEquals("Demat Account (BOID) must not be empty", error(form, R.id.tilDematAccount));
        TestBank.waitFor(() -> TestBank.hasText(form.getWindow().getDecorView(), "Please select accountNumber."));
        // "12345" is a mobile number that the pattern check refuses further on.
        fill(form, "12345");
        // A 16-digit BOID with the wrong prefix; only 130 is accepted.
        text(form, R.id.etDematAccount, "2301590000012345");
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals("Demat Account (BOID) must begin from [130]", error(form, R.id.tilDematAccount));
        // 15 digits with the right prefix, which fails the length rule.
        text(form, R.id.etDematAccount, "130159000001234");
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals(LENGTH, error(form, R.id.tilDematAccount));
        text(form, R.id.etDematAccount, "1301590000012345");
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals("Incorrect Mobile pattern", error(form, R.id.tilMobileNUmber));
        // The button already reads Pay here, even though the mobile error is set.
        assertEquals("Pay", String.valueOf(((android.widget.Button) form.findViewById(R.id.btnproceed)).getText()));
        text(form, R.id.etMobileNumber, "9841000001");
        ((Spinner) form.findViewById(R.id.spinnerDematDuration)).setSelection(1);
        payWithPin(form, "Demat account 1301590000012345 renewed for 3 Years. Rs. 310 paid");
        // 25000 - 310 = 24690.
        assertEquals(new BigDecimal("24690.0"), server.balance(TestBank.MOBILE, "0010100000101"));
    }

    @Test
    public void inquiryFillsTheDetailsAndRenews() {
        TopUpActivity form = TestBank.openService(TestBank.login(), "Vision Securities Demat");
        // On this form the BOID is checked before any inquiry, and 15 digits are refused.
        text(form, R.id.etDematAccount, "130365000002468");
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals(LENGTH, error(form, R.id.tilDematAccount));
        text(form, R.id.etDematAccount, "1303650000024680");
        // With a valid BOID, proceeding sends the inquiry, whose answer fills the details list
        // with the holder's name and a date.
        form.findViewById(R.id.btnproceed).performClick();
        RecyclerView details = form.findViewById(R.id.rvDetails);
        TestBank.waitFor(() -> TestBank.hasText(details, "Sita Sharma") && TestBank.hasText(details, "2024-05-01"));
        assertTrue(TestBank.hasText(details, "Vision Securities Private Limited"));
        fill(form, "98410");
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals("Incorrect Mobile pattern", error(form, R.id.tilMobileNUmber));
        assertEquals("Pay", String.valueOf(((android.widget.Button) form.findViewById(R.id.btnproceed)).getText()));
        text(form, R.id.etMobileNumber, "9841000001");
        // No period is chosen here, and the result reports 1 Year at Rs. 105, so 25000 - 105 =
        // 24895.
        payWithPin(form, "Demat account 1303650000024680 renewed for 1 Year. Rs. 105 paid");
        assertEquals(new BigDecimal("24895.0"), server.balance(TestBank.MOBILE, "0010100000101"));
    }

    @Test
    public void fingerprintPaymentTurnedOnInAppSettingsRenews() {
        MainActivity home = TestBank.login();
        // Ticking fingerprint payment in app settings makes the later payment open a fingerprint
        // dialog instead of the MPIN one.
        TestBank.openBanking(home, "App Settings", AppSettingActivity.class).get().findViewById(R.id.cbFingerprintPayment).performClick();
        // A finger is enrolled on the shadowed sensor so the fingerprint dialog can be answered.
        ShadowFingerprintManager sensor = TestBank.enrolFinger();

        TopUpActivity form = TestBank.openService(home, "Prabhu Capital Demat");
        TestBank.waitFor(() -> TestBank.hasText(form.findViewById(R.id.rvDetails), "Prabhu Capital Limited"));
        fill(form, "9841000001");
        text(form, R.id.etDematAccount, "1301590000012345");
        form.findViewById(R.id.btnproceed).performClick();
        // The first tap shows the summary and the second confirms, which opens the fingerprint
        // dialog.
        form.findViewById(R.id.btnproceed).performClick();
        TestBank.waitForDialog(form, FingerPrintDialogFragment.class);
        // A simulated successful scan completes the payment.
        sensor.authenticationSucceeds();
        DialogFragment result = TestBank.waitForDialog(form, ResponseFragment.class);
        assertTrue(TestBank.hasText(result.getView(), "DematPay Success"));
    }

    @Test
    public void theFormCanBeFilledBeforeItsPackagesCome() {
        MainActivity home = TestBank.login();
        TestBank.waitForServer();
        // With no active network the form opens without its packages, yet the fields can still be
        // filled.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TopUpActivity form = TestBank.openService(home, "Prabhu Capital Demat");
        fill(form, "9841000001");
        text(form, R.id.etDematAccount, "1301590000012345");
        TestBank.waitFor(() -> true);
        // The name typed by fill must still be in the field after the wait.
        assertEquals("Sita Sharma", ((EditText) form.findViewById(R.id.etCustomerName)).getText().toString());
    }

    private static String error(Activity form, int layout) {
        // The error is read as text, so a missing error compares as "null".
        return String.valueOf(((TextInputLayout) form.findViewById(layout)).getError());
    }

    private static void text(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** The customer's name and mobile number, and the first account. */
    private static void fill(Activity form, String mobile) {
        text(form, R.id.etCustomerName, "Sita Sharma");
        text(form, R.id.etMobileNumber, mobile);
        ((Spinner) form.findViewById(R.id.spinner_Account)).setSelection(1);
        TestBank.waitFor(() -> true);
    }

    /** Pay shows the summary, Confirm asks for the MPIN; the result says message. */
    private static void payWithPin(TopUpActivity form, String message) {
        form.findViewById(R.id.btnproceed).performClick();
        // After the first tap the same button reads Confirm; the second tap then opens the MPIN
        // dialog.
        assertEquals("Confirm", String.valueOf(((android.widget.Button) form.findViewById(R.id.btnproceed)).getText()));
        form.findViewById(R.id.btnproceed).performClick();
        DialogFragment pin = TestBank.waitForDialog(form, EnterPinDialogFragment.class);
        ((EditText) pin.getDialog().findViewById(R.id.editTextEnterPin)).setText(TestBank.MPIN);
        pin.getDialog().findViewById(R.id.usePinConfirm).performClick();
        DialogFragment result = TestBank.waitForDialog(form, ResponseFragment.class);
        assertTrue(TestBank.hasText(result.getView(), "DematPay Success"));
        String shown = ((android.widget.TextView) result.getView().findViewById(R.id.tvContent)).getText().toString();
        // The shown text is the assertion message, so a failure prints what the dialog said; only
        // its start is compared.
        assertTrue(shown, shown.startsWith(message));
    }
}
