/*
 * Runs the pre-login screen: a ViewPager with four pages (login, products and services, forex,
 * branches and ATMs) kept in step with a row of four tabs, so a swipe selects a tab and a tab tap
 * turns the page. The activity also answers callbacks from its fragments. A successful login
 * clears the token-expired flag and opens MainActivity, passing on any notification extras the
 * activity was started with. A language change sets the new locale and rebuilds the activity.
 * onCreate must find the views before building the pager and tabs, because that setup reads the
 * view fields.
 */
package com.nornerix.microbanking.loginDetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.bankAtm.BankNATMFragment;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.custom.FontTabLayout;
import com.nornerix.microbanking.lockScreen.LockScreenActivity;
import com.nornerix.microbanking.loginDetails.forexNnepse.ForexNNepseFragment;
import com.nornerix.microbanking.loginDetails.loginFragment.LoginFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.ProductNServicesFragment;
import com.nornerix.microbanking.loginDetails.registerFragment.RegisterUserFragment;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.mbankdetails.adapter.ViewPagerAdapter;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.LocaleUtils;
import com.nornerix.microbanking.utilities.Utility;

import java.util.Locale;

public class LoginActivity extends BaseActivity implements RegisterUserFragment.IRegisterListener, LoginFragment.OnLanguageChangeListener {
    public static final String TYPE_F = "TYPE";
    ViewPager viewPagerLoginContainer;
    private LinearLayout layoutBottomNav;
    private int[] icons = {
            R.drawable.tab_login,
            R.drawable.tab_product_services,
            R.drawable.tab_forex,
            R.drawable.tab_branch_atm};
    FontTabLayout tabs;

    /**
     * The activity handles this configuration change itself, so LocaleUtils.updateConfig gets a
     * chance to reapply the app's locale settings to it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.updateConfig(this);
    }

    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must run before initLoginBottomMenu, which dereferences tabs and the pager found
        // here.
        initView();
        initLoginBottomMenu();
        fragmentManager = getSupportFragmentManager();
        // Every creation of this screen turns the fingerprint-dialog flag back on in preferences.
        new TmkSharedPreferences(this).setShowBioMetricFingerPrintDialog(true);

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and finishAffinity also finishes the activities beneath it
        // with the same affinity, so Back leaves the app instead of returning to an earlier
        // screen.
        super.onBackPressed();
        finishAffinity();
    }

    private void initLoginBottomMenu() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LoginFragment(), getString(R.string.login));
        if (Constant.HAS_ProdNServ) {
            adapter.addFragment(new ProductNServicesFragment(), getString(R.string.product_n_services));
        } else {
            adapter.addFragment(new ProductNServicesFragment(), getString(R.string.product_n_services));
        }
        adapter.addFragment(new ForexNNepseFragment(), getString(R.string.forexnnepse));
        adapter.addFragment(new BankNATMFragment(), getString(R.string.branch_atm));
        // Only the pager setup is guarded; the tabs below are built whether or not the pager was
        // found.
        if (viewPagerLoginContainer != null) {
            // Keeps one page on each side of the current one alive, so adjacent fragments are not
            // recreated on every swipe.
            viewPagerLoginContainer.setOffscreenPageLimit(1);
            viewPagerLoginContainer.setAdapter(adapter);
            viewPagerLoginContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page index and tab index match because the adapter pages and the tabs are
                    // added in the same order. For example, swiping to page 2 (forex) selects tab
                    // 2. The tab listener then asks for the page already shown, and ViewPager
                    // ignores that request.
                    tabs.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Tabs are inserted at explicit indices 0 to 3 to mirror the adapter order. Reordering
        // either list without the other would open the wrong page on a tap.
        tabs.addTab(tabs.newTab().setIcon(Utility.getStateListDrawable(this, R.drawable.ic_signin)).setText(getString(R.string.login)), 0);
        tabs.addTab(tabs.newTab().setIcon(Utility.getStateListDrawable(this, R.drawable.ic_products)).setText(getString(R.string.product_n_services)), 1);
        tabs.addTab(tabs.newTab().setIcon(Utility.getStateListDrawable(this, R.drawable.ic_forex)).setText(getString(R.string.forexnnepse)), 2);
        tabs.addTab(tabs.newTab().setIcon(Utility.getStateListDrawable(this, R.drawable.ic_branches)).setText(getString(R.string.branch_atm)), 3);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index.
                viewPagerLoginContainer.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Lets a fragment switch pages, for example position 0 to return to the login page. ViewPager
     * clamps an out-of-range position to the first or last page.
     */
    public void setViewPagerItem(int position) {
        viewPagerLoginContainer.setCurrentItem(position);

    }


    @Override
    public void onUserLoggedIn() {
        new TmkSharedPreferences(this).setTokenExpired(false);
        Intent intent = new Intent(this, MainActivity.class);
        // Extras are present when the launch came with a payload, such as a tapped notification.
        // Each key is copied under the same name, spelled as it stands. Absent keys become false
        // for the boolean and null for the strings.
        if (getIntent().getExtras() != null) {

            intent.putExtra("HAS_NOTIFICATION", getIntent().getExtras().getBoolean("HAS_NOTIFICATION"));
            intent.putExtra("notificationTitle", getIntent().getExtras().getString("notificationTitle"));
            intent.putExtra("notificationMsg", getIntent().getExtras().getString("notificationMsg"));
            intent.putExtra("notificationDateTime", getIntent().getExtras().getString("notificationDateTime"));
            intent.putExtra("image", getIntent().getExtras().getString("image"));
            intent.putExtra("code", getIntent().getExtras().getString("code"));
            intent.putExtra("notificaitonId", getIntent().getExtras().getString("notificaitonId"));
        }
        startActivity(intent);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
            }
            String title = extras.getString("title");
            String body = extras.getString("body");
            String image = extras.getString("image");
            String date = extras.getString("date");
            // Clear the consumed notification body from the activity's intent
            if (body != null && body.length() > 0) {
                getIntent().removeExtra("body");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onLanguageChanged(Locale locale) {
        LocaleUtils.setLocale(locale);
        recreate();

    }

    /**
     * Opens the lock screen on top; this activity stays in the back stack.
     */
    public void showLockScreen() {
        startActivity(new Intent(this, LockScreenActivity.class));
    }

    private void initView() {
        viewPagerLoginContainer = findViewById(R.id.viewPagerLoginContainer);
        layoutBottomNav = findViewById(R.id.layoutBottomNav);
        tabs = findViewById(R.id.tabs);
    }
}
