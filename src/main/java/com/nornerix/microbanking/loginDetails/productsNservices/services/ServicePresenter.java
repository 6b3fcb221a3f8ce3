/*
 * Connects the service screen to the shared ProductNServiceModel. The constructor registers the
 * presenter with its view, getServiceDetail hands the presenter to the model as its callback, and
 * onSuccess or onFailed forward the outcome to the view.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.services;

import com.nornerix.microbanking.loginDetails.productsNservices.ProductNServiceModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ProdServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class ServicePresenter implements ServiceContract.Presenter, ProductNServiceModel.ServiceCallback {

    private ServiceContract.View view;
    private ProductNServiceModel model;

    public ServicePresenter(ServiceContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.view = view;
        // Registering here means the view holds its presenter once construction ends, before any
        // load begins.
        view.setPresenter(this);
        model = new ProductNServiceModel(daoSession, tmkSharedPreferences);
    }

    @Override
    public void getServiceDetail() {
        model.getServiceInfo(this);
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
    public void onSuccess(ArrayList<ProdServiceDetail> prodServiceDetails) {
        view.setUpServiceDeatil(prodServiceDetails);
    }

    @Override
    public void onFailed(String errmsg) {
        // A failure reaches the view under the fixed title "Error", carrying the model's message
        // unchanged.
        view.showErrorMsg("Error", errmsg);
    }
}
