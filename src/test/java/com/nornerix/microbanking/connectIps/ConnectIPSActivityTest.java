/*
 * Drives an interbank transfer end to end under Robolectric, against a BankServer that is started
 * before each test and stopped after it. The test logs in and waits until favourite accounts are
 * stored locally. It then opens Send Money, picks a favourite and sends money twice through send:
 * first over the balance, which the server refuses, then within it, which ends on the transaction
 * details screen. Each screen is built by hand from the intent the previous screen started,
 * because Robolectric records started activities instead of launching them.
 */
package com.nornerix.microbanking.connectIps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.bankingTab.favriouteaccount.FavriouteAccountActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.microbanking.transactiondetails.TransactionDetailsActivity;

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
public class ConnectIPSActivityTest {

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
    public void moneyIsSentToAFavouriteAccountUnlessTheBalanceIsShort() {
        MainActivity home = TestBank.login();
        // The favourite list is read from the local database, which login fills, so tapping Send
        // Money before this wait could show an empty list.
        TestBank.waitFor(() -> !MoboScanApplication.get().getDaoSession().getFavrioteAccountModelDao().loadAll().isEmpty());
        TestBank.tapItem(home.findViewById(R.id.rvBanking), "Send Money");
        FavriouteAccountActivity favourites = Robolectric.buildActivity(FavriouteAccountActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView accounts = favourites.findViewById(R.id.rvFavriouteAccount);
        // The list must hold exactly three favourites before one is chosen by its name.
        assertEquals(3, accounts.getAdapter().getItemCount());
        TestBank.tapItem(accounts, "Ram Thapa");
        ConnectIPSActivity transfer = Robolectric.buildActivity(ConnectIPSActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        // The chosen favourite's account number carries over into the transfer form; this is the
        // account credited below.
        assertEquals("0020100000201", ((TextView) transfer.findViewById(R.id.tvAccountNumber)).getText().toString());

        // 30000 exceeds the balance: the later assertions leave 22500 after a 2500 transfer, which
        // points to 25000 before it.
        send(transfer, "30000");
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Sorry"));
        assertEquals("Sorry!: Insufficient balance in your account.", TestBank.dialogText());
        // Dismissing the refusal leaves the same transfer screen ready for a second attempt.
        TestBank.pressOk();

        ((EditText) transfer.findViewById(R.id.etRemarks)).setText("Rent");
        send(transfer, "2500");
        // A successful transfer finishes the transfer screen and starts the details screen, so
        // waiting on isFinishing makes sure that intent is recorded before it is read.
        TestBank.waitFor(() -> transfer.isFinishing());
        Intent details = shadowOf(transfer).getNextStartedActivity();
        TransactionDetailsActivity shown = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        TestBank.waitFor(() -> true);
        assertEquals("2500", ((TextView) shown.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("Rent", ((TextView) shown.findViewById(R.id.tvRemarks)).getText().toString());
        assertFalse(((TextView) shown.findViewById(R.id.tvTransactionId)).getText().toString().isEmpty());
        // 25000 - 2500 = 22500, so the sender loses exactly the amount sent; the receiver ends on
        // 4000, so it held 1500 before.
        assertEquals(new BigDecimal("22500.0"), server.balance(TestBank.MOBILE, "0010100000101"));
        assertEquals(new BigDecimal("4000.0"), server.balance("9841000002", "0020100000201"));
    }

    /** Sends the amount: approves it with the MPIN and confirms it with its charge. */
    private static void send(ConnectIPSActivity transfer, String amount) {
        ((EditText) transfer.findViewById(R.id.etAmount)).setText(amount);
        transfer.findViewById(R.id.btnProceed).performClick();
        // The MPIN screen is started for a result, and the intent recorded here both builds that
        // screen and hands its result back.
        ShadowActivity.IntentForResult asked = shadowOf(transfer).getNextStartedActivityForResult();
        PaymentAuthenticationActivity approve = Robolectric.buildActivity(PaymentAuthenticationActivity.class, asked.intent).setup().get();
        ((EditText) approve.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        approve.findViewById(R.id.btnConfirm).performClick();
        // Robolectric does not pass results between activities by itself, so the approval screen's
        // result intent is delivered to the transfer screen with RESULT_OK by hand.
        shadowOf(transfer).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(approve).getResultIntent());
        // After approval the transfer screen shows a confirmation dialog, and its confirm button
        // is what submits the transfer.
        DialogFragment confirm = TestBank.waitForDialog(transfer, PaymentConfirmationFragment.class);
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
    }
}
