/*
 * Presenter for the transaction list screen: it shows progress, forwards requests to a
 * TicketListInteractor it owns, and turns the interactor's callbacks into view updates. It is the
 * interactor's callback itself and registers with the view in the constructor, so the view can
 * call getTransactionList once construction finishes.
 */
package com.nornerix.microbanking.ticket.fragment.mvp;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class TicketListPresenterImpl implements TicketListInterface.Presenter,
        TicketListInterface.TicketInteractorCallback {
    private final TicketListInterface.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final TicketListInteractor ticketListInteractor;
    private final AppCompatActivity appCompatActivity;

    public TicketListPresenterImpl(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences,
                                   TicketListInterface.View view, AppCompatActivity appCompatActivity) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.appCompatActivity = appCompatActivity;
        this.view = view;
        ticketListInteractor = new TicketListInteractor(daoSession, tmkSharedPreferences, this,appCompatActivity);
        view.setPresenter(this);
    }

    @Override
    public void initViews() {

    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTransactionSuccess(MiniTransactionListHistory details) {
        // Each callback hides the progress dialog first, closing the one opened in
        // getTransactionList.
        view.hideProgress();
        view.onTransactionSuccesful(details);
    }

    @Override
    public void onTransactionFailed(String message) {
        view.hideProgress();
        // The incoming message is not shown; the view always gets this fixed title and text.
        view.showErrorMsg("Failed", "Failed to fetch the list");
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        view.onTokenExpired(showLockScreen);
    }

    @Override
    public void getTransactionList(String fromDate, String toDate, String page, String mPin, String servieType) {
        view.showProgress("Pocessing", "Please , wait...");
        // Arguments are reordered to the interactor's pin-first order.
        ticketListInteractor.getTransactionList(    mPin, fromDate,
                toDate,
                page);

    }

}
