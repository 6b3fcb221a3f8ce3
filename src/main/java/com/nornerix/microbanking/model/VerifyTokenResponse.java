package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the token check: details is 1 when the previous token belongs to the same customer.
 */
public class VerifyTokenResponse {

    /**
     * A primitive int, so a missing "details" key reads as 0, never as 1.
     */
    @SerializedName("details")
    private int mDetails;

    public int getDetails() {
        return mDetails;
    }
}
