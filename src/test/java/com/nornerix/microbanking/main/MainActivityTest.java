/*
 * Checks the home screen returned by TestBank.login against the data a fresh BankServer serves:
 * the counts of the service, banner and popular-service lists, the account caption, and where
 * tapping items leads. Taps are checked through Robolectric's record of started activities rather
 * than by running the targets, so each assertion reads the intent the home screen produced. A
 * payment service is started for a result with TOP_UP_REQ_CODE and carries the chosen
 * ServiceDetail as a Parceler-wrapped "service" extra, while banking entries are started plainly.
 */
package com.nornerix.microbanking.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.balanceInquiry.BalanceInquiryActivity;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.download.favourites.FavouritesActivity;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.utilities.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void homeListsWhatTheCustomerCanDoAndOpensIt() {
        MainActivity home = TestBank.login();
        RecyclerView services = home.findViewById(R.id.rvServices);
        RecyclerView header = home.findViewById(R.id.rvHeaderBanner);
        RecyclerView footer = home.findViewById(R.id.rvFooterBanner);
        // The service adapter is called without a null check, so it is taken as present from the
        // first poll; the two banner adapters are checked for null because they are set
        // separately.
        TestBank.waitFor(() -> services.getAdapter().getItemCount() > 0
                && header.getAdapter() != null && footer.getAdapter() != null);
        assertEquals(21, services.getAdapter().getItemCount());
        assertEquals(2, header.getAdapter().getItemCount());
        assertEquals(1, footer.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.rvPopularServices)).getAdapter().getItemCount());
        assertEquals("Saving account 0010100000101", ((android.widget.TextView) home.findViewById(R.id.tvAccount)).getText().toString());

        TestBank.tapItem(services, "Traffic Fine");
        // Traffic Fine opens TopUpActivity for a result, so it is read from the for-result record,
        // not from getNextStartedActivity.
        ShadowActivity.IntentForResult payment = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TopUpActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(Constant.TOP_UP_REQ_CODE, payment.requestCode);
        ServiceDetail service = Parcels.unwrap(payment.intent.getParcelableExtra("service"));
        assertEquals("traffic_fine_payments", service.getUniqueIdentifier());

        TestBank.tapItem(home.findViewById(R.id.rvBanking), "Favourites");
        // getNextStartedActivity removes the intent it returns, so the Balance Inquiry check below
        // sees only the start that follows.
        Intent favourites = shadowOf(home).getNextStartedActivity();
        assertEquals(FavouritesActivity.class.getName(), favourites.getComponent().getClassName());
        TestBank.tapItem(home.findViewById(R.id.rvBanking), "Balance Inquiry");
        assertEquals(BalanceInquiryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
