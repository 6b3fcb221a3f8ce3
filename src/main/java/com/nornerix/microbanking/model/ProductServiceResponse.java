package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bank's services. The list is an ArrayList (Gson's list), which callers cast to.
 */
public class ProductServiceResponse {

    /**
     * Null, not empty, when the body lacks "details"; check before casting.
     */
    @SerializedName("details")
    private List<ProdServiceDetail> mDetails;

    public List<ProdServiceDetail> getDetails() {
        return mDetails;
    }
}
