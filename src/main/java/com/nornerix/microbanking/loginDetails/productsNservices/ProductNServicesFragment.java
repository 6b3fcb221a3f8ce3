/*
 * Shows a tabbed pager of the bank's products and services. onViewCreated builds the ordered page
 * list, a FragmentStatePagerAdapter serves it, and the TabLayout takes each tab title from the
 * pager. Locally filled pages are ProdLoanServiceFragment instances whose TYPE argument chooses
 * which pair of string arrays fills their RecyclerView; four server-backed fragments follow them.
 * Every page's tab title is that same TYPE argument, so each fragment must get its arguments
 * before the adapter is set. Views are looked up in onCreateView and used in onViewCreated, so
 * that call order matters.
 */
package com.nornerix.microbanking.loginDetails.productsNservices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.productsNservices.discountOutlets.DiscountOutletsFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.loans.LoanFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.products.ProductFragment;
import com.nornerix.microbanking.loginDetails.productsNservices.services.ServiceFragment;
import com.nornerix.microbanking.mbankdetails.adapter.ProductNService;
import com.nornerix.microbanking.mbankdetails.adapter.ProductNservicesAdapter;
import com.nornerix.microbanking.utilities.Constant;

import java.util.ArrayList;
import java.util.List;

public class ProductNServicesFragment extends Fragment {
    /**
     * Assigned in onCreateView and linked to the pager in onViewCreated.
     */
    TabLayout tlProdLoanService;
    ViewPager vpProductsLoanServices;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_nservices, container, false);

        // Both views must exist in fragment_product_nservices; onViewCreated uses them without a
        // null check.
        tlProdLoanService = view.findViewById(R.id.tlProdLoanService);
        vpProductsLoanServices = view.findViewById(R.id.vpProductsLoanServices);


        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Example: with HAS_INTRO and HAS_LOANS on and the other two flags off, the list becomes
        // Introduction, Loan, then the four server pages, six tabs at positions 0 to 5.
        List<Fragment> prodLoanServiceFragments = new ArrayList<>();

        // Tabs are added in this fixed order, and only those whose Constant flag is on; with every
        // flag off the pager has only the server pages added after them.
        if (Constant.HAS_INTRO) {
            // The resource text doubles as the tab title and as the key the page's switch matches
            // on.
            ProdLoanServiceFragment fragment = new ProdLoanServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ProdLoanServiceFragment.TYPE_F, getString(R.string.introduction));
            fragment.setArguments(bundle);
            prodLoanServiceFragments.add(fragment);

        }

        if (Constant.HAS_PRODUCTS) {
            ProdLoanServiceFragment fragment = new ProdLoanServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ProdLoanServiceFragment.TYPE_F, getString(R.string.deposit));
            fragment.setArguments(bundle);
            prodLoanServiceFragments.add(fragment);

        }
        if (Constant.HAS_LOANS) {
            ProdLoanServiceFragment fragment = new ProdLoanServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ProdLoanServiceFragment.TYPE_F, getString(R.string.loan));
            fragment.setArguments(bundle);
            prodLoanServiceFragments.add(fragment);

        }
        if (Constant.HAS_SERVICES) {
            ProdLoanServiceFragment fragment = new ProdLoanServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ProdLoanServiceFragment.TYPE_F, getString(R.string.services));
            fragment.setArguments(bundle);
            prodLoanServiceFragments.add(fragment);

        }
        // The bank's own lists from the server follow, each titled through the same argument.
        Fragment[] serverPages = {new ProductFragment(), new LoanFragment(), new ServiceFragment(), new DiscountOutletsFragment()};
        // The array needs at least four entries, in the same order as serverPages, or
        // serverTitles[i] throws ArrayIndexOutOfBoundsException.
        String[] serverTitles = getResources().getStringArray(R.array.serverPageTitles);
        for (int i = 0; i < serverPages.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString(ProdLoanServiceFragment.TYPE_F, serverTitles[i]);
            serverPages[i].setArguments(bundle);
            prodLoanServiceFragments.add(serverPages[i]);
        }


        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        ProdLoanSerViewPagerAdapter adapter = new ProdLoanSerViewPagerAdapter(getChildFragmentManager(), prodLoanServiceFragments);
        vpProductsLoanServices.setAdapter(adapter);
        // Called after setAdapter, so the tabs are created from the adapter's page titles.
        tlProdLoanService.setupWithViewPager(vpProductsLoanServices);
    }

    /**
     * Static and public so the framework can recreate it through its no-argument constructor after
     * a configuration change.
     */
    public static class ProdLoanServiceFragment extends Fragment {
        /**
         * The argument value is both the displayed tab title and the selector in
         * initProdsLoanServ.
         */
        public static final String TYPE_F = "TYPE";

        RecyclerView recyclerProductNServices;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_products, container, false);
            recyclerProductNServices = view.findViewById(R.id.recyclerProductNServices);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initProdsLoanServ();
        }


        /**
         * The adapter is attached empty and filled afterwards; with no arguments, or a type
         * matching no case, the list stays empty.
         */
        private void initProdsLoanServ() {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerProductNServices.setLayoutManager(layoutManager);
            ProductNservicesAdapter productNservicesAdapter = new ProductNservicesAdapter(getContext());
            recyclerProductNServices.setAdapter(productNservicesAdapter);
            if (getArguments() != null) {
                String type = getArguments().getString(TYPE_F);

                // The cases compare against fixed English text, so the string resources the parent
                // passes in must equal these values for a page to fill.
                switch (type) {
                    case "Introduction":
                        productNservicesAdapter.addProductsNServices(getIntroductionList());
                        break;
                    case "Deposit":
                        productNservicesAdapter.addProductsNServices(getProductsList());
                        break;
                    case "Loan":
                        productNservicesAdapter.addProductsNServices(getLoanList());
                        break;
                    case "Services":
                        productNservicesAdapter.addProductsNServices(getServicesList());
                        break;
                }
            }

        }


        /**
         * Pairs title i with detail i. The detail array must be at least as long as the title
         * array, and extra details are ignored. For example, three titles and three details give
         * three items.
         */
        private ArrayList<ProductNService> getIntroductionList(){
            String[] introTitles = getResources().getStringArray(R.array.introTitleArray);
            String[] introDetails = getResources().getStringArray(R.array.introDetailArray);

            ArrayList<ProductNService> productNServices = new ArrayList<>();

            for (int i = 0; i < introTitles.length; i++) {
                ProductNService productNService = new ProductNService();
                productNService.setProductName(introTitles[i]);
                productNService.setProductDetail(introDetails[i]);

                productNServices.add(productNService);
            }
            return productNServices;

        }
        /**
         * Same pairing as getIntroductionList, over productsTitleArray and productsDetailArray.
         */
        private ArrayList<ProductNService> getProductsList() {

            String[] productTitles = getResources().getStringArray(R.array.productsTitleArray);
            String[] productDetails = getResources().getStringArray(R.array.productsDetailArray);

            ArrayList<ProductNService> productNServices = new ArrayList<>();

            for (int i = 0; i < productTitles.length; i++) {
                ProductNService productNService = new ProductNService();
                productNService.setProductName(productTitles[i]);
                productNService.setProductDetail(productDetails[i]);

                productNServices.add(productNService);
            }
            return productNServices;
        }

        /**
         * Same pairing over loanTitleArray and loanDetailArray; the detail array must not be
         * shorter.
         */
        private ArrayList<ProductNService> getLoanList() {

            String[] productTitles = getResources().getStringArray(R.array.loanTitleArray);
            String[] productDetails = getResources().getStringArray(R.array.loanDetailArray);

            ArrayList<ProductNService> productNServices = new ArrayList<>();

            for (int i = 0; i < productTitles.length; i++) {
                ProductNService productNService = new ProductNService();
                productNService.setProductName(productTitles[i]);
                productNService.setProductDetail(productDetails[i]);

                productNServices.add(productNService);
            }
            return productNServices;
        }

        /**
         * Same pairing over servicesTitleArray and serviceDetailArray.
         */
        private ArrayList<ProductNService> getServicesList() {

            String[] productTitles = getResources().getStringArray(R.array.servicesTitleArray);
            String[] productDetails = getResources().getStringArray(R.array.serviceDetailArray);

            ArrayList<ProductNService> productNServices = new ArrayList<>();

            for (int i = 0; i < productTitles.length; i++) {
                ProductNService productNService = new ProductNService();
                productNService.setProductName(productTitles[i]);
                productNService.setProductDetail(productDetails[i]);

                productNServices.add(productNService);
            }
            return productNServices;
        }
    }

    /**
     * Holds the list built in onViewCreated and hands out those same fragment instances rather
     * than creating new ones.
     */
    private class ProdLoanSerViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> prodLoanServiceFragments;

        public ProdLoanSerViewPagerAdapter(FragmentManager fm, List<Fragment> prodLoanServiceFragments) {
            super(fm);
            this.prodLoanServiceFragments = prodLoanServiceFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return prodLoanServiceFragments.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number of pages added; with all four flags on it is eight.
            return prodLoanServiceFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page added in onViewCreated had its arguments set, so getArguments is not null
            // here, and the title is the TYPE string.
            return prodLoanServiceFragments.get(position).getArguments().getString(ProdLoanServiceFragment.TYPE_F);
        }
    }
}
