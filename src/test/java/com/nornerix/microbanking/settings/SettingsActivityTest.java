/*
 * Checks the three-tab settings screen: the accounts tab lists three accounts, the app-settings
 * tab starts on the Internet channel, and the disclaimer text names the bank. The second test
 * clears the stored bank name so that opening the disclaimer must ask the server for it, then
 * destroys the activity before the answer is handled; it passes as long as the late answer causes
 * no failure.
 */
package com.nornerix.microbanking.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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
    public void tabsShowAccountsAppSettingsAndDisclaimer() {
        SettingsActivity screen = TestBank.openBanking(TestBank.login(), "Settings", SettingsActivity.class).get();
        TabLayout tabs = screen.findViewById(R.id.tabsSettings);
        assertEquals("Accounts Settings Disclaimer", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        RecyclerView accounts = screen.findViewById(R.id.recyclerAccList);
        // The accounts tab is shown first, so its three rows are awaited before any tab is
        // switched.
        TestBank.waitFor(() -> accounts.getChildCount() == 3);
        tabs.getTabAt(1).select();
        assertTrue(((RadioButton) screen.findViewById(R.id.rbInternet)).isChecked());
        tabs.getTabAt(2).select();
        // Lets the disclaimer's request finish before its text is read.
        TestBank.waitForServer();
        String policy = ((TextView) screen.findViewById(R.id.tvEULAtext)).getText().toString();
        assertTrue(policy, policy.contains("Nornerix Bank Limited"));
    }

    /** The disclaimer left before the bank's name arrives: the answer finds no screen and is dropped. */
    @Test
    public void disclaimerLeftBeforeItsAnswer() {
        ActivityController<SettingsActivity> screen = TestBank.openBanking(TestBank.login(), "Settings", SettingsActivity.class);
        TestBank.waitForServer();
        // Clearing the name after the first waitForServer keeps any earlier answer from filling it
        // back in before the tab is chosen.
        new TmkSharedPreferences(screen.get()).setBankName(null); // not known yet: the disclaimer asks for it
        ((TabLayout) screen.get().findViewById(R.id.tabsSettings)).getTabAt(2).select();
        // The activity runs through pause, stop and destroy while the request is outstanding, and
        // the wait below delivers the reply to a destroyed screen.
        screen.pause().stop().destroy();
        TestBank.waitForServer();
    }
}
