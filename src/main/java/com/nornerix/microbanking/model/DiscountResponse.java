package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Discount outlets for the bank's card holders. The list is an ArrayList (Gson's list), which callers cast to.
 */
public class DiscountResponse {

    /**
     * Null, not empty, when the body lacks "details"; check before casting or iterating.
     */
    @SerializedName("details")
    private List<DiscountDetail> mDetails;

    public List<DiscountDetail> getDetails() {
        return mDetails;
    }
}
