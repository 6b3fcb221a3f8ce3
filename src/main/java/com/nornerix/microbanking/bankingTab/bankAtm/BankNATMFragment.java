/*
 * Shows two pages in a ViewPager with matching tabs: the branch list first, then the map. Views
 * are found in onCreateView, but the adapter is attached in onViewCreated, once the view exists.
 * The pages are child fragments, so they are managed by getChildFragmentManager and belong to this
 * fragment's lifecycle.
 */
package com.nornerix.microbanking.bankingTab.bankAtm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.bankBranches.address.addresssFragment;
import com.nornerix.microbanking.loginDetails.bankBranches.googleMap.mapFragment;
import com.nornerix.microbanking.mbankdetails.adapter.ViewPagerAdapter;

/**
 * Branch and ATM tab of the login screen: the branch list and the branch map, as two pages.
 */
public class BankNATMFragment extends Fragment {
    ViewPager viewpagerBankNATM;
    TabLayout tabsBankNATM;

    public BankNATMFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout used is fragment_forex_nnepse, so it must contain viewpagerBankNATM and
        // tabsBankNATM.
        View view = inflater.inflate(R.layout.fragment_forex_nnepse, container, false);
        viewpagerBankNATM = view.findViewById(R.id.viewpagerBankNATM);
        tabsBankNATM = view.findViewById(R.id.tabsBankNATM);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter with new page fragments is built each time the view is created.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new addresssFragment(), getString(R.string.branches));
        adapter.addFragment(new mapFragment(), getString(R.string.map));
        viewpagerBankNATM.setAdapter(adapter);
        // Tab titles come from the titles given to addFragment, in the order the pages were added.
        tabsBankNATM.setupWithViewPager(viewpagerBankNATM);
    }
}
