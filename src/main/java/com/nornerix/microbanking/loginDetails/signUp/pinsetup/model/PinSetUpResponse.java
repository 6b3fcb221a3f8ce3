package com.nornerix.microbanking.loginDetails.signUp.pinsetup.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to setting the MPIN at sign-up.
 */
public class PinSetUpResponse {

    /**
     * Only the server's message is read from this answer.
     */
    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
