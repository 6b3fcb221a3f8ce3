/*
 * Builds AccountListActivity directly after a login, without the banking menu, and checks the
 * seeded accounts, the empty state for customer 9841000005, and the handling of a session the
 * server has expired. The activity works with the session the preceding login leaves behind, so
 * each test logs in before buildActivity.
 */
package com.nornerix.microbanking.settings.accountList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class AccountListActivityTest {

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
    public void listsTheCustomersAccounts() {
        TestBank.login();
        AccountListActivity screen = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerAccList);
        // The default customer has three accounts; the first row is saving account 0010100000101
        // and the third is of type Loan.
        TestBank.waitFor(() -> list.getChildCount() == 3);
        TextView number = list.getChildAt(0).findViewById(R.id.textViewAccountNO);
        TextView type = list.getChildAt(2).findViewById(R.id.textViewAccountType);
        assertEquals("0010100000101", number.getText().toString());
        assertEquals("Loan", type.getText().toString());
        assertFalse(TestBank.shown(screen.findViewById(R.id.noDataFoundLayout)));
    }

    @Test
    public void customerWithoutAccountsSeesTheNoDataView() {
        TestBank.login("9841000005", "1357", "hari-phone-0005");
        AccountListActivity screen = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        TestBank.waitFor(() -> TestBank.shown(screen.findViewById(R.id.noDataFoundLayout)));
        // With no accounts the list itself is hidden, not just left empty.
        assertFalse(TestBank.shown(screen.findViewById(R.id.recyclerAccList)));
    }

    @Test
    public void expiredSessionOpensTheLockScreen() {
        TestBank.login();
        // Tokens are expired after the login and before the screen is built, so the activity's
        // first request meets an expired session.
        server.expireTokens();
        AccountListActivity screen = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        TestBank.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.button1 is the positive button of an AlertDialog; pressing it must lead to
        // the lock screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestBank.waitFor(() -> true);
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen's views are still in place after it starts the lock screen.
        assertTrue(screen.findViewById(R.id.recyclerAccList) != null);
    }
}
