/*
 * Gson fills the list from the JSON "details" array; with no such key, getDetails returns null.
 */
package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's accounts.
 */
public class AccountResponse {

    @SerializedName("details")
    private ArrayList<AccountDetail> mDetails;

    public ArrayList<AccountDetail> getDetails() {
        return mDetails;
    }
}
