package com.nornerix.microbanking.model.forex;

import com.google.gson.annotations.SerializedName;

/**
 * The "query" part of the exchange-rate feed.
 */
public class Query {

    /**
     * Null when the "query" part has no "results".
     */
    @SerializedName("results")
    private Results mResults;

    public Results getResults() {
        return mResults;
    }
}
