/*
 * Shows a searchable vertical list of brokers and hands the one the user taps back to the activity
 * that launched it. onCreate wires the data-binding layout, the toolbar, a BrokerListPresenter and
 * a BrokerListAdapter. The presenter reaches this screen through the BrokerListInterface.View
 * methods below to show progress, errors, an expired session or the fetched list. Search text goes
 * to the adapter's filter, and a tap on a row ends the activity with the chosen broker serialized
 * as JSON.
 */
package com.nornerix.microbanking.brokerpayment.brokerlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;
import com.nornerix.microbanking.brokerpayment.brokerlist.mvp.BrokerListInterface;
import com.nornerix.microbanking.brokerpayment.brokerlist.mvp.BrokerListPresenter;
import com.nornerix.microbanking.databinding.ActivityBrokerListBinding;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

public class BrokerListActivity extends BaseActivity implements BrokerListInterface.View {
    ActivityBrokerListBinding binding;
    DaoSession daoSession;
    MaterialDialog progressDialog;
    /**
     * Assigned through setPresenter when the BrokerListPresenter constructor runs in onCreate, so
     * it is null until that line has executed.
     */
    BrokerListInterface.Presenter presenter;
    TmkSharedPreferences tmkSharedPreferences;
    BrokerListAdapter brokerListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_broker_list);
        setSupportActionBar(binding.layoutToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Broker List");
        daoSession = ((MoboScanApplication) getApplicationContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getApplicationContext());
        // the presenter registers itself through setPresenter
        new BrokerListPresenter(daoSession, tmkSharedPreferences, this);
        // Needs the presenter field already set by the constructor call just above.
        presenter.getBrokerList();
        brokerListAdapter = new BrokerListAdapter(getApplicationContext());
        binding.rvBrokerList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        // With nested scrolling off, the RecyclerView does not pass its scroll to a
        // nested-scrolling parent.
        binding.rvBrokerList.setNestedScrollingEnabled(false);
        binding.rvBrokerList.setAdapter(brokerListAdapter);

        binding.searchViewPayments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty query restores the whole list.
                brokerListAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        brokerListAdapter.setOnBrokerListSelected(new BrokerListAdapter.OnBrokerListSelected() {
            @Override
            public void onBrokerListClicked(Broker broker) {
                // Sets RESULT_OK with the broker's Gson JSON under the "broker" extra, and
                // finish() then closes the screen so the launching activity receives it.
                setResult(RESULT_OK, new Intent().putExtra("broker", new Gson().toJson(broker)));
                finish();
            }
        });

        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through the up arrow sets no result, so the caller gets the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public void setPresenter(BrokerListInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // The dialog is built on the first call and kept, and later calls only show it again, so
        // their title and msg are not applied.
        if (progressDialog == null) {
            progressDialog = Utility.showProgressDialog(BrokerListActivity.this, title, msg);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Any exception from showing the dialog is printed and swallowed, so the presenter's
        // callback carries on.
        try {
            Utility.showInfoDialog(BrokerListActivity.this, title, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean lockScreen) {
        // Only a lockScreen of true has an effect. The expired-token flag is written to
        // preferences before the dialog appears, and the lock screen opens with this class's
        // simple name only after the user dismisses the dialog.
        if (lockScreen) {
            new TmkSharedPreferences(BrokerListActivity.this).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(BrokerListActivity.this, "Session Expired", "Your session has expired. Please login again to continue.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        showLockScreen(BrokerListActivity.class.getSimpleName());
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
        // A null or empty list hides the RecyclerView and shows the no-data layout without calling
        // updateAdapter, so the adapter keeps whatever rows it held before. A non-empty list
        // reverses the visibility and replaces the adapter's data.
        if (detail==null||detail.size()==0){
            binding.rvBrokerList.setVisibility(View.GONE);
            binding.noDataFoundLayout.setVisibility(View.VISIBLE);
        }else {
            binding.rvBrokerList.setVisibility(View.VISIBLE);
            binding.noDataFoundLayout.setVisibility(View.GONE);
            brokerListAdapter.updateAdapter(detail);
        }

    }
}
