/*
 * Robolectric tests of the paged transaction history and the full statement with its PDF, against
 * a bank server started, with a customer logged in, before each test. open() sets the static
 * account number, builds the screen into the shared screen field and widens its start date; page()
 * waits until the "RESPONSE" fragment shows a given number of rows and returns it. tearDown resets
 * two static Constant flags that the full statement flow can leave set, so each test starts from
 * the same defaults.
 */
package com.nornerix.microbanking.bankingTab.transactionhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.bankingTab.statement.MbankStatementActivity;
import com.nornerix.microbanking.lockScreen.LockScreenActivity;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import bankserver.BankServer;

/**
 * Transaction history (paged) and full statement with its PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest {

    private BankServer server;
    private TransactionHistoryActivity screen;

    @Before
    public void setUp() {
        server = TestBank.start();
        TestBank.login();
    }

    @After
    public void tearDown() {
        server.stop();
        // These statics outlive the activity, so without this reset one test's full statement mode
        // would carry into the next test.
        Constant.Is_FULLSTATEMENT = false;
        Constant.Statement = 0;
    }

    /** The history screen for the savings account, the range widened to 100 days back. */
    private void open() {
        // The account is a static, so it must be set before the activity is built for the screen
        // to see it when it starts.
        Constant.Account_Number = "0010100000101";
        screen = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        // The date is written as year-month-day without zero padding, taken from today minus 100
        // days.
        LocalDate from = LocalDate.now().minusDays(100);
        ((EditText) screen.findViewById(R.id.etFrom)).setText(from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth());
    }

    /** The page shown on top once it has come. */
    private DialogFragment page(int items) {
        // After paging, a new fragment takes the same tag, so the wait checks the row count rather
        // than just the tag; page(5) and page(3) tell the two pages apart.
        TestBank.waitFor(() -> {
            DialogFragment top = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RESPONSE");
            return top != null && top.getView() != null
                    && ((RecyclerView) top.getView().findViewById(R.id.rvContent)).getAdapter().getItemCount() == items;
        });
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RESPONSE");
    }

    private static Dialog infoDialog() {
        // Unlike the other screens, the dialog must also have a title view, so untitled dialogs do
        // not end the wait.
        TestBank.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.title) != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.progress) == null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fullStatementFromTheStatementScreenWithALaterPaymentAndItsPdf() throws Exception {
        // Saving this services list under "bankingServices" makes the statement screen offer the
        // radio group checked just below.
        MoboScanApplication.get().getSharedPreferences("tmk_preferences", Context.MODE_PRIVATE).edit()
                .putString("bankingServices", "[{\"uniqueIdentifier\":\"statement\",\"status\":\"Active\"}]").commit();
        // A 1,200 electricity payment is made first, so the full statement and the PDF both
        // include it.
        TestBank.topUp("nea_online_topup", "0010100000101", "012.34.567", "1200");
        MbankStatementActivity statement = Robolectric.buildActivity(MbankStatementActivity.class).setup().get();
        TestBank.waitFor(() -> ((android.widget.Spinner) statement.findViewById(R.id.spinnerAccount)).getAdapter() != null);
        assertTrue(TestBank.shown(statement.findViewById(R.id.RadioGroup)));
        statement.findViewById(R.id.FullStatement).performClick();
        statement.findViewById(R.id.asProceedBtn).performClick();
        // Choosing full statement and pressing proceed starts the history screen; its intent is
        // reused to build that screen below.
        Intent next = shadowOf(statement).getNextStartedActivity();
        assertEquals(TransactionHistoryActivity.class.getName(), next.getComponent().getClassName());

        screen = Robolectric.buildActivity(TransactionHistoryActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        screen.findViewById(R.id.btnFullStatement).performClick();
        TestBank.waitFor(() -> TestBank.shown(screen.findViewById(R.id.layoutStatement)));
        RecyclerView rows = screen.findViewById(R.id.rvStatement);
        // Seven rows are expected, with a closing balance that reflects the 1,200 payment.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertTrue(((TextView) screen.findViewById(R.id.tvStatementSummary)).getText().toString()
                .contains("Closing Rs. 23,800.00"));

        screen.findViewById(R.id.btnDownloadPdf).performClick();
        TestBank.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The file is found in the app's external Downloads folder by the last path segment of the
        // viewer intent's URI.
        File pdf = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), viewer.getData().getLastPathSegment());
        // ISO-8859-1 maps each byte to one character, so the binary PDF reads without decoding
        // errors and its "%PDF" header and text can be matched.
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("NEA Electricity"));
    }

    @Test
    public void historyPagesForwardAndBackUnderOnePageKey() {
        open();
        ((EditText) screen.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        screen.findViewById(R.id.btnTransactionHistory).performClick();
        // The first page holds five rows and hides the previous button, as there is nothing before
        // it.
        DialogFragment first = page(5);
        assertFalse(TestBank.shown(first.getView().findViewById(R.id.previous)));

        first.getView().findViewById(R.id.next).performClick();
        DialogFragment second = page(3);
        // The stored page key is zero-based: "1" after one press of next, back to "0" after
        // previous.
        assertEquals("1", new TmkSharedPreferences(screen).getTCurrentPage());
        RecyclerView rows = second.getView().findViewById(R.id.rvContent);
        TestBank.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("100000000003", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTransactionId)).getText().toString());
        second.getView().findViewById(R.id.next).performClick();
        // On the last page next stays hidden after the click.
        assertFalse(TestBank.shown(second.getView().findViewById(R.id.next)));

        second.getView().findViewById(R.id.previous).performClick();
        // The wait holds until a five-row page is on top and it is a new fragment, not the second
        // page object.
        TestBank.waitFor(() -> page(5) != second);
        assertEquals("0", new TmkSharedPreferences(screen).getTCurrentPage());
    }

    @Test
    public void wrongMpinGivesTheServersError() {
        open();
        ((EditText) screen.findViewById(R.id.etMpin)).setText("4321");
        screen.findViewById(R.id.btnTransactionHistory).performClick();
        Dialog alert = infoDialog();
        assertEquals("Alert", ((TextView) alert.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Invalid MPIN. Please check your MPIN and try again.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void expiredSessionWhilePagingOpensTheLockScreen() {
        open();
        ((EditText) screen.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        screen.findViewById(R.id.btnTransactionHistory).performClick();
        DialogFragment first = page(5);
        // Expiring after the first page has loaded means only the next-page request meets the
        // expired session.
        server.expireTokens();
        first.getView().findViewById(R.id.next).performClick();
        Dialog expired = infoDialog();
        assertEquals("Session Expired", ((TextView) expired.findViewById(android.R.id.title)).getText().toString());
        expired.findViewById(android.R.id.button1).performClick();
        TestBank.waitFor(() -> true);
        assertEquals(LockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
