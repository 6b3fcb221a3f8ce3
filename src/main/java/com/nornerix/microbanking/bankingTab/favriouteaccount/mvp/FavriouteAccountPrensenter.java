/*
 * Connects a favourite-accounts view to an interactor that reads stored accounts. The constructor
 * builds the interactor with this presenter as its callback, then registers itself with the view
 * and asks the view to set up its widgets. A fetch request from the view goes to the interactor,
 * whose result comes back through onFavrivoutAccountFetched and is forwarded to the view.
 */
package com.nornerix.microbanking.bankingTab.favriouteaccount.mvp;

import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class FavriouteAccountPrensenter implements FavvrioutAccountInerface.Presenter,FavvrioutAccountInerface.FavriouteAccountCallBack {
    FavvrioutAccountInerface.View view;
    FavrioutreAccountInteractor interactor;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    public FavriouteAccountPrensenter(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, FavvrioutAccountInerface.View view) {
        this.daoSession=daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        this.view=view;

        // Built before the view is given the presenter, so a fetch requested during setPresenter
        // or initViews already finds the interactor set.
        interactor=new FavrioutreAccountInteractor(daoSession,tmkSharedPreferences,this);
        view.setPresenter(this);
        view.initViews();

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
    public void getFavrioutesAccounts() {
        interactor.getFavrioutesAccounts();
    }

    @Override
    public void onFavrivoutAccountFetched(ArrayList<FavrioteAccountModel> favrioteAccountModels) {
        // Called synchronously from inside getFavrioutesAccounts, so the view has the list before
        // that call returns.
        view.onFavriouteAccountsFetched(favrioteAccountModels);
    }
}
