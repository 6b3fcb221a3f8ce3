package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's beneficiaries (the answer to listing, adding, updating and deleting one).
 */
public class BeneficiariesResponse {

    @SerializedName("details")
    private ArrayList<BeneficiaryDetail> mDetails;

    /**
     * Null, rather than empty, when the server's answer has no "details" array.
     */
    public ArrayList<BeneficiaryDetail> getDetails() {
        return mDetails;
    }
}
