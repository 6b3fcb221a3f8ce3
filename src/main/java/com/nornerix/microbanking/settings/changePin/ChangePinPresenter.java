/*
 * Connects the PIN change view to ChangePinModel, with validation handed back to the view.
 * changePin shows progress before the asynchronous request starts. Each model callback hides
 * progress first and then shows success, an error or the expired-session handling. The constructor
 * registers the presenter with the view before the model exists.
 */
package com.nornerix.microbanking.settings.changePin;

import com.nornerix.microbanking.model.DaoSession;

public class ChangePinPresenter implements ChangePinContract.Presenter, ChangePinModel.ChangePinCallback {
    private ChangePinContract.View view;
    private ChangePinModel model;

    public ChangePinPresenter(ChangePinContract.View view, DaoSession daoSession) {
        this.view = view;
        view.setPresenter(this);
        this.model = new ChangePinModel(daoSession);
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
    public void changePin(String old, String newPin, String confirm) {
        view.showProgress("Please wait", "Updating pin...");
        model.changePin(old, newPin, confirm, this);
    }

    @Override
    public boolean isValid() {
        return this.view.isValid();
    }

    @Override
    public void onPinChange(String msg) {
        view.hideProgress();
        // showSuccessMsg stores the new PIN from the confirm field, so the fields are cleared after it.
        view.showSuccessMsg(msg);
        view.clearFields();
    }

    @Override
    public void onPinFailed(String errMsg) {
        view.hideProgress();
        // Fields are cleared before the error dialog appears, so after any failure the user
        // re-enters all three PINs.
        view.clearFields();
        view.showErrorMsg("Error", errMsg);
    }


    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        // Unlike the failure path, the fields are left as they were.
        view.accessTokenFailed(showLockScreen);
    }

}
