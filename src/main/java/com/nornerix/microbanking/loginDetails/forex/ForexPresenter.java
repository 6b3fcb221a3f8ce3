/*
 * Mediates between a forex view and ForexModel. The constructor registers this presenter on the
 * view and builds the model. Toolbar and view setup calls pass straight through to the view.
 * getForexDetail asks the model for data with this presenter as the callback, then forwards the
 * list to setUpForex or the message to showErrorMsg under the title "Error".
 */
package com.nornerix.microbanking.loginDetails.forex;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ForexDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class ForexPresenter implements ForexContract.Presenter,ForexModel.ForexCallback {
    private ForexContract.View view;
    private ForexModel model;

    public ForexPresenter(ForexContract.View view, DaoSession daoSession,TmkSharedPreferences tmkSharedPreferences) {
        this.view=view;
        this.view.setPresenter(this);
        model=new ForexModel(daoSession,tmkSharedPreferences);
    }
    @Override
    public void onDestroy() {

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
    public void getForexDetail() {
        model.getForexInfo(this);

    }

    @Override
    public void onSuccess(ArrayList<ForexDetail> forexDetails) {
        view.setUpForex(forexDetails);

    }

    @Override
    public void onFailed(String errmsg) {
        view.showErrorMsg("Error",errmsg);
    }


}
