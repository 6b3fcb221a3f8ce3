package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * One transfer in an account's statement list: amount, id, the two accounts, date
 * ("yyyy-MM-dd HH:mm:ss") and status ("Complete", "Pending" or "Cancel").
 */
public class StatementList {

    /**
     * Boxed Double, so it is null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("amount")
    private Double amount;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("fromAccount")
    private String fromAccount;
    @SerializedName("toAccount")
    private String toAccount;
    /**
     * The date is kept as a string. Nothing here parses it.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("transactionStatus")
    private String transactionStatus;

    public Double getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getDate() {
        return date;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
