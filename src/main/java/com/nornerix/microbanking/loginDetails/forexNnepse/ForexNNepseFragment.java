/*
 * Shows a two-page screen with a Forex page and a Nepse page in a ViewPager, and a TabLayout for
 * switching between them. onCreateView inflates the layout and keeps the pager and tab views in
 * fields. onViewCreated then builds the pager's adapter and binds the tabs to the pager, so both
 * views must already be found when it runs.
 */
package com.nornerix.microbanking.loginDetails.forexNnepse;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.forex.ForexxFragment;
import com.nornerix.microbanking.loginDetails.forexNnepse.nepse.NepseFragment;
import com.nornerix.microbanking.mbankdetails.adapter.ViewPagerAdapter;

public class ForexNNepseFragment extends Fragment {
    ViewPager viewpagerBankNATM;
    TabLayout tabsBankNATM;

    public ForexNNepseFragment() {
        // Required empty public constructor
    }

    public static ForexNNepseFragment newInstance(String param1, String param2) {
        ForexNNepseFragment fragment = new ForexNNepseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forex_nnepse, container, false);

        viewpagerBankNATM=view.findViewById(R.id.viewpagerBankNATM);
        tabsBankNATM=view.findViewById(R.id.tabsBankNATM);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to be set before the tabs are bound, because setupWithViewPager builds
        // one tab for each adapter page from the page titles.
        setUpPager();
        //to show tabs on the view
        tabsBankNATM.setupWithViewPager(viewpagerBankNATM);

    }

    private void setUpPager() {
        // The pages are nested inside this fragment, so they go through its child fragment
        // manager; the order of the addFragment calls sets the tab order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ForexxFragment(),"Forex");
        adapter.addFragment(new NepseFragment(),"Nepse");
        viewpagerBankNATM.setAdapter(adapter);
    }

    public void onButtonPressed(Uri uri) {
    }

}
