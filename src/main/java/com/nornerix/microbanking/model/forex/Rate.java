package com.nornerix.microbanking.model.forex;

import com.google.gson.annotations.SerializedName;

/**
 * One rate of the exchange-rate feed; bid and ask are decimal numbers as text.
 */
public class Rate {

    /**
     * The keys are capitalised in the feed ("Name", "Bid", "Ask"), and the annotations must keep
     * that case.
     */
    @SerializedName("Name")
    private String mName;
    /**
     * Bid and ask must be parsed before use; either may be null if absent.
     */
    @SerializedName("Bid")
    private String mBid;
    @SerializedName("Ask")
    private String mAsk;

    public String getName() {
        return mName;
    }

    public String getBid() {
        return mBid;
    }

    public String getAsk() {
        return mAsk;
    }
}
