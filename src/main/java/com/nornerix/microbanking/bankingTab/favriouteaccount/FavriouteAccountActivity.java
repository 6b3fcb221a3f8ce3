/*
 * Lists the user's favourite accounts. When the activity was opened with a "from" extra equal to
 * "send_money" (ignoring case), a tapped account opens ConnectIPSActivity with that account
 * serialised to JSON under "favriouteAccount". onCreate sets up the toolbar, creates the
 * presenter, which attaches itself through setPresenter, and builds the adapter. It then asks the
 * presenter for the accounts, which come back in onFavriouteAccountsFetched and go to the adapter.
 * Most other view methods do nothing. accessTokenFailed marks the token as expired and shows a
 * dialog that leads to the lock screen.
 */
package com.nornerix.microbanking.bankingTab.favriouteaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.bankingTab.favriouteaccount.mvp.FavriouteAccountPrensenter;
import com.nornerix.microbanking.bankingTab.favriouteaccount.mvp.FavvrioutAccountInerface;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.connectIps.ConnectIPSActivity;
import com.nornerix.microbanking.databinding.ActivityFavriouteAccountBinding;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

public class FavriouteAccountActivity extends BaseActivity implements FavvrioutAccountInerface.View {
    ActivityFavriouteAccountBinding binding;
    FavrioutAccoutAdapter favrioutesAdapter;
    FavvrioutAccountInerface.Presenter presenter;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favrioute_account);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("Favourite Accounts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The presenter registers itself through setPresenter
        new FavriouteAccountPrensenter(daoSession, tmkSharedPreferences, this);
        // The adapter is built and attached before the accounts are requested, so
        // onFavriouteAccountsFetched always has an adapter to fill.
        favrioutesAdapter = new FavrioutAccoutAdapter(getApplicationContext());
        binding.rvFavriouteAccount.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvFavriouteAccount.setAdapter(favrioutesAdapter);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Relies on the presenter constructor above having already called setPresenter; otherwise
        // this field would still be null.
        presenter.getFavrioutesAccounts();

        favrioutesAdapter.setOnFavrioutAccountClick(new FavrioutAccoutAdapter.OnFavrioutAccountClick() {
            @Override
            public void onClick(FavrioteAccountModel model) {
                try {
                    // Without a "from" extra getStringExtra returns null and the
                    // NullPointerException is caught, so the tap does nothing; any other value
                    // also does nothing.
                    if (getIntent().getStringExtra("from").equalsIgnoreCase("send_money")) {
                        startActivity(new Intent(getApplicationContext(), ConnectIPSActivity.class)
                                .putExtra("favriouteAccount", new Gson().toJson(model)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setPresenter(FavvrioutAccountInerface.Presenter presenter) {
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
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // A false argument leaves the screen as it is.
        if (showLockScreen) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(this);
            // The expired flag is saved before the dialog appears, so it holds even if the dialog
            // is never dismissed.
            tmkSharedPreferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, "Session Expired",
                    "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        // The lock screen opens only after the user dismisses the session dialog.
                        showLockScreen(getClass().getSimpleName());
                        dialogInterface.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void onFavriouteAccountsFetched(ArrayList<FavrioteAccountModel> favrioteAccountModels) {
        // A null list leaves the current rows unchanged because updateData ignores it.
        favrioutesAdapter.updateData(favrioteAccountModels);
    }
}
