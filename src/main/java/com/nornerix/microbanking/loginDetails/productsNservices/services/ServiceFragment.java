/*
 * Shows a scrolling list of service cards, mirroring the product screen and reusing its layouts.
 * When the view is created, the fragment finds the list, takes the app-wide DaoSession and a
 * preferences wrapper, and builds a ServicePresenter, which registers itself through setPresenter
 * and asks the shared model for service info. The model answers the presenter, which calls
 * setUpServiceDeatil, where a new ServiceAdapter fills the RecyclerView. Each card shows a title
 * and renders its info as HTML in a WebView or as plain text.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.services;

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
import com.nornerix.microbanking.model.ProdServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends Fragment implements ServiceContract.View {


    RecyclerView recyclerView;
    private ArrayList<ProdServiceDetail> serviceDetails = new ArrayList<>();
    private ServiceContract.Presenter presenter;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;

    public ServiceFragment() {
        // Required empty public constructor
    }

    public static ServiceFragment newInstance(String param1, String param2) {
        ServiceFragment fragment = new ServiceFragment();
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

        // The layout and list id are the product screen's own, so both screens share one view
        // structure.
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        // Looked up before the presenter starts loading, because the success path writes directly
        // into recyclerView.
        recyclerView = view.findViewById(R.id.recyclerProduct);
        // The cast assumes the application class is MoboScanApplication; the context is present
        // because the fragment is attached during onCreateView.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter's constructor has already passed itself to setPresenter, so this stores
        // the same object a second time.
        presenter = new ServicePresenter(this, daoSession, preferences);
        presenter.getServiceDetail();

        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void setUpServiceDeatil(ArrayList<ProdServiceDetail> prodServiceDetails) {
        // A new empty adapter and layout manager are made on each call, so a repeated load
        // replaces the list rather than adding to it.
        ServiceAdapter serviceAdapter = new ServiceAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        serviceAdapter.addAll(prodServiceDetails);
        recyclerView.setAdapter(serviceAdapter);
    }

    @Override
    public void setPresenter(ServiceContract.Presenter presenter) {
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
        // With false nothing happens. With true the expired-token flag is written first, so it
        // holds even if the dialog stays open, and the lock screen appears only after the info
        // dialog is dismissed.
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Exceptions are caught and printed, for example when the host is not a
                    // BaseActivity or the activity is null after detach, so the dismiss callback
                    // does not crash.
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
     * Holds its own list; addAll appends and redraws all rows with notifyDataSetChanged, and the
     * adapter has no way to remove items.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

        private List<ProdServiceDetail> mServiceDetails = new ArrayList<>();
        private Context context;

        public ServiceAdapter(Context context) {
            this.context = context;
        }

        public void addAll(List<ProdServiceDetail> items) {
            mServiceDetails.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Rows use the same adapter_product layout as product cards.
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
            final ProdServiceDetail serviceDetail = mServiceDetails.get(position);
            holder.cardTitle.setText(serviceDetail.getTitle());

            // HTML info goes to the web view, plain text to the text view
            String serviceInfo = serviceDetail.getInfo();
            // The match ignores case but needs the exact tag: "<HTML><body>" goes to the web view,
            // whereas "<html lang=\"en\">" has no exact "<html>" and is shown as text, like
            // "Mobile top-up".
            if (serviceInfo.toLowerCase().contains("<html>")) {
                // Both visibilities are reset on each bind because holders are recycled; a row
                // that once showed HTML would otherwise keep its web view over plain text.
                holder.cardDetail.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                // Relative links and images in service HTML, such as src="a.png", also resolve
                // against the products folder in the app's assets.
                holder.webView.loadDataWithBaseURL("file:///android_asset/products/", serviceInfo, "text/html", "utf-8", null);
            } else {
                holder.webView.setVisibility(View.GONE);
                holder.cardDetail.setVisibility(View.VISIBLE);
                holder.cardDetail.setText(serviceInfo);
            }
        }

        @Override
        public int getItemCount() {
            // Zero before the first addAll, so an empty adapter draws no rows.
            return mServiceDetails.size();
        }

    }
}
