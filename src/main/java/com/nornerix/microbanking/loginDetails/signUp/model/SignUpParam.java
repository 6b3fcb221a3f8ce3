/*
 * Carries the account and mobile numbers, plus optional otp, message and mPin values, each
 * serialized by Gson under the JSON key named in its annotation; callers set the numbers through a
 * constructor and fill the rest with setters.
 */
package com.nornerix.microbanking.loginDetails.signUp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for sign-up and for setting the MPIN; also passed to the pin setup screen as a JSON
 * string extra and read back with Gson.
 */
public class SignUpParam implements Serializable {

    @SerializedName("accountNumber")
    private String mAccountNumber;
    @SerializedName("mobileNumber")
    private String mMobileNumber;

    @SerializedName("otp")
    private String mOtp;
    @SerializedName("message")
    private String message;
    /**
     * Has a setter but no getter, so this value leaves the object only through serialization.
     */
    @SerializedName("mPin")
    private String mPin;


    /**
     * Leaves otp, message and mPin null until their setters are called.
     */
    public SignUpParam(String mAccountNumber, String mMobileNumber) {
        this.mAccountNumber = mAccountNumber;
        this.mMobileNumber = mMobileNumber;
    }

    /**
     * Same as the two-argument form but also sets message.
     */
    public SignUpParam(String mAccountNumber, String mMobileNumber, String message) {
        this.mAccountNumber = mAccountNumber;
        this.mMobileNumber = mMobileNumber;
        this.message = message;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        mAccountNumber = accountNumber;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getmOtp() {
        return mOtp;
    }

    public void setmOtp(String mOtp) {
        this.mOtp = mOtp;
    }

    public void setmPin(String mPin) {
        this.mPin = mPin;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
