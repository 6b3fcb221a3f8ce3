/*
 * Displays the NEPSE detail list with a search box that filters it by company name. onCreateView
 * finds the views, builds a NepsePresenter that registers itself back through setPresenter, and at
 * once asks it for the details. The result arrives later through setUpNepseDetail, which creates
 * the adapter. onViewCreated then wires the search box to onQueryTextChange, which ignores any
 * text typed before the adapter exists.
 */
package com.nornerix.microbanking.loginDetails.forexNnepse.nepse;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.NepseDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

public class NepseFragment extends Fragment implements NepseContract.View, SearchView.OnQueryTextListener {

    private NepseContract.Presenter presenter;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private ArrayList<NepseDetail> nepseDetails=new ArrayList<>();
    public NepseAdapter adapter;
    RecyclerView recyclerView;
    SearchView searchViewNepse;

    public NepseFragment() {
        // Required empty public constructor
    }

    public static NepseFragment newInstance(String param1, String param2) {
        NepseFragment fragment = new NepseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached here because searchViewNepse is assigned in onCreateView, which
        // runs first.
        searchViewNepse.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nepse, container, false);
        recyclerView= view.findViewById(R.id.recyclernepse);
        searchViewNepse= view.findViewById(R.id.searchViewNepse);

        // The application object must be a MoboScanApplication, which supplies the shared
        // DaoSession passed on to the presenter and the model.
        daoSession= ((MoboScanApplication)getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences=new TmkSharedPreferences(getContext());
        // The presenter is not stored here; its constructor calls setPresenter on this fragment,
        // and that is what makes the presenter field usable on the next line.
        new NepsePresenter(this,daoSession,tmkSharedPreferences);
        presenter.getNepseDetail();


        return view;
    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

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

    /**
     * Each successful load builds a fresh adapter and filter, so text already in the search box is
     * not applied to the new rows until it changes.
     */
    @Override
    public void setUpNepseDetail(ArrayList<NepseDetail> nepseDetail) {
        adapter = new NepseAdapter(getContext(), nepseDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.addAll(nepseDetail);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void clearFields() {

    }



    /**
     * When the flag is true, marks the token as expired in shared preferences and shows a
     * session-expired dialog. Once the dialog is dismissed, it asks the hosting activity, which
     * must be a BaseActivity, to show its lock screen. When the flag is false, nothing happens.
     */
    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            TmkSharedPreferences preferences = new TmkSharedPreferences(getContext());
            preferences.setTokenExpired(true);
            MaterialDialog tokenExpiredDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            tokenExpiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void setPresenter(NepseContract.Presenter presenter) {
        this.presenter= presenter;
    }

    /**
     * Returning false leaves the SearchView's default submit handling in place; filtering already
     * happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Every keystroke restarts filtering on the current adapter.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null)
            adapter.getFilter().filter(newText);
        return false;
    }
}
