/*
 * Robolectric tests of the branch list and branch map pages reached from the login screen, with a
 * bank server started and stopped around each test. dialogMessages turns every dialog shown so far
 * into a "title: message" string, and a test counts them before an action so it can compare only
 * the dialogs that action added. The second test changes the static Constant.CLIENT_ID and the
 * network state between two login screens to cover a refusing server and an offline device.
 */
package com.nornerix.microbanking.bankingTab.bankAtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.loginDetails.bankBranches.address.addresssFragment;
import com.nornerix.microbanking.loginDetails.bankBranches.googleMap.mapFragment;
import com.nornerix.microbanking.utilities.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankserver.BankServer;
import maps.MapView;

@RunWith(RobolectricTestRunner.class)
public class BankNATMFragmentTest {

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The messages of the dialogs shown so far. */
    private static List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(android.R.id.title);
            TextView message = dialog.findViewById(android.R.id.message);
            messages.add(title.getText() + ": " + message.getText());
        }
        return messages;
    }

    @Test
    public void branchListAndBranchMap() {
        LoginActivity login = TestBank.loginScreen().get();
        RecyclerView branches = TestBank.openPage(login, 3, "Branches", addresssFragment.class).getView().findViewById(R.id.recyclerProduct);
        TestBank.waitFor(() -> branches.getAdapter() != null);
        // The RecyclerView only creates rows once measured and laid out; at 1080 by 8000 pixels
        // all three branch rows fit, so getChildCount sees each of them.
        branches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        branches.layout(0, 0, 1080, 8000);
        assertEquals(3, branches.getChildCount());
        // Index 1 is the second row; the map markers below show the same branch second.
        View pokhara = branches.getChildAt(1);
        assertEquals("Pokhara Branch", ((TextView) pokhara.findViewById(R.id.branch_name)).getText().toString());
        assertEquals("Address: Lakeside, Pokhara", ((TextView) pokhara.findViewById(R.id.branch_Address)).getText().toString());
        assertEquals("TelephoneNumber: 061-400000", ((TextView) pokhara.findViewById(R.id.branch_Telephone)).getText().toString());
        // The contact view stays hidden for this branch.
        assertEquals(View.GONE, pokhara.findViewById(R.id.branch_Contact).getVisibility());

        MapView map = (MapView) TestBank.openPage(login, 3, "Map", mapFragment.class).getView();
        // Markers arrive after the request completes, so the titles are read only once the list is
        // non-empty.
        TestBank.waitFor(() -> !map.getMarkerTitles().isEmpty());
        assertEquals(Arrays.asList("Head Office", "Pokhara Branch", "Biratnagar Branch"), map.getMarkerTitles());
    }

    /** A refusing server (unknown client id): the list stays empty and the map says why. No network: both stay empty, silently. */
    @Test
    public void refusedOrOffline() {
        // The static client id is set before the login screen is built so its requests carry the
        // unknown id; it is set back to "nornerix" further down.
        Constant.CLIENT_ID = "nobody";
        LoginActivity login = TestBank.loginScreen().get();
        TestBank.waitForServer();
        // Counting first keeps dialogs from the login screen out of the comparison below.
        int shown = dialogMessages().size();
        RecyclerView branches = TestBank.openPage(login, 3, "Branches", addresssFragment.class).getView().findViewById(R.id.recyclerProduct);
        TestBank.waitForServer();
        // A refused request leaves the adapter unset, and exactly one new dialog carries the
        // server's reason.
        assertNull(branches.getAdapter());
        assertEquals(Arrays.asList("Error: Unknown client: nobody"), dialogMessages().subList(shown, dialogMessages().size()));

        Constant.CLIENT_ID = "nornerix";
        // Turning the network off before building a new login screen makes both pages start
        // offline.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login = TestBank.loginScreen().get();
        shown = dialogMessages().size();
        branches = TestBank.openPage(login, 3, "Branches", addresssFragment.class).getView().findViewById(R.id.recyclerProduct);
        MapView map = (MapView) TestBank.openPage(login, 3, "Map", mapFragment.class).getView();
        assertNull(branches.getAdapter());
        assertEquals(0, map.getMarkerTitles().size());
        // Offline, no dialog is added: the count equals the one taken before the pages opened.
        assertEquals(shown, dialogMessages().size());
    }
}
