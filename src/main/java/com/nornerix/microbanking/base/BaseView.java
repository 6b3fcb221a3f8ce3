package com.nornerix.microbanking.base;

/**
 * The methods every screen of the app offers its presenter.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    void showProgress(String title, String msg);

    void hideProgress();

    void showErrorMsg(String title, String errMsg);

    void showSuccessSms(String msg);

    void initToolbar();

    void initViews();

    /**
     * The server no longer accepts the session's token; true asks for the lock screen.
     */
    void accessTokenFailed(boolean lockScreen);

    void clearFields();
}
