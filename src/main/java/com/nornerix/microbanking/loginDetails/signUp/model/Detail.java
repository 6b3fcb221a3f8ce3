/*
 * Holds the detail part of the sign-up response as Gson maps it from the "message" and "otpSent"
 * keys; the sign-up model uses otpSent to pick its success path.
 */
package com.nornerix.microbanking.loginDetails.signUp.model;

import com.google.gson.annotations.SerializedName;

public class Detail {



    @SerializedName("message")
    private String mMessage;
    @SerializedName("otpSent")
    private Boolean mOtpSent;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Boolean getOtpSent() {
        return mOtpSent;
    }

    public void setOtpSent(Boolean otpSent) {
        mOtpSent = otpSent;
    }

}
