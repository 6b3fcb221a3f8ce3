/*
 * Gson model of the customer details answer, filled from the JSON keys named in the annotations.
 * It has getters only, so values stay as the server sent them, and a missing key leaves its field
 * null.
 */
package com.nornerix.microbanking.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in customer's details, with the name of the customer's bank.
 */
public class Details {

    @SerializedName("name")
    private String mName;
    @SerializedName("mobileNumber")
    private String mMobileNumber;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("bankName")
    private String mBankName;

    public String getName() {
        return mName;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBankName() {
        return mBankName;
    }
}
