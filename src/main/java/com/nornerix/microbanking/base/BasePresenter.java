package com.nornerix.microbanking.base;

/**
 * The methods every presenter of the app offers its screen.
 */
public interface BasePresenter {

    void initViews();

    void initToolbar();

    void onDestroy();
}
