package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to the account list request: the customer's accounts.
 */
public class AccountResponse {

    @SerializedName("details")
    private ArrayList<AccountDetail> details;

    public ArrayList<AccountDetail> getDetails() {
        return details;
    }
}
