package com.nornerix.microbanking.topupAll.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a top-up payment: the server's message and status, the transaction's identifier and
 * date.
 */
public class TopUpResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("date")
    private String mDate;

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public String getDate() {
        return mDate;
    }
}
