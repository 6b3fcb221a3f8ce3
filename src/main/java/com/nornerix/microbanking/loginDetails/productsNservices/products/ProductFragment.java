/*
 * Shows a scrolling list of product cards. When the view is created, the fragment finds the list,
 * takes the app-wide DaoSession and a preferences wrapper, and builds a ProductPresenter, which
 * registers itself back through setPresenter and asks the shared model for products. The model
 * answers the presenter, which passes the list to setUpProductDetail, where a new ProductAdapter
 * fills the RecyclerView. Each card shows a title and renders its info either as HTML in a WebView
 * or as plain text.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.products;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ProductDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends Fragment implements ProductContract.View {

    RecyclerView recyclerView;
    private ArrayList<ProductDetail> productDetails = new ArrayList<>();
    private ProductContract.Presenter presenter;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;

    public ProductFragment() {
        // Required empty public constructor
    }

    public static ProductFragment newInstance(String param1, String param2) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product, container, false);
        // The list must be found before the presenter is asked for data, because the success path
        // writes straight into recyclerView.
        recyclerView = view.findViewById(R.id.recyclerProduct);
        // The cast assumes the application class is MoboScanApplication; getContext() is available
        // because onCreateView runs while the fragment is attached.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter's constructor already calls setPresenter with itself, so this assignment
        // stores the same object again.
        presenter = new ProductPresenter(this, daoSession, preferences);
        // Starts the load; a result arrives through setUpProductDetail and a failure through
        // showErrorMsg.
        presenter.getProductsDetail();

        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void setUpProductDetail(ArrayList<ProductDetail> productDetail) {
        // Each call builds an empty adapter and a new layout manager, so a repeated load replaces
        // the shown list instead of appending to it.
        ProductAdapter productAdapter = new ProductAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        productAdapter.addAll(productDetail);
        recyclerView.setAdapter(productAdapter);

    }

    @Override
    public void setPresenter(ProductContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String title, String errMsg) {

    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // When the flag is false nothing happens. When it is true, the expired-token flag is saved
        // at once, even if the dialog is never closed, and the lock screen follows only after the
        // user dismisses the info dialog.
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any exception here is caught and printed instead of escaping the dismiss
                    // callback, for example when the host is not a BaseActivity or the activity is
                    // null after detach.
                    try {
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    /**
     * Keeps its own list; addAll appends and then redraws every row with notifyDataSetChanged, and
     * nothing in the adapter removes items.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private List<ProductDetail> mproductDetails = new ArrayList<>();
        private Context context;

        public ProductAdapter(Context context) {
            this.context = context;
        }

        public void addAll(List<ProductDetail> items) {
            mproductDetails.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView cardTitle, cardDetail;
            CardView cardProductNService;
            WebView webView;

            public ViewHolder(View itemView) {
                super(itemView);
                cardTitle = itemView.findViewById(R.id.cardTitle);
                cardDetail = itemView.findViewById(R.id.cardDetail);
                cardProductNService = itemView.findViewById(R.id.cardProductNService);
                webView = itemView.findViewById(R.id.webview);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ProductDetail productDetail = mproductDetails.get(position);
            holder.cardTitle.setText(productDetail.getTitle());

            // HTML info goes to the web view, plain text to the text view
            String productInfo = productDetail.getInfo();
            // The check ignores case but matches the literal tag: info starting "<HTML><body>"
            // goes to the web view, while "<html lang=\"en\">" lacks an exact "<html>" and is
            // shown as text, as is "Fixed deposit".
            if (productInfo.toLowerCase().contains("<html>")) {
                // Both visibilities are set on every bind because holders are recycled; a row that
                // last showed HTML would otherwise keep its web view over new plain text.
                holder.cardDetail.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                // Relative links and images in the HTML, such as src="a.png", resolve against the
                // products folder in the app's assets.
                holder.webView.loadDataWithBaseURL("file:///android_asset/products/", productInfo, "text/html", "utf-8", null);
            } else {
                holder.webView.setVisibility(View.GONE);
                holder.cardDetail.setVisibility(View.VISIBLE);
                holder.cardDetail.setText(productInfo);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until addAll is first called, so an empty adapter draws no rows.
            return mproductDetails.size();
        }

    }
}
