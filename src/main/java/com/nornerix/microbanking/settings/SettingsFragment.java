/*
 * Settings area with three swipeable tabs, in this order: account list, app settings and
 * disclaimer, each backed by its own fragment. The pager gets its adapter in onViewCreated before
 * the tab strip is linked to it, because setupWithViewPager builds its tabs from the adapter's
 * page titles.
 */
package com.nornerix.microbanking.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.custom.FontTabLayout;
import com.nornerix.microbanking.mbankdetails.adapter.ViewPagerAdapter;
import com.nornerix.microbanking.settings.accountList.AccountListFragment;

public class SettingsFragment extends Fragment {

    TabLayout tabsSettings;
    ViewPager pagerSettings;

    public SettingsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The cast requires the tabsSettings view in the layout to be a FontTabLayout.
        tabsSettings = (FontTabLayout) view.findViewById(R.id.tabsSettings);
        pagerSettings = (ViewPager) view.findViewById(R.id.pagerSettings);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
        initTabs();
    }

    private void initTabs() {
        tabsSettings.setupWithViewPager(pagerSettings);
    }

    private void initPager() {
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new AccountListFragment(), getString(R.string.account_list));
        adapter.addFragment(new AppSettingFragment(), getString(R.string.settings));
        adapter.addFragment(new DisclaimerFragment(), getString(R.string.disclaimer));
        pagerSettings.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only hands the result to the base class; nothing here reacts to it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
