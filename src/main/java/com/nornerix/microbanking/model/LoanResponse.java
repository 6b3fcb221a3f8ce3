package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bank's loans. The list is an ArrayList (Gson's list), which callers cast to.
 */
public class LoanResponse {

    /**
     * Null, not empty, when the body lacks "details".
     */
    @SerializedName("details")
    private List<LoanDetail> mDetails;

    public List<LoanDetail> getDetails() {
        return mDetails;
    }
}
