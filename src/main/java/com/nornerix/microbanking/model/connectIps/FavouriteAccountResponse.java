package com.nornerix.microbanking.model.connectIps;

import com.google.gson.annotations.SerializedName;
import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;

import java.util.ArrayList;

/**
 * The accounts the customer keeps as favourites to send money to.
 */
public class FavouriteAccountResponse {

    /**
     * Null, not an empty list, when the answer carries no "details"; check before iterating.
     */
    @SerializedName("details")
    private ArrayList<FavrioteAccountModel> mDetails;

    public ArrayList<FavrioteAccountModel> getDetails() {
        return mDetails;
    }
}
