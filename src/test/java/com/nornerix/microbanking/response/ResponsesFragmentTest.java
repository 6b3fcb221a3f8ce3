/*
 * Runs an NTC Prepaid top-up from the home screen to its end: a number with a refused prefix is
 * stopped by the form, a valid one goes through MPIN approval, the result fragment shows the
 * outcome, and Done returns home. The approval screen is built by hand from the intent the top-up
 * started for a result, and its result is handed back with receiveResult, because Robolectric does
 * not pass results between activities on its own. The server's stored balance then confirms the
 * debit.
 */
package com.nornerix.microbanking.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class ResponsesFragmentTest {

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
    public void paidTopUpEndsOnItsResultAndDoneReturnsHome() {
        MainActivity home = TestBank.login();
        TopUpActivity topUp = TestBank.openService(home, "NTC Prepaid");
        // Waits for the account spinner's adapter so the form has accounts before Proceed is
        // pressed.
        TestBank.waitFor(() -> ((android.widget.Spinner) topUp.findViewById(R.id.spinnerAccount)).getAdapter() != null);
        EditText mobile = topUp.findViewById(R.id.etServiceTo);
        mobile.setText("9801234567");
        ((EditText) topUp.findViewById(R.id.etAmount)).setText("100");
        topUp.findViewById(R.id.btnProceed).performClick();
        // 9801234567 begins with 980, which is not in the allowed list, so the error is set on the
        // field's TextInputLayout.
        assertEquals("Mobile Number must begin from [984, 985, 986, 974, 975, 976]",
                ((TextInputLayout) topUp.findViewById(R.id.tilServiceTo)).getError().toString());

        mobile.setText("9841234567");
        topUp.findViewById(R.id.btnProceed).performClick();
        // Only the second Proceed, with 9841234567, starts the approval screen, so this is the
        // first for-result start recorded.
        ShadowActivity.IntentForResult asked = shadowOf(topUp).getNextStartedActivityForResult();
        PaymentAuthenticationActivity approve = Robolectric.buildActivity(PaymentAuthenticationActivity.class, asked.intent).setup().get();
        ((EditText) approve.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        approve.findViewById(R.id.btnConfirm).performClick();
        // Passing the original request intent lets the shadow match the result to the request code
        // the top-up used.
        shadowOf(topUp).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(approve).getResultIntent());

        // The result fragment is added under the tag RESPONSE once the payment answer is handled,
        // so the test waits for it before reading the dialog.
        TestBank.waitFor(() -> topUp.getSupportFragmentManager().findFragmentByTag("RESPONSE") != null);
        Dialog result = ((ResponsesFragment) topUp.getSupportFragmentManager().findFragmentByTag("RESPONSE")).getDialog();
        assertEquals("Success", ((TextView) result.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Rs. 100", ((TextView) result.findViewById(R.id.tvAmount)).getText().toString());
        // 24900.0 is the account's balance after the 100 debit; BigDecimal.equals also compares
        // scale, so the expected value keeps one decimal place.
        assertEquals(new BigDecimal("24900.0"), server.balance(TestBank.MOBILE, "0010100000101"));

        result.findViewById(R.id.btnDone).performClick();
        Intent back = shadowOf(topUp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Done restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the top-up, so the
        // back stack returns to the existing home.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(topUp.isFinishing());
    }
}
