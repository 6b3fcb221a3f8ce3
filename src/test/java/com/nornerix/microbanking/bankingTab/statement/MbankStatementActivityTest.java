/*
 * Robolectric tests of the mini statement screen against a bank server started and stopped around
 * each test. open() builds the screen and keeps its account spinner in a field; each test logs in
 * first, then waits for the spinner's adapter, since open itself does not wait. Results come from
 * the fragment tagged "RESPONSE", the spinner's error, the latest non-progress dialog, the shadow
 * SMS manager or the next started activity.
 */
package com.nornerix.microbanking.bankingTab.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.lockScreen.LockScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;
import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * The mini statement (MbankStatementActivity holding AccountStatementFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class MbankStatementActivityTest {

    private BankServer server;
    private MbankStatementActivity screen;
    /**
     * Shared by open() and the tests so each can wait on the same spinner's adapter.
     */
    private MaterialSpinner spinner;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        // Called after login, so the screen starts with a session.
        screen = Robolectric.buildActivity(MbankStatementActivity.class).setup().get();
        spinner = screen.findViewById(R.id.spinnerAccount);
    }

    private static Dialog infoDialog() {
        // A dialog with an android.R.id.progress view is the waiting dialog, so the wait holds
        // until a showing dialog without one is on top.
        TestBank.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.progress) == null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void miniStatementOfTheChosenAccountIncludesALaterPayment() throws Exception {
        TestBank.login();
        // The top-up runs before the screen opens, so the statement fetched later already holds
        // this 250 debit.
        TestBank.topUp("ntc_prepaid_topup", "0010100000101", "9841000001", "250");
        open();
        // Loan accounts are not offered: the hint and the two others.
        TestBank.waitFor(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());
        // Proceed is pressed without a setSelection call; the SMS test below shows that this still
        // requests 0010100000101.
        screen.findViewById(R.id.asProceedBtn).performClick();
        TestBank.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("RESPONSE") != null);
        DialogFragment statement = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RESPONSE");
        TestBank.waitFor(() -> statement.getView() != null);
        RecyclerView rows = statement.getView().findViewById(R.id.rvContent);
        // Five rows come back, with the top-up as the first row, showing its remarks and a debit
        // of 250.00.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("NTC Prepaid to 9841000001", ((TextView) rows.getChildAt(0).findViewById(R.id.tvRemarks)).getText().toString());
        assertEquals("Dr. 250.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        // Only the prefix is checked because the text ends with a timestamp that changes on every
        // run.
        assertTrue(((TextView) statement.getView().findViewById(R.id.tvContent)).getText().toString()
                .startsWith("Available balance is 24,750.00 as of "));
    }

    @Test
    public void loanAccountsAreNotOfferedSoNoAccountIsChosen() {
        // Maya's only account is a loan.
        TestBank.login("9841000006", "8642", "maya-phone-0006");
        open();
        TestBank.waitFor(() -> spinner.getAdapter() != null);
        assertEquals(1, spinner.getAdapter().getCount());
        screen.findViewById(R.id.asProceedBtn).performClick();
        // With no real account the click sets an error on the spinner and no request is made, so
        // no "RESPONSE" fragment exists.
        assertEquals("Please select an account", spinner.getError().toString());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("RESPONSE"));
    }

    @Test
    public void withoutNetworkTheStatementIsAskedBySms() {
        TestBank.login();
        open();
        TestBank.waitFor(() -> spinner.getAdapter() != null);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Dropping the network after the accounts have loaded makes the proceed click take the SMS
        // path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.findViewById(R.id.asProceedBtn).performClick();
        assertEquals("Statement request sent", text(infoDialog(), android.R.id.title));
        assertEquals("nornerix STMT 1234 0010100000101", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void expiredSessionOpensTheLockScreen() {
        TestBank.login();
        open();
        TestBank.waitFor(() -> spinner.getAdapter() != null);
        // Tokens expire after the accounts load, so only the statement request meets the expired
        // session.
        server.expireTokens();
        screen.findViewById(R.id.asProceedBtn).performClick();
        Dialog expired = infoDialog();
        assertEquals("Session Expired", text(expired, android.R.id.title));
        // The positive button of the session dialog is what starts the lock screen.
        expired.findViewById(android.R.id.button1).performClick();
        TestBank.waitFor(() -> true);
        assertEquals(LockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
