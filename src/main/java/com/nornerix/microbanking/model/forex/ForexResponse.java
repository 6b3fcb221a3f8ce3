package com.nornerix.microbanking.model.forex;

import com.google.gson.annotations.SerializedName;

/**
 * Exchange-rate feed read by the older ForexFragment: {"query": {"results": {"rate": [...]}}}.
 */
public class ForexResponse {

    /**
     * Null when the feed has no "query" key.
     */
    @SerializedName("query")
    private Query mQuery;

    public Query getQuery() {
        return mQuery;
    }
}
