/*
 * Opens My Bids from the banking menu for two seeded customers and checks what is shown: the
 * default login has two bids, while customer 9841000005 has none and gets the empty-state layout.
 * Assertions read the RecyclerView's attached child views, so they depend on the rows being laid
 * out, not just on the adapter's count.
 */
package com.nornerix.microbanking.mbankdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class MyBidsActivityTest {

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
    public void listsTheCustomersBids() {
        MyBidsActivity screen = TestBank.openBanking(TestBank.login(), "My Bids", MyBidsActivity.class).get();
        RecyclerView bids = screen.findViewById(R.id.rvBids);
        // Waiting on child views rather than the adapter count ensures both rows are bound before
        // their text views are read.
        TestBank.waitFor(() -> bids.getChildCount() == 2);
        assertTrue(TestBank.hasText(bids.getChildAt(0), "Upper Tamakoshi Hydropower"));
        // The second row must be an FPO bid of 5000, read from its own text views.
        assertEquals("FPO", ((TextView) bids.getChildAt(1).findViewById(R.id.textViewOpeningType)).getText().toString());
        assertEquals("5000", ((TextView) bids.getChildAt(1).findViewById(R.id.textTextBidAmount)).getText().toString());
        assertFalse(TestBank.shown(screen.findViewById(R.id.noDataFoundLayout)));
    }

    @Test
    public void aCustomerWithoutBidsIsToldSo() {
        MyBidsActivity screen = TestBank.openBanking(TestBank.login("9841000005", "1357", "hari-phone-0005"),
                "My Bids", MyBidsActivity.class).get();
        // The empty-state layout is the only sign of no bids, so its visibility is awaited and the
        // list is then confirmed to have no children.
        TestBank.waitFor(() -> TestBank.shown(screen.findViewById(R.id.noDataFoundLayout)));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvBids)).getChildCount());
    }
}
