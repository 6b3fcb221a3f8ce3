/*
 * Gson target whose JSON "details" array becomes the list of Bid objects; null when the key is
 * missing.
 */
package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer's share bids.
 */
public class BidResponse {

    @SerializedName("details")
    private List<Bid> mDetails;

    public List<Bid> getDetails() {
        return mDetails;
    }
}
