/*
 * Links the loan view to ProductNServiceModel. The constructor keeps the view, registers with it
 * through setPresenter, and builds a model over the DAO session and preferences. getLoanDetail
 * passes this presenter as the model's LoanCallback. onSuccess passes the list to setUpLoanDetail,
 * and onFailed shows the message under the title "Error".
 */
package com.nornerix.microbanking.loginDetails.productsNservices.loans;

import com.nornerix.microbanking.loginDetails.productsNservices.ProductNServiceModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.LoanDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class LoanPresenter implements LoanContract.Presenter,ProductNServiceModel.LoanCallback {


    private LoanContract.View view;
    private ProductNServiceModel model;
    public LoanPresenter(LoanContract.View view, DaoSession daoSession, TmkSharedPreferences mSharedPrefereneceManager) {
        this.view = view;
        // Registers with the view before the model exists, so the view can call getLoanDetail
        // right after construction.
        view.setPresenter(this);
        model = new ProductNServiceModel(daoSession, mSharedPrefereneceManager);

    }
    @Override
    public void getLoanDetail() {
        model.getLoanInfo(this);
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
    public void onSuccess(ArrayList<LoanDetail> loanDetails) {
view.setUpLoanDetail(loanDetails);
    }

    @Override
    public void onFailed(String errmsg) {
view.showErrorMsg("Error",errmsg);
    }
}
