/*
 * Loads every stored favourite account row through the DAO session and hands the result to the
 * callback in one synchronous call on the caller's thread.
 */
package com.nornerix.microbanking.bankingTab.favriouteaccount.mvp;

import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class FavrioutreAccountInteractor  {
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    public FavvrioutAccountInerface.FavriouteAccountCallBack callBack;
    public FavrioutreAccountInteractor(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, FavvrioutAccountInerface.FavriouteAccountCallBack callBack) {
        this.daoSession=daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        this.callBack=callBack;
    }
    public void getFavrioutesAccounts(){
        ArrayList<FavrioteAccountModel> favrioteAccountModels=new ArrayList<>();
        // Reads all rows of the favourite-account table; the shared preferences held by this class
        // are not used here.
        List<FavrioteAccountModel>  favrioteAccountModelList= daoSession.getFavrioteAccountModelDao().loadAll();
        // The callback fires only for a non-null list, so a null result delivers nothing, while an
        // empty list is still passed on.
        if(favrioteAccountModelList!=null){
            // The cast passes the DAO's own list instance, not a copy.
            callBack.onFavrivoutAccountFetched((ArrayList)favrioteAccountModelList);
        }
    }

}
