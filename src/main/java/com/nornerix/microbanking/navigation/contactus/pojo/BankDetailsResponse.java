/*
 * Gson binds the answer's JSON "details" object to mDetails, which getDetails returns.
 */
package com.nornerix.microbanking.navigation.contactus.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the bank details request.
 */
public class BankDetailsResponse {

    @SerializedName("details")
    private BankDetails mDetails;

    public BankDetails getDetails() {
        return mDetails;
    }
}
