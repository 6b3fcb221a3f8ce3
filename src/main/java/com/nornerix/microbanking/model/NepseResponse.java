package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * NEPSE share prices. The list is an ArrayList (Gson's list), which callers cast to.
 */
public class NepseResponse {

    /**
     * Null, not empty, when the body lacks "details"; check before casting.
     */
    @SerializedName("details")
    private List<NepseDetail> mDetails;

    public List<NepseDetail> getDetails() {
        return mDetails;
    }
}
