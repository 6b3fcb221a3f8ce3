/*
 * Connects the discount outlets view to ProductNServiceModel. The constructor stores the view,
 * registers itself with the view through setPresenter, and builds a model from the DAO session and
 * preferences. getDiscountDetail passes this presenter as the model's callback. The model's
 * success answer goes on to setUpDiscountDetail, and its error message goes to showErrorMsg under
 * the title "Error".
 */
package com.nornerix.microbanking.loginDetails.productsNservices.discountOutlets;

import com.nornerix.microbanking.loginDetails.productsNservices.ProductNServiceModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.DiscountDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class DiscountOutletsPresenter implements DiscountOutletsContract.Presenter,ProductNServiceModel.DiscountCallback {

    private DiscountOutletsContract.View view;
    private ProductNServiceModel model;
    public DiscountOutletsPresenter(DiscountOutletsContract.View view, DaoSession daoSession, TmkSharedPreferences mSharedPrefereneceManager) {
        this.view = view;
        // Runs before the model is built, so the view already holds this presenter when the
        // constructor returns.
        view.setPresenter(this);
        model = new ProductNServiceModel(daoSession, mSharedPrefereneceManager);

    }

    @Override
    public void getDiscountDetail() {
        model.getDiscoutInfo(this);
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
    public void onSuccess(ArrayList<DiscountDetail> discountDetails) {
    view.setUpDiscountDetail(discountDetails);
    }

    @Override
    public void onFailed(String errmsg) {
    view.showErrorMsg("Error",errmsg);
    }
}
