/*
 * Checks app start-up. The launcher intent must resolve to the splash screen, which hosts its
 * fragment in the container, and after 1500 ms of main-looper time the splash starts login and
 * finishes itself. The login screen is then built from that same intent and checked for four tabs
 * and four pager pages in the same order, with the selection kept in step from either side. The
 * server is started inside the test and stopped in finally, so it stops even when an assertion
 * fails.
 */
package com.nornerix.microbanking.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.splash.ui.main.MbankSplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class MbankSplashActivityTest {

    @Test
    public void splashOpensTheLoginScreenWhoseTabsAndPagesMoveTogether() {
        BankServer server = TestBank.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(MbankSplashActivity.class.getName(), launcher.getComponent().getClassName());
            MbankSplashActivity splash = Robolectric.buildActivity(MbankSplashActivity.class, launcher).setup().get();
            assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MbankSplashFragment);
            // Advances the paused main looper's clock by 1500 ms so that work the splash scheduled
            // within that time runs. Without this step, no next activity would have been started
            // yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // Built from the intent the splash actually sent, so any extras it carried reach the
            // login screen.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            TabLayout tabs = login.findViewById(R.id.tabs);
            ViewPager pager = login.findViewById(R.id.viewPagerLoginContainer);
            String[] titles = {"Login", "Products", "Forex & NEPSE", "Branch & ATM"};
            assertEquals(titles.length, tabs.getTabCount());
            assertEquals(titles.length, pager.getAdapter().getCount());
            for (int i = 0; i < titles.length; i++) {
                assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            }
            // Selecting tab 2 must move the pager to page 2. Moving the pager to pages 3 and 0
            // must move the tab selection as well, which shows the link works both ways.
            tabs.getTabAt(2).select();
            assertEquals(2, pager.getCurrentItem());
            pager.setCurrentItem(3);
            assertEquals(3, tabs.getSelectedTabPosition());
            pager.setCurrentItem(0);
            assertEquals(0, tabs.getSelectedTabPosition());
        } finally {
            server.stop();
        }
    }
}
