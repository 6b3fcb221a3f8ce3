package com.nornerix.microbanking.model.connectIps;

import com.google.gson.annotations.SerializedName;

/**
 * The charge the bank takes for a payment or transfer of a given amount.
 */
public class SchemeChargeResponse {

    /**
     * Boxed, so a missing charge reads as null, not 0.
     */
    @SerializedName("details")
    private Double mDetails;

    public Double getDetails() {
        return mDetails;
    }
}
