package com.nornerix.microbanking.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the customer details request.
 */
public class CustomerProfileResponse {

    /**
     * Null when the answer carries no "details" object.
     */
    @SerializedName("details")
    private Details mDetails;

    public Details getDetails() {
        return mDetails;
    }
}
