/*
 * Embeds the broker list in a fragment laid out as a three-column grid and opens
 * BrokerPaymentActivity for the broker the user taps. The presenter is created in onCreate, while
 * the list is requested and the adapter built in onCreateView, so everything in onCreateView
 * relies on onCreate having run first. Search text goes through BrokerListAdapter's filter. The
 * View interface methods below handle progress and error dialogs, the expired-session flow and the
 * adapter's contents.
 */
package com.nornerix.microbanking.brokerpayment.brokerlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;
import com.nornerix.microbanking.brokerpayment.brokerlist.mvp.BrokerListInterface;
import com.nornerix.microbanking.brokerpayment.brokerlist.mvp.BrokerListPresenter;
import com.nornerix.microbanking.brokerpayment.payment.BrokerPaymentActivity;
import com.nornerix.microbanking.databinding.FragmentBrokerListBinding;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

public class BrokerListFragment extends Fragment implements BrokerListInterface.View {

    DaoSession daoSession;
    MaterialDialog progressDialog;
    /**
     * Assigned from the BrokerListPresenter constructor call in onCreate. onCreateView uses it,
     * which depends on that call having completed.
     */
    BrokerListInterface.Presenter presenter;
    TmkSharedPreferences tmkSharedPreferences;
    FragmentBrokerListBinding binding;
    BrokerListAdapter brokerListAdapter;

    public BrokerListFragment() {
    }

    public static BrokerListFragment newInstance(String param1, String param2) {
        BrokerListFragment fragment = new BrokerListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // The DaoSession comes from the application object, so the fragment must already be
        // attached to a context, which holds by the time onCreate runs.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // the presenter registers itself through setPresenter
        new BrokerListPresenter(daoSession, tmkSharedPreferences, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_broker_list, container, false);
        // The presenter field set in onCreate must be non-null here.
        presenter.getBrokerList();
        brokerListAdapter = new BrokerListAdapter(getActivity());
        // Three columns per row, unlike the single-column list in BrokerListActivity.
        binding.rvBrokerList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvBrokerList.setNestedScrollingEnabled(false);
        binding.rvBrokerList.setAdapter(brokerListAdapter);

        binding.searchViewPayments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the search text restores the whole list.
                brokerListAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        brokerListAdapter.setOnBrokerListSelected(new BrokerListAdapter.OnBrokerListSelected() {
            @Override
            public void onBrokerListClicked(Broker broker) {
                // Instead of returning a result, a tap starts the payment screen with the broker
                // as Gson JSON under the "data" extra.
                startActivity(new Intent(getContext(), BrokerPaymentActivity.class).putExtra("data",new Gson().toJson(broker)));
            }
        });

        return binding.getRoot();
    }

    @Override
    public void setPresenter(BrokerListInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // The dialog is created on the first call and reused, so later titles and messages are
        // ignored and the first ones stay on screen.
        if (progressDialog == null) {
            progressDialog = Utility.showProgressDialog(getActivity(), title, msg);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        try {
            // Any exception from showing the dialog is printed and ignored, so the presenter's
            // callback does not fail.
            Utility.showInfoDialog(getContext(), title, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean lockScreen) {
        // Reacts only when lockScreen is true. The token-expired flag is stored at once, and only
        // after the info dialog is dismissed is the host asked to show the lock screen. That step
        // casts the activity to BaseActivity, and any exception from the cast or the call is
        // caught and printed.
        if (lockScreen) {
            new TmkSharedPreferences(getActivity()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getActivity(), "Session Expired", "Your session has expired. Please login again to continue.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        ((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
                        dialogInterface.dismiss();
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
    public void onListFetchedSuccess(List<Broker> detail) {
        // Unlike the activity, this has no empty-state view. A null or empty detail just empties
        // the adapter through updateAdapter, leaving a blank grid.
        brokerListAdapter.updateAdapter(detail);
    }


}
