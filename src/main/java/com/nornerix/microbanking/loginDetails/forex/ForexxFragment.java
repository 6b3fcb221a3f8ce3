/*
 * Shows server-supplied forex details in a list and acts as the view half of the forex presenter
 * pair. onCreateView inflates the layout, gets the DAO session from the application object, and
 * builds a presenter that stores itself in the presenter field through setPresenter. It then asks
 * that presenter for data right away. When the data arrives, the presenter calls setUpForex, which
 * binds a new inner adapter. An expired access token can bring up a dialog that leads to the
 * activity's lock screen.
 */
package com.nornerix.microbanking.loginDetails.forex;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ForexDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ForexxFragment extends Fragment implements ForexContract.View {
    private ForexContract.Presenter presenter;
    private ArrayList<ForexDetail>forexDetails=new ArrayList<>();
    RecyclerView recyclerView;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;

    public static ForexxFragment newInstance(String param1, String param2) {
        ForexxFragment fragment = new ForexxFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ForexxFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forexx, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerForex);
        // The cast requires the app's Application class to be MoboScanApplication.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences=new TmkSharedPreferences(getContext());
        // The presenter registers itself through setPresenter
        new ForexPresenter(this, daoSession,tmkSharedPreferences);
        // The presenter field is filled only by the setPresenter call made inside the
        // ForexPresenter constructor, so that construction must come before this line. A new
        // presenter and request are created each time the view is created.
        presenter.getForexDetail();
        return view;
    }

    public void onButtonPressed(Uri uri) {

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
    public void setPresenter(ForexContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void setUpForex(ArrayList<ForexDetail> forexDetails) {
        // Each result gets a new adapter and layout manager, so a later result replaces the list
        // on screen rather than adding to it.
        ForexxAdapter forexAdapter=new ForexxAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        forexAdapter.addAll(forexDetails);
        recyclerView.setAdapter(forexAdapter);


    }

    @Override
    public void clearFields() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            // The token is marked as expired in preferences before the dialog appears, so the flag
            // is saved even if the dialog is never dismissed.
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            // The lock screen is requested only after the user dismisses the info dialog.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // This needs a host activity that is a BaseActivity. A wrong activity type, or
                    // a null activity after the fragment has been detached, throws, and the
                    // exception is caught and printed.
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

    /**
     * This is an inner adapter that keeps its own list of details, separate from the fragment's
     * forexDetails field.
     */
    public class ForexxAdapter extends RecyclerView.Adapter<ForexxAdapter.ViewHolder> {
        private Context context;
        private ArrayList<ForexDetail>mforexdetail=new ArrayList<>();

        public ForexxAdapter(Context context) {
            this.context = context;
        }
        /**
         * New items are added after any existing ones, and the whole list is redrawn.
         */
        public void addAll(List<ForexDetail> items){
            mforexdetail.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.row_forex, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ForexDetail forexDetail=mforexdetail.get(position);
            // Rows alternate colours by position: position 0 is grey, 1 is white, 2 is grey, and
            // so on. The colour is set on every bind because recycled row views keep their old
            // background.
            if(position%2==0)
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.sellingrs.getContext(), R.color.colorGrey));
            else
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.sellingrs.getContext(), R.color.colorWhite));
            holder.currency.setText(forexDetail.getBaseCurrency());
            holder.units.setText(forexDetail.getBaseValue());
            holder.sellingrs.setText(forexDetail.getTargetSell());
            holder.buyingrs.setText(forexDetail.getTargetBuy());

        }

        @Override
        public int getItemCount() {
            return mforexdetail.size();
        }
        /**
         * The holder looks up the row's four text views once, so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView currency;
            TextView units;
            TextView buyingrs;
            TextView sellingrs;

            public ViewHolder(View itemView) {
                super(itemView);
                currency=(TextView)itemView.findViewById(R.id.currency);
                units=(TextView)itemView.findViewById(R.id.units);
                buyingrs=(TextView)itemView.findViewById(R.id.buyingrs);
                sellingrs=(TextView)itemView.findViewById(R.id.sellingrs);


            }
        }
    }
}
