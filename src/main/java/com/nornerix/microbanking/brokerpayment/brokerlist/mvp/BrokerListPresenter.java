/*
 * Connects the broker list view with BrokerListInteractor. getBrokerList shows a progress dialog
 * and passes the presenter itself as the interactor's callback. Each of the three callback
 * outcomes first hides that progress and then forwards the result or error to the view.
 * Constructing the presenter is enough to wire it, since the constructor registers it with the
 * view.
 */
package com.nornerix.microbanking.brokerpayment.brokerlist.mvp;

import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.List;

public class BrokerListPresenter implements BrokerListInterface.Presenter,
        BrokerListInterface.OnBrokerListFetchedCallback {
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final BrokerListInterface.View view;
    private final BrokerListInteractor brokerListInteractor;

    public BrokerListPresenter(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, BrokerListInterface.View view) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.view = view;
        brokerListInteractor = new BrokerListInteractor(daoSession, tmkSharedPreferences);
        // Called last, after the interactor exists, so the view gets a fully built presenter.
        view.setPresenter(this);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getBrokerList() {
        view.showProgress("Please , Wait", "Fetching list...");
        brokerListInteractor.getBrokerList(this);
    }

    @Override
    public void onFetchedFailed(String title, String message) {
        view.hideProgress();
        view.showErrorMsg(title, message);
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.accessTokenFailed(showLockScreen);
    }

    @Override
    public void onListFechedSuccess(List<Broker> detail) {
        view.hideProgress();
        view.onListFetchedSuccess(detail);
    }
}
