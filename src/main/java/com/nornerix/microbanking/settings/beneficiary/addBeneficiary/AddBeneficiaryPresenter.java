/*
 * Links AddBeneficiaryFragment to AddBeneficiaryModel. The constructor connects itself to the view
 * and builds the model. View actions show a progress dialog and start the request, and the model's
 * callbacks hide the dialog and update the view. Success and failure both clear the form before
 * the view delivers the list or shows an error.
 */
package com.nornerix.microbanking.settings.beneficiary.addBeneficiary;

import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class AddBeneficiaryPresenter implements AddBeneficiaryContract.Presenter,
        AddBeneficiaryModel.AddBeneficiaryCallback {

    private AddBeneficiaryContract.View view;
    private AddBeneficiaryModel model;
    private TmkSharedPreferences tmkSharedPreferences;

    public AddBeneficiaryPresenter(AddBeneficiaryContract.View addBeneficiaryFragment, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.view = addBeneficiaryFragment;
        // Registering here means the view can use the presenter as soon as construction returns.
        addBeneficiaryFragment.setPresenter(this);

        this.tmkSharedPreferences = tmkSharedPreferences;
        model = new AddBeneficiaryModel(daoSession, tmkSharedPreferences);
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

    /**
     * Progress is shown before the request starts, so the callbacks' hideProgress has a dialog to
     * dismiss.
     */
    @Override
    public void addBeneficiary(BeneficiaryDetail beneficiaryDetail, BranchDetail selectedBranch) {
        view.showProgress("Please wait", "Loading...");
        model.addBeneficiary(beneficiaryDetail,
                selectedBranch, this);
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void updateBeneficiary(BeneficiaryDetail beneficiaryDetail, BranchDetail selectedBranch) {
        view.showProgress("Please wait", "Updating...");
        model.updateBeneficiary(beneficiaryDetail,
                selectedBranch, this);
    }


    @Override
    public void addBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        view.hideProgress();
        view.clearFields();
        view.deliverResult(beneficiaryDetails);
    }

    /**
     * Also receives transport and offline failures from the model's updateBeneficiary, so those
     * update failures end here too.
     */
    @Override
    public void addBeneficiaryFailed(String errMsg) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Error", errMsg);
    }

    @Override
    public void updateBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        view.hideProgress();
        view.clearFields();
        view.deliverResult(beneficiaryDetails);
    }

    @Override
    public void updateBeneficiaryFailed(String errMsg) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Error", errMsg);
    }

    /**
     * Unlike the other callbacks, the fields are left as entered; only the dialog is hidden before
     * the view handles the expired session.
     */
    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.accessTokenFailed(showLockScreen);
    }
}
