/*
 * Shows discount outlet entries as a vertical list of cards, where each card renders its detail
 * either as HTML in a WebView or as plain text. onCreateView looks up the list, takes the DAO
 * session from the application object and a preferences wrapper, and builds a
 * DiscountOutletsPresenter, which hands itself back through setPresenter. Only after that does it
 * ask the presenter for the data. The presenter answers through setUpDiscountDetail, which builds
 * a new DiscountAdapter, fills it and attaches it to the list. accessTokenFailed marks the token
 * as expired and opens the lock screen once the user dismisses an info dialog.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.discountOutlets;

import android.content.Context;
import android.content.DialogInterface;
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
import com.nornerix.microbanking.model.DiscountDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class DiscountOutletsFragment extends Fragment implements DiscountOutletsContract.View {


    /**
     * Set only through setPresenter, which the presenter's constructor calls, so it stays null
     * until onCreateView builds the presenter.
     */
    private DiscountOutletsContract.Presenter presenter;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;
    /**
     * Replaced as a whole by setUpDiscountDetail with the list the presenter delivers.
     */
    private ArrayList<DiscountDetail> discountDetails= new ArrayList<>();
    RecyclerView recyclerView;
    TextView DiscountOutlets;

    public DiscountOutletsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty arguments bundle, and neither parameter is read.
     */
    public static DiscountOutletsFragment newInstance(String param1, String param2) {
        DiscountOutletsFragment fragment = new DiscountOutletsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerProduct);
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The result is not kept here, because the constructor already stored itself through
        // setPresenter(this). This line must run before the next one, or presenter is still null
        // there.
        new DiscountOutletsPresenter(this, daoSession, preferences);

        // The answer comes back through setUpDiscountDetail, or on failure through showErrorMsg,
        // whose body here is empty.
        presenter.getDiscountDetail();

        return view;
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
        // When the flag is false, nothing happens at all.
        if (showLockScreen) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getContext());
            // The expired flag is stored before the dialog appears, so it is saved even if the
            // dialog is never dismissed.
            tmkSharedPreferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            // The lock screen opens only after the user closes the dialog, not as soon as the
            // token fails.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The cast assumes the host activity extends BaseActivity. Any exception, such
                    // as a ClassCastException or a null activity after the fragment is detached,
                    // is caught and printed so that dismissing the dialog cannot crash.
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

    @Override
    public void setPresenter(DiscountOutletsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpDiscountDetail(ArrayList<DiscountDetail> discountDetail) {

        // The field now refers to the same list object that the presenter passed in.
        discountDetails=discountDetail;
       // A new adapter is built on every call, so calling this again replaces the rows instead of
       // appending to them.
       DiscountAdapter discountAdapter=new DiscountAdapter(getContext());
         recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
          // addALL copies the elements into the adapter's own list before the adapter is attached.
          discountAdapter.addALL(discountDetail);
          recyclerView.setAdapter(discountAdapter);


    }


    public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder>{
        private Context context;
        /**
         * The adapter's own list starts empty and grows only through addALL.
         */
        private List<DiscountDetail> discountDetails;

        public DiscountAdapter(Context context){
            this.context=context;
            discountDetails=new ArrayList<>();
        }

        /**
         * Appends without clearing, so duplicate entries are shown twice. notifyDataSetChanged
         * redraws every row.
         */
        public void addALL(List<DiscountDetail> discountDetails){
            this.discountDetails.addAll(discountDetails);
            notifyDataSetChanged();
        }


        @Override
        public DiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product,parent,false);

            return new DiscountAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DiscountAdapter.ViewHolder holder, int position) {

            // position runs from 0 to getItemCount() minus 1, which indexes this list directly.
            DiscountDetail discountDetail=discountDetails.get(position);
            holder.cardTitle.setText(discountDetail.getTitle());

            String Dinfo=discountDetail.getInfo();

            // The check ignores case. For example, "<HTML><body>10% off</body>" becomes lowercase,
            // contains "<html>" and goes to the WebView, while "10% off" goes to the text view.
            // Both branches set visibility on both views because a recycled holder may still carry
            // the other state.
            if(Dinfo.toLowerCase().contains("<html>")){
                holder.cardDetail.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                // The base URL makes relative links and images in the HTML resolve under the app's
                // assets products folder.
                holder.webView.loadDataWithBaseURL("file:///android_asset/products/", Dinfo, "text/html", "utf-8", null);
            }

            else{
                holder.webView.setVisibility(View.GONE);
                holder.cardDetail.setVisibility(View.VISIBLE);
                holder.cardDetail.setText(Dinfo);
            }

        }

        @Override
        public int getItemCount() {
         return discountDetails.size();
        }


        /**
         * Looks up the adapter_product views once per holder, so binding a row needs no further
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView cardTitle;
            TextView cardDetail;
            CardView cardProductNService;
            WebView webView;

            public ViewHolder(View itemView) {
                super(itemView);
                cardTitle=(TextView)itemView.findViewById(R.id.cardTitle);
                cardDetail=(TextView)itemView.findViewById(R.id.cardDetail);
                cardProductNService=(CardView)itemView.findViewById(R.id.cardProductNService);
                webView = (WebView) itemView.findViewById(R.id.webview);
            }


        }


    }

}
