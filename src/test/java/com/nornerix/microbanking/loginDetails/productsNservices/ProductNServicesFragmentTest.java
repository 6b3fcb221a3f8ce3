/*
 * Checks the products and services pages of the login screen. Its tab row holds fixed tabs whose
 * texts live in the app, followed by four pages loaded from the bank server. SERVER_PAGES names
 * those four pages and SERVER_FRAGMENTS matches them by index. One test reads the tab titles, the
 * first deposit row, the full product list with an HTML description in a WebView, and the first
 * row of each other server page. The other test opens every server page with a refused client id
 * and then with no network, and expects no adapter on any list.
 */
package com.nornerix.microbanking.loginDetails.productsNservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.loginDetails.productsNservices.ProductNServicesFragment.ProdLoanServiceFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.discountOutlets.DiscountOutletsFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.loans.LoanFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.products.ProductFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.services.ServiceFragment;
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
public class ProductNServicesFragmentTest {

    /**
     * These are the server pages' tab titles, in tab order. Entry i belongs with entry i of
     * SERVER_FRAGMENTS, so the two lists must change together.
     */
    private static final String[] SERVER_PAGES = {"Our products", "Loan offers", "Our services", "Discount outlets"};
    private static final List<Class<? extends Fragment>> SERVER_FRAGMENTS = Arrays.asList(
            ProductFragment.class, LoanFragment.class, ServiceFragment.class, DiscountOutletsFragment.class);

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every list here lives in a fragment's view, so the page must already be created with its
     * view.
     */
    private static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /** The title and detail texts of the list's rows. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView binds rows only during layout, so the list is laid out at 1080 by 4000
        // pixels first; rows beyond that height are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "title: detail"; an empty detail leaves "title: " with its trailing
            // space.
            rows.add(((TextView) row.findViewById(R.id.cardTitle)).getText() + ": " + ((TextView) row.findViewById(R.id.cardDetail)).getText());
        }
        return rows;
    }

    @Test
    public void flaggedTabsShowTheirTextsAndServerPagesTheBanksLists() {
        // Loans are turned off before the login screen is built, so the tabs are made with the
        // flag already off.
        Constant.HAS_LOANS = false;
        LoginActivity login = TestBank.loginScreen().get();
        ProdLoanServiceFragment deposit = TestBank.openPage(login, 1, "Deposit", ProdLoanServiceFragment.class);
        TabLayout tabs = login.findViewById(R.id.tlProdLoanService);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The three fixed tabs come first, then the four server pages in SERVER_PAGES order, seven
        // in all.
        assertEquals(Arrays.asList("Introduction", "Deposit", "Services", "Our products", "Loan offers", "Our services", "Discount outlets"), titles);
        // The deposit rows are read with no wait, since this list does not depend on the server.
        assertEquals("Savings account: Earn interest on your savings, with a debit card and free mobile banking.",
                rows(list(deposit, R.id.recyclerProductNServices)).get(0));

        ProductFragment products = TestBank.openPage(login, 1, "Our products", ProductFragment.class);
        RecyclerView productList = list(products, R.id.recyclerProduct);
        TestBank.waitFor(() -> productList.getAdapter() != null);
        List<String> productRows = rows(productList);
        // The first product has an empty text detail; its description is instead shown as HTML,
        // which is checked below.
        assertEquals(Arrays.asList("Nornerix Saving Account: ", "Fixed Deposit: Terms from 3 months to 5 years; up to 9% a year.",
                "Current Account: For businesses: unlimited deposits and withdrawals, no minimum balance."), productRows);
        WebView html = productList.getChildAt(0).findViewById(R.id.webview);
        assertEquals(View.VISIBLE, html.getVisibility());
        // The HTML is loaded with the products asset folder as its base URL, so relative
        // references in it resolve there.
        assertEquals("file:///android_asset/products/", shadowOf(html).getLastLoadDataWithBaseURL().baseUrl);

        // These are the expected first rows for pages 1 to 3 of SERVER_PAGES; firstRows[i - 1]
        // belongs to page i.
        String[] firstRows = {"Home Loan: Up to 25 years, for buying or building a home.",
                "Mobile Banking: Balance, statements, transfers and payments from your phone.",
                "Himalayan Java Cafe: 10% off for Nornerix card holders."};
        // Starts at 1 because page 0, the products, was checked in full above.
        for (int i = 1; i < SERVER_PAGES.length; i++) {
            RecyclerView serverList = list(TestBank.openPage(login, 1, SERVER_PAGES[i], SERVER_FRAGMENTS.get(i)), R.id.recyclerProduct);
            TestBank.waitFor(() -> serverList.getAdapter() != null);
            // Each of these server pages holds two items.
            assertEquals(2, serverList.getAdapter().getItemCount());
            assertEquals(firstRows[i - 1], rows(serverList).get(0));
        }
    }

    /** A refusing server (unknown client id) or no network: the code shows no message and the lists stay empty. */
    @Test
    public void serverListsStayEmptyWhenRefusedOrOffline() {
        // "nobody" is a client id that the server refuses.
        Constant.CLIENT_ID = "nobody";
        LoginActivity login = TestBank.loginScreen().get();
        for (int i = 0; i < SERVER_PAGES.length; i++) {
            RecyclerView serverList = list(TestBank.openPage(login, 1, SERVER_PAGES[i], SERVER_FRAGMENTS.get(i)), R.id.recyclerProduct);
            TestBank.waitForServer();
            assertNull(serverList.getAdapter());
        }

        // The right client id comes back, so the second pass fails only because the network is
        // gone.
        Constant.CLIENT_ID = "nornerix";
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new login screen is built after the network is cleared, so its pages start offline.
        login = TestBank.loginScreen().get();
        for (int i = 0; i < SERVER_PAGES.length; i++) {
            RecyclerView serverList = list(TestBank.openPage(login, 1, SERVER_PAGES[i], SERVER_FRAGMENTS.get(i)), R.id.recyclerProduct);
            TestBank.waitForServer();
            assertNull(serverList.getAdapter());
        }
    }
}
