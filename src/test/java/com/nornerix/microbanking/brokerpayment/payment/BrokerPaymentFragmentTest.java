/*
 * Robolectric tests of broker payment, from the services grid through broker choice, form, MPIN
 * approval, confirmation and transaction details, against a bank server started and stopped around
 * each test. Screens that Android would start are built by hand from the intents the shadows
 * recorded, and answer and approve pass results back to the form as onActivityResult would. fill
 * types the four form fields; searchAndClear checks that a search narrows the broker list to one
 * and that clearing it brings every broker back.
 */
package com.nornerix.microbanking.brokerpayment.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.BrokerListActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.message_dialogs.InfoDialogFragment;
import com.nornerix.microbanking.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.transactiondetails.TransactionDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerPaymentFragmentTest {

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
    public void brokerIsPaidWithItsChargeAndTheDetailsShown() {
        MainActivity home = TestBank.login();
        // openService opens the "Broker Payment" grid, a TopUpActivity, and tapping a broker there
        // starts the form with the broker already chosen.
        TopUpActivity grid = TestBank.openService(home, "Broker Payment");
        TestBank.tapItem(grid.findViewById(R.id.rvBrokerList), "Everest Share Brokers");
        BrokerPaymentActivity form = Robolectric.buildActivity(BrokerPaymentActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        TextView broker = form.findViewById(R.id.tvBrokerName);
        assertEquals("Everest Share Brokers", broker.getText().toString());

        // Tapping the broker name starts the broker list for a result; its intent is used to build
        // the list.
        broker.performClick();
        BrokerListActivity list = Robolectric.buildActivity(BrokerListActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        TestBank.tapItem(list.findViewById(R.id.rvBrokerList), "Himalayan Brokerage");
        // Without handing the result back, the form would keep the first broker.
        answer(form, list);
        assertEquals("Himalayan Brokerage", broker.getText().toString());

        fill(form, "Hari Bista", "C-7781", "9841555555", "20000");
        form.findViewById(R.id.btnProceed).performClick();
        // Proceed starts MPIN approval for a result, which approve must answer before the
        // confirmation dialog appears.
        approve(form);
        DialogFragment confirm = TestBank.waitForDialog(form, PaymentConfirmationFragment.class);
        // The confirmation must show a 20.0 charge somewhere in its window.
        assertTrue(TestBank.hasText(confirm.getDialog().getWindow().getDecorView(), "20.0"));
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
        DialogFragment result = TestBank.waitForDialog(form, InfoDialogFragment.class);
        assertEquals("Payment successful", ((TextView) result.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        // The balance is read from the server itself, so it checks the debit rather than anything
        // the screen shows.
        assertEquals(new BigDecimal("4980.00"), server.balance(TestBank.MOBILE, "0010100000101"));

        // Proceeding from the result dialog starts the details screen, which is built from that
        // intent.
        result.getDialog().findViewById(R.id.btnProceed).performClick();
        Intent details = shadowOf(form).getNextStartedActivity();
        TransactionDetailsActivity shown = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        RecyclerView rows = shown.findViewById(R.id.rvPaymentDetails);
        // The rows load after a request, so the wait holds until the identifier row appears.
        TestBank.waitFor(() -> TestBank.hasText(rows, "Transaction Identifier"));
        assertTrue(TestBank.hasText(rows, "Himalayan Brokerage") && TestBank.hasText(rows, "C-7781"));
    }

    @Test
    public void brokerAndAmountAreRequired() {
        TestBank.login();
        BrokerPaymentActivity form = Robolectric.buildActivity(BrokerPaymentActivity.class).setup().get();
        // No broker has been chosen, so the form refuses with its broker message.
        fill(form, "Hari Bista", "C-7781", "9841555555", "2000");
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.waitFor(() -> TestBank.hasText(form.getWindow().getDecorView(), "Please , Select Broker"));

        form.findViewById(R.id.tvBrokerName).performClick();
        BrokerListActivity list = Robolectric.buildActivity(BrokerListActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        TestBank.tapItem(list.findViewById(R.id.rvBrokerList), "Annapurna Stock Brokers");
        answer(form, list);
        // Now a broker is chosen but the amount is empty, so the amount message is expected
        // instead.
        fill(form, "Hari Bista", "C-7781", "9841555555", "");
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.waitFor(() -> TestBank.hasText(form.getWindow().getDecorView(), "Amount is fequired"));
    }

    @Test
    public void expiredSessionOpensTheLockScreen() {
        MainActivity home = TestBank.login();
        RecyclerView services = home.findViewById(R.id.rvServices);
        // The services must load while the token is still valid, so only opening Broker Payment
        // meets the expired session.
        TestBank.waitFor(() -> services.getAdapter().getItemCount() > 0);
        server.expireTokens();
        TopUpActivity grid = TestBank.openService(home, "Broker Payment");
        TestBank.assertLocked(grid);
    }

    @Test
    public void aClearedSearchShowsEveryBrokerAndARotatedFormKeepsWhatWasTyped() {
        TopUpActivity grid = TestBank.openService(TestBank.login(), "Broker Payment");
        RecyclerView brokers = grid.findViewById(R.id.rvBrokerList);
        searchAndClear(grid, brokers);
        TestBank.tapItem(brokers, "Everest Share Brokers");
        ActivityController<BrokerPaymentActivity> form = Robolectric.buildActivity(BrokerPaymentActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup();
        fill(form.get(), "Hari Bista", "C-7781", "9841555555", "2000");
        // recreate() destroys and rebuilds the activity as a rotation would; the typed client name
        // and amount must survive.
        form.recreate();
        TestBank.waitFor(() -> true);
        assertEquals("Hari Bista", ((EditText) form.get().findViewById(R.id.etClientName)).getText().toString());
        assertEquals("2000", ((EditText) form.get().findViewById(R.id.etAmounts)).getText().toString());

        form.get().findViewById(R.id.tvBrokerName).performClick();
        BrokerListActivity list = Robolectric.buildActivity(BrokerListActivity.class,
                shadowOf(form.get()).getNextStartedActivityForResult().intent).setup().get();
        // The same search check runs on the broker list opened from the rebuilt form.
        searchAndClear(list, list.findViewById(R.id.rvBrokerList));
    }

    /** Searches the brokers for "Himal", then clears the search: every broker shows again. */
    private static void searchAndClear(Activity screen, RecyclerView brokers) {
        // The full count is recorded first, so clearing the search can be checked against it;
        // "Himal" must leave exactly one broker.
        TestBank.waitFor(() -> brokers.getAdapter().getItemCount() > 1);
        int all = brokers.getAdapter().getItemCount();
        EditText search = screen.findViewById(R.id.searchViewPayments);
        search.setText("Himal");
        TestBank.waitFor(() -> brokers.getAdapter().getItemCount() == 1);
        search.setText("");
        TestBank.waitFor(() -> brokers.getAdapter().getItemCount() == all);
    }

    private static void fill(Activity form, String clientName, String clientId, String mobile, String amount) {
        ((EditText) form.findViewById(R.id.etClientName)).setText(clientName);
        ((EditText) form.findViewById(R.id.etClientId)).setText(clientId);
        ((EditText) form.findViewById(R.id.etMobileNumber)).setText(mobile);
        ((EditText) form.findViewById(R.id.etAmounts)).setText(amount);
    }

    /** Hands the result of the screen started for a result back to the one that started it. */
    private static void answer(Activity caller, Activity answered) {
        ShadowActivity shadow = shadowOf(answered);
        // The result code and intent the answered screen set are handed to the caller as if
        // Android had delivered them.
        shadowOf(caller).receiveResult(answered.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        TestBank.waitFor(() -> true);
    }

    /** Approves the payment asked for with the customer's MPIN. */
    private static void approve(Activity form) {
        // Takes the form's pending request for a result, so the form must have started approval
        // before this is called.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        PaymentAuthenticationActivity approve = Robolectric.buildActivity(PaymentAuthenticationActivity.class, asked.intent).setup().get();
        ((EditText) approve.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        approve.findViewById(R.id.btnConfirm).performClick();
        // RESULT_OK with the approval screen's result intent is what lets the form go on to
        // confirmation.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(approve).getResultIntent());
    }
}
