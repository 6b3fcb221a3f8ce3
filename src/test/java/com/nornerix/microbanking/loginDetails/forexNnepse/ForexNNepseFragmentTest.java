/*
 * Checks the Forex and Nepse pages that the login screen offers before sign-in. The forex list
 * must show six currencies with units and buying and selling rates. The Nepse list shows five
 * companies, and its search view narrows them by name. A second test opens each page first with a
 * client id the server refuses and then with no active network, and expects both lists to have no
 * adapter, so an adapter is set only after a successful fetch. rows lays a list out at a fixed
 * size and joins the chosen texts of each visible row.
 */
package com.nornerix.microbanking.loginDetails.forexNnepse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.loginDetails.forex.ForexxFragment;
import com.nornerix.microbanking.loginDetails.forexNnepse.nepse.NepseFragment;
import com.nornerix.microbanking.utilities.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class ForexNNepseFragmentTest {

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts of the given views of each row of the list. */
    private static List<String> rows(RecyclerView list, int... ids) {
        // A RecyclerView creates and binds row views only during layout, so the list is first
        // measured and laid out at 1080 by 8000 pixels. Only rows that fit in that height become
        // children and are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // The space goes only between texts, so a row reads "USD 1 133.20 133.80" with no
                // leading space; each id must name a TextView in the row.
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void forexRatesAndNepsePricesFilteredByCompany() {
        LoginActivity login = TestBank.loginScreen().get();
        RecyclerView forex = TestBank.openPage(login, 2, "Forex", ForexxFragment.class).getView().findViewById(R.id.recyclerForex);
        TestBank.waitFor(() -> forex.getAdapter() != null);
        // There are six currencies, and each row reads currency, units, buying and selling; INR is
        // quoted per 100 and JPY per 10.
        assertEquals(Arrays.asList("USD 1 133.20 133.80", "EUR 1 144.10 144.75", "GBP 1 168.40 169.15",
                "INR 100 160.00 160.15", "JPY 10 8.85 8.89", "AUD 1 87.60 88.00"),
                rows(forex, R.id.currency, R.id.units, R.id.buyingrs, R.id.sellingrs));

        View nepse = TestBank.openPage(login, 2, "Nepse", NepseFragment.class).getView();
        RecyclerView prices = nepse.findViewById(R.id.recyclernepse);
        TestBank.waitFor(() -> prices.getAdapter() != null);
        // The adapter's count is checked rather than the children, so all five items count whether
        // or not they were laid out.
        assertEquals(5, prices.getAdapter().getItemCount());
        assertEquals("Annapurna Hydropower Ltd. 301.00 3.00", rows(prices, R.id.tradedCompany, R.id.closingprice, R.id.difference).get(0));

        SearchView search = nepse.findViewById(R.id.searchViewNepse);
        // "bank" in lower case still keeps the two names that contain "Bank", so the filter
        // ignores case.
        search.setQuery("bank", false);
        TestBank.waitFor(() -> prices.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Gandaki Development Bank Ltd. 418.00", "Nornerix Bank Ltd. 509.00"),
                rows(prices, R.id.tradedCompany, R.id.closingprice));
        // Clearing the query brings back all five items.
        search.setQuery("", false);
        TestBank.waitFor(() -> prices.getAdapter().getItemCount() == 5);
    }

    /** A refusing server (unknown client id), then no network: the code shows no message and the lists stay empty. */
    @Test
    public void listsStayEmptyWhenRefusedOrOffline() {
        // The client id is a static field. "nobody" makes the server refuse, and the loop sets it
        // back to "nornerix" before the second pass.
        Constant.CLIENT_ID = "nobody";
        // Pass 0 runs against a refusing server; pass 1 has the right client id but no active
        // network.
        for (int attempt = 0; attempt < 2; attempt++) {
            LoginActivity login = TestBank.loginScreen().get();
            RecyclerView forex = TestBank.openPage(login, 2, "Forex", ForexxFragment.class).getView().findViewById(R.id.recyclerForex);
            RecyclerView prices = TestBank.openPage(login, 2, "Nepse", NepseFragment.class).getView().findViewById(R.id.recyclernepse);
            TestBank.waitForServer();
            assertNull(forex.getAdapter());
            assertNull(prices.getAdapter());
            Constant.CLIENT_ID = "nornerix";
            // Takes the network away for the second pass, so the login screen built at the top of
            // that pass starts offline.
            shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }
}
