/*
 * Connects a map view to the branch model. The constructor registers this presenter with the view
 * and builds the model from the session and preferences. getMapDetail asks the model for branch
 * addresses, and the model's callback either passes the branch list to the view or shows the
 * message under the title "Error".
 */
package com.nornerix.microbanking.loginDetails.bankBranches.googleMap;

import com.nornerix.microbanking.loginDetails.bankBranches.bankBranchModel;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class mapPresenter implements mapContract.Presenter,bankBranchModel.AddressCallback{

    private mapContract.View view;
    private bankBranchModel model;

    public mapPresenter(mapContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.view=view;
        this.view.setPresenter(this);
        model=new bankBranchModel(daoSession,tmkSharedPreferences);
    }
    @Override
    public void onDestroy() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void getMapDetail() {
        // The model reports back through onSuccess or onFailed on this object, so nothing is
        // returned here.
        model.getAddress(this);
    }

    @Override
    public void onSuccess(ArrayList<BranchDetail> branchDetails) {
        view.setUpMapDetail(branchDetails);
    }

    @Override
    public void onFailed(String errmsg) {
        view.showErrorMsg("Error",errmsg);
    }
}
