/*
 * Builds a map view in code and creates a presenter, which is passed this view, the database
 * session and the preferences. It then asks the presenter for branch details and adds one marker
 * per branch, using the branch's name and address. Of the inherited view callbacks, only
 * setPresenter and error display do any work; progress, toolbar, token failure and the rest are
 * left empty.
 */
package com.nornerix.microbanking.loginDetails.bankBranches.googleMap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import maps.MapView;

/**
 * Branch map page: a marker for each branch the server lists.
 */
public class mapFragment extends Fragment implements mapContract.View {

    private mapContract.Presenter presenter;
    private MapView mapView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mapView = new MapView(getContext());
        // The new presenter is not stored here, and only setPresenter assigns the field. The call
        // on the next line therefore relies on this construction having called setPresenter.
        new mapPresenter(this, ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession(),
                new TmkSharedPreferences(getContext()));
        presenter.getMapDetail();
        return mapView;
    }

    @Override
    public void setPresenter(mapContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpMapDetail(ArrayList<BranchDetail> branchDetails) {
        // An empty list adds no markers, and markers are added on top of any already on the map.
        for (BranchDetail branchDetail : branchDetails) {
            mapView.addMarker(branchDetail.getName(), branchDetail.getAddress());
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(getContext(), title, errMsg);
    }

    @Override
    public void showProgress(String title, String msg) {
    }

    @Override
    public void hideProgress() {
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
    public void accessTokenFailed(boolean lockScreen) {
    }

    @Override
    public void clearFields() {
    }
}
