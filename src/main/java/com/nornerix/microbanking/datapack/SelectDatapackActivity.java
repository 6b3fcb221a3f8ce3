/*
 * Shows a list of data packs as tabs, one per category, and returns the pack the user picks to the
 * calling activity. The packs arrive as a Parceler-wrapped list in the intent extras, along with
 * an icon URL. For each distinct category, the packs of that category go into their own
 * DataListFragment, and the activity registers itself as the listener on each one. When a pack is
 * picked in any tab, onDataPackSelected wraps it into the result intent and finishes. The tabs are
 * only built when the intent carries extras.
 */
package com.nornerix.microbanking.datapack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.datapack.dataListHelper.DataListFragment;
import com.nornerix.microbanking.datapack.pojo.DataPackPackage;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as the item listener for every tab fragment, so any pick in any tab reaches the same result
 * path.
 */
public class SelectDatapackActivity extends BaseActivity implements DataListFragment.onItemSelectedListener {

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    List<DataPackPackage> dataPackPackages;
    List<DataPackPackage> newdataPackPackages;

    /**
     * Icon URL read from the intent and passed unchanged to every tab's fragment, so all rows
     * share one icon.
     */
    String imageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_datapack_new);


        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Select Data Pack");


        // Closing through the toolbar never calls setResult, so the caller gets the default
        // RESULT_CANCELED with no data.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no extras, continueTabMenu is skipped and the pager never gets an adapter, so the
        // screen shows no tabs.
        Bundle myBundle = getIntent().getExtras();
        if (myBundle != null) {

            // The "DATAPACKLIST" extra must hold a list wrapped with Parcels.wrap. Parcels.unwrap
            // turns it back into the list.
            dataPackPackages = Parcels.unwrap(myBundle.getParcelable("DATAPACKLIST"));
            imageUrl = getIntent().getStringExtra("imageUrl");


            continueTabMenu();
        }


    }

    private void continueTabMenu() {


        // Collects the distinct categories in first-seen order. For example, packs with categories
        // A, B, A give two tabs, A then B. contains uses equals, so categories that differ only in
        // case become separate tabs.
        List<String> packagesCategory = new ArrayList<>();
        for (DataPackPackage dataPackPackage : dataPackPackages) {
            if (!packagesCategory.contains(dataPackPackage.getCategory())) {
                packagesCategory.add(dataPackPackage.getCategory());
            }
        }

        // The size passed is the number of categories. The loop below adds exactly one fragment
        // per category, so getCount matches the two lists inside the adapter.
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), packagesCategory.size());

        for (String dataType : packagesCategory) {
            List<DataPackPackage> dataPackPackagesNew = new ArrayList<>();
            for (DataPackPackage dataPackPackage : dataPackPackages) {
                // Grouping matches case as the tab list above does, so each tab lists its own packs.
                if (dataPackPackage.getCategory().equals(dataType)) {
                    dataPackPackagesNew.add(dataPackPackage);
                }
            }
            DataListFragment dataListFragment = DataListFragment.getInstance(dataPackPackagesNew, imageUrl);
            dataListFragment.setOnDataPackSelectedListener(this);
            tabAdapter.addFragment(dataListFragment, dataType);
        }


        // setupWithViewPager builds one tab per page and labels it from getPageTitle, which gives
        // the category name.
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onDataPackSelected(DataPackPackage dataPackPackage) {
        // The result nests two levels: the Parceler-wrapped pack sits under "data_pack_selected"
        // inside a Bundle, and that Bundle sits under "selected_data_bundle". The caller must
        // unwrap both.
        Intent rtnintent = new Intent();
        Bundle bundle = new Bundle();
        Parcelable wrappedParcelable = Parcels.wrap(dataPackPackage);

        bundle.putParcelable("data_pack_selected", wrappedParcelable);
        rtnintent.putExtra("selected_data_bundle", bundle);
        setResult(RESULT_OK, rtnintent);
        finish();
    }


    /**
     * Keeps parallel lists of fragments and titles, and the same index identifies one page in
     * both.
     */
    public static class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        private final List<String> mFragmentTitleList = new ArrayList<>();

        /**
         * getCount returns this value rather than the list length. addFragment must therefore be
         * called this many times before the adapter is given to the pager.
         */
        int size;


        public TabAdapter(FragmentManager fm, int size) {
            super(fm);
            this.size = size;
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            return size;
        }
    }

}
