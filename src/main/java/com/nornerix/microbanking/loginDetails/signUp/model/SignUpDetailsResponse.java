/*
 * Gson-mapped reply to a sign-up request. Its status, detail and message fields are filled from
 * the JSON keys of those names and are read only through the getters below.
 */
package com.nornerix.microbanking.loginDetails.signUp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a sign-up request; status "SUCCESS" when accepted.
 */
public class SignUpDetailsResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("detail")
    private Detail mDetail;
    @SerializedName("message")
    private String mMessage;

    public String getStatus() {
        return mStatus;
    }

    public Detail getDetail() {
        return mDetail;
    }

    public String getMessage() {
        return mMessage;
    }
}
