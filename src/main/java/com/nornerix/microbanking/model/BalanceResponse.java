package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a balance inquiry. Its members come with the screens that read them.
 */
public class BalanceResponse {

    // The balance screen reads the details.
    @SerializedName("details")
    private BalanceDetails details;

    /**
     * Null when the response JSON carries no "details" object.
     */
    public BalanceDetails getDetails() {
        return details;
    }
}
