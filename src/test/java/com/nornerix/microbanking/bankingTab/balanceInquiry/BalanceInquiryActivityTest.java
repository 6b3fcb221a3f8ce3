/*
 * Robolectric tests of the balance inquiry screen, each run against a bank server started before
 * the test and stopped after it, with a logged-in customer. open() builds the screen into the
 * shared screen field and waits for the account list, and checkBalance then picks an account,
 * types an MPIN and presses the check button, so open must run first. Results are read from the
 * fragment tagged "BALANCE", the MPIN field's error, the latest dialog, the shadow SMS manager or
 * the next started activity.
 */
package com.nornerix.microbanking.bankingTab.balanceInquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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

@RunWith(RobolectricTestRunner.class)
public class BalanceInquiryActivityTest {

    /**
     * A new server is started for every test and stopped in tearDown, so no state carries over
     * between tests.
     */
    private BankServer server;
    private BalanceInquiryActivity screen;

    @Before
    public void setUp() {
        server = TestBank.start();
        // Logging in before every test gives the screen a session; expireTokens later makes that
        // session invalid on purpose.
        TestBank.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen and waits for the accounts (hint + 3). */
    private void open() {
        // setup() takes the activity through create, start and resume, so its views and requests
        // exist on return.
        screen = Robolectric.buildActivity(BalanceInquiryActivity.class).setup().get();
        MaterialSpinner spinner = screen.findViewById(R.id.spinnerAccount);
        // Four entries means the hint row at position 0 plus three accounts, so positions 1 to 3
        // are real accounts.
        TestBank.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 4);
    }

    private void checkBalance(int accountPosition, String mpin) {
        ((MaterialSpinner) screen.findViewById(R.id.spinnerAccount)).setSelection(accountPosition);
        // The condition is true at once, so this wait ends on its first check and is used only for
        // what the wait call itself does before that check.
        TestBank.waitFor(() -> true);
        ((EditText) screen.findViewById(R.id.etMpin)).setText(mpin);
        screen.findViewById(R.id.btnCheckBalance).performClick();
    }

    private static Dialog infoDialog() {
        // Skips the progress dialog shown while a request runs: only a showing dialog with no
        // android.R.id.progress view counts.
        TestBank.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.progress) == null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rightMpinShowsTheBalanceOfTheChosenAccount() {
        open();
        // Position 2 is the second real account, which the assertions below expect to be
        // 0010200000102 holding Rs. 8,000.00.
        checkBalance(2, TestBank.MPIN);
        TestBank.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("BALANCE") != null);
        DialogFragment balance = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BALANCE");
        TestBank.waitFor(() -> balance.getView() != null);
        assertEquals("0010200000102", ((TextView) balance.getView().findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("Rs. 8,000.00", ((TextView) balance.getView().findViewById(R.id.tvbalance)).getText().toString());
        // A successful check leaves the MPIN field empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.etMpin)).getText().toString());
    }

    @Test
    public void wrongOrMissingMpinIsRefused() {
        open();
        // An empty MPIN is refused on the screen itself, as an error on the TextInputLayout,
        // before any server call; the "9999" attempt after it reaches the server and comes back as
        // an alert.
        checkBalance(1, "");
        assertEquals(screen.getString(R.string.empty_mpin_err),
                ((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.tilMpin)).getError().toString());
        checkBalance(1, "9999");
        Dialog alert = infoDialog();
        assertEquals("Alert", text(alert, android.R.id.title));
        assertEquals("Invalid MPIN. Please check your MPIN and try again.", text(alert, android.R.id.message));
    }

    @Test
    public void withoutNetworkTheBalanceIsAskedBySms() {
        open();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen treats the device as offline and sends the
        // request by SMS, so the SMS text carries the account at position 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        checkBalance(1, TestBank.MPIN);
        assertEquals(screen.getString(R.string.banking_balance_sms_sent), text(infoDialog(), android.R.id.title));
        assertEquals("34001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("nornerix BAL 1234 0010100000101", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void expiredSessionOpensTheLockScreen() {
        open();
        // Expiring after open lets the account list load with a valid token, so only the balance
        // request meets the expired session.
        server.expireTokens();
        checkBalance(1, TestBank.MPIN);
        Dialog expired = infoDialog();
        assertEquals(screen.getString(R.string.sessionExpired), text(expired, android.R.id.title));
        // button1 is the dialog's positive button; pressing it is what leads to the lock screen
        // being started.
        expired.findViewById(android.R.id.button1).performClick();
        TestBank.waitFor(() -> true);
        assertEquals(LockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
