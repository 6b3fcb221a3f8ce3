package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Forex rates. The list is an ArrayList (Gson's list), which callers cast to.
 */
public class ForexResponse {

    /**
     * Null, not empty, when the body lacks "details".
     */
    @SerializedName("details")
    private List<ForexDetail> mDetails;

    public List<ForexDetail> getDetails() {
        return mDetails;
    }
}
