/*
 * Links the Nepse view to ForexNNepseModel and serves as the model's callback, passing a loaded
 * list to setUpNepseDetail and any failure message to showErrorMsg under the title "Error".
 */
package com.nornerix.microbanking.loginDetails.forexNnepse.nepse;

import com.nornerix.microbanking.loginDetails.forexNnepse.ForexNNepseModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.NepseDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class NepsePresenter implements NepseContract.Presenter, ForexNNepseModel.NepseCallback {
    private NepseContract.View view;
    private ForexNNepseModel model;

    public NepsePresenter(NepseContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        // Registering with the view inside the constructor lets the caller use the presenter
        // straight after creating it.
        this.view.setPresenter(this);
        model = new ForexNNepseModel(daoSession, preferences);
    }


    @Override
    public void getNepseDetail() {
        // Passes itself as the callback, so the reply comes back through onSuccess or onFailure
        // below.
        model.getNepseInfo(this);
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSuccess(ArrayList<NepseDetail> nepseDetail) {
        view.setUpNepseDetail(nepseDetail);
    }

    @Override
    public void onFailure(String errmsg) {
        view.showErrorMsg("Error",errmsg);
    }
}
