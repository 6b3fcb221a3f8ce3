/*
 * Connects the beneficiary screen to BeneficiaryModel by passing view actions to the model and
 * turning model callbacks into view updates; a progress dialog covers each delete from the request
 * to its outcome.
 */
package com.nornerix.microbanking.settings.beneficiary;

import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.DaoSession;

import java.util.ArrayList;

public class BeneficiaryPresenter implements BeneficiaryContract.Presenter, BeneficiaryModel.BeneficiaryCallback {

    private BeneficiaryContract.View view;
    private BeneficiaryModel model;
    public BeneficiaryPresenter(BeneficiaryContract.View view, DaoSession daoSession) {
        this.view = view;
        // Registers itself on the view, so creating this object is all the fragment does to obtain
        // its presenter.
        this.view.setPresenter(this);
        model = new BeneficiaryModel(daoSession);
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
    public void getBeneficiaries() {
        // Always passes true for refresh, so with a connection the server is queried even when the
        // cache holds rows.
        model.getBeneficiaries(true, this);
    }

    @Override
    public void deleteBeneficiary(long id) {
        // Each delete outcome below, whether deleted, failed or token expired, hides this dialog
        // again.
        view.showProgress("Please wait", "Deleting beneficiary...");
        model.deleteBeneficiary(id, this);
    }

    @Override
    public void beneficiariesSuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        view.setUpBeneficiariesList(beneficiaryDetails);
    }

    /**
     * Load failures are not shown, and the view keeps whatever it last displayed.
     */
    @Override
    public void beneficiariesFailed(String errMsg) {

    }

    @Override
    public void beneficiaryDeleted(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        view.hideProgress();
        view.setUpBeneficiariesList(beneficiaryDetails);
    }

    @Override
    public void beneficiaryDeleteFailed(String errMsg) {
        view.hideProgress();
        view.showErrorMsg("Error deleting beneficiary", errMsg);
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.accessTokenFailed(showLockScreen);
    }
}
