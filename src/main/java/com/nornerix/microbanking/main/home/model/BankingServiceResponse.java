package com.nornerix.microbanking.main.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The banking functions of the customer's bank, each with its status.
 */
public class BankingServiceResponse {

    /**
     * This is null, not empty, when the response has no "details" key.
     */
    @SerializedName("details")
    private ArrayList<BankingService> mDetails;

    public ArrayList<BankingService> getDetails() {
        return mDetails;
    }
}
