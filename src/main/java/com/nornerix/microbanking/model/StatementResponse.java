package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the mini statement request.
 */
public class StatementResponse {

    /**
     * Null when the reply has no "details" key.
     */
    @SerializedName("details")
    private MiniStatementDetail details;

    public MiniStatementDetail getDetails() {
        return details;
    }
}
