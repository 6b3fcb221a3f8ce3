/*
 * Shows the user's accounts as a list, or a no-data panel when there are none. The fragment builds
 * an AccountListPresenter over the application's DaoSession when its view is created, then asks it
 * for accounts once the view exists. The presenter answers through setUpAccounts or
 * accessTokenFailed, and several other contract callbacks do nothing here.
 */
package com.nornerix.microbanking.settings.accountList;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.mbankdetails.adapter.AccountListAdapter;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

public class AccountListFragment extends Fragment implements AccountListContract.View {
    RecyclerView recyclerAccList;
    LinearLayout noDataFoundLayout;
    private AccountListContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        recyclerAccList = (RecyclerView) view.findViewById(R.id.recyclerAccList);
        noDataFoundLayout = (LinearLayout) view.findViewById(R.id.noDataFoundLayout);

        // The application context has to be a MoboScanApplication for this cast; the presenter's
        // constructor calls setPresenter, which stores the same object in the presenter field.
        DaoSession daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        presenter = new AccountListPresenter(this, daoSession);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView so that the list and no-data views are
        // already bound when setUpAccounts runs.
        presenter.getAccounts();
    }

    @Override
    public void setPresenter(AccountListContract.Presenter presenter) {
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
        // Only the lock-screen case reacts: the token is flagged expired in preferences, an info
        // dialog says the session ended, and dismissing it opens the host BaseActivity's lock
        // screen tagged with this fragment's class name.
        if (showLockScreen) {
            new TmkSharedPreferences(getActivity()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getActivity(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(AccountListFragment.class.getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // A null or empty list swaps the recycler for the no-data panel; otherwise each call
        // attaches a new layout manager and a new adapter holding the given accounts.
        if (accountDetails == null || accountDetails.size() == 0) {
            recyclerAccList.setVisibility(View.GONE);
            noDataFoundLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerAccList.setVisibility(View.VISIBLE);
            noDataFoundLayout.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerAccList.setLayoutManager(linearLayoutManager);
            AccountListAdapter adapter = new AccountListAdapter();
            adapter.addAccountListData(accountDetails);
            recyclerAccList.setAdapter(adapter);
        }
    }
}
