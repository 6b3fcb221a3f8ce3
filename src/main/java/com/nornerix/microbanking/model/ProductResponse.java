package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bank's deposit products. The list is an ArrayList (Gson's list), which callers cast to.
 */
public class ProductResponse {

    /**
     * Null, not empty, when the body lacks "details"; check before casting.
     */
    @SerializedName("details")
    private List<ProductDetail> mDetails;

    public List<ProductDetail> getDetails() {
        return mDetails;
    }
}
