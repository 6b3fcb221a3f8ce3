/*
 * Connects the product screen to the shared ProductNServiceModel. The constructor registers the
 * presenter with its view, getProductsDetail hands the presenter to the model as its callback, and
 * onSuccess or onFailed forward the outcome to the view.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.products;

import com.nornerix.microbanking.loginDetails.productsNservices.ProductNServiceModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ProductDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class ProductPresenter implements ProductContract.Presenter, ProductNServiceModel.ProductCallback {

    private ProductContract.View view;
    private ProductNServiceModel model;

    public ProductPresenter(ProductContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.view = view;
        // Registering here gives the view its presenter as soon as construction ends, before any
        // load starts.
        view.setPresenter(this);
        model = new ProductNServiceModel(daoSession, tmkSharedPreferences);
    }

    @Override
    public void getProductsDetail() {
        model.getProducts(this);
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
    public void onSuccess(ArrayList<ProductDetail> productDetails) {
        view.setUpProductDetail(productDetails);
    }

    @Override
    public void onFailed(String errmsg) {
        // Failures reach the view under the fixed title "Error", with the model's message passed
        // through unchanged.
        view.showErrorMsg("Error", errmsg);
    }
}
