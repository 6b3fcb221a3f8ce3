package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the transaction history request: one page of it.
 */
public class TransactionResponse {

    /**
     * Null when the answer carries no "details" key.
     */
    @SerializedName("details")
    private MiniTransactionListHistory details;

    public MiniTransactionListHistory getDetails() {
        return details;
    }
}
