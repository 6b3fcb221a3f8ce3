/*
 * Joins the branch-address view to bankBranchModel. Constructing the presenter hands it to the
 * view and creates the model from the DAO session and preferences. getAddressDetail asks the model
 * for the branch list. The model answers through onSuccess or onFailed, which pass the list or the
 * error text on to the view. initViews, initToolbar and onDestroy have empty bodies.
 */
package com.nornerix.microbanking.loginDetails.bankBranches.address;

import com.nornerix.microbanking.loginDetails.bankBranches.bankBranchModel;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class addressPresenter implements adressContract.Presenter, bankBranchModel.AddressCallback {
        private adressContract.View view;
        private bankBranchModel model;

        public addressPresenter(adressContract.View view,DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences){
             this.view=view;
             // The view receives its presenter inside this constructor, so callers can discard the
             // created object and use the view's reference.
             view.setPresenter(this);
             model=new bankBranchModel(daoSession, tmkSharedPreferences);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void getAddressDetail() {
        model.getAddress(this);

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSuccess(ArrayList<BranchDetail> details) {
        view.setUpAdressDetail(details);
    }

    @Override
    public void onFailed(String errmsg) {
        // The title is always the literal "Error"; only the message comes from the model.
        view.showErrorMsg("Error",errmsg);
    }
}
