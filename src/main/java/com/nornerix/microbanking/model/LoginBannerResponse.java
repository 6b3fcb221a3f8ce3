package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Banner image paths, relative to the API address.
 */
public class LoginBannerResponse {

    /**
     * Null, not empty, when the body lacks "details"; entries are paths, not full addresses.
     */
    @SerializedName("details")
    private List<String> mDetails;

    public List<String> getDetails() {
        return mDetails;
    }
}
