package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the device verification of the GOODWILL variant.
 */
public class VerifyResponseGoodWill {

    /**
     * Holds SmsTokenDetails; null when the answer has no "details" key.
     */
    @SerializedName("details")
    private SmsTokenDetails mDetails;

    public SmsTokenDetails getDetails() {
        return mDetails;
    }
}
