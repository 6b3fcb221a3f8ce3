package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One entry of a mini statement: date, remarks, amount and whether it was a debit ("DR") or a
 * credit ("CR").
 */
@Parcel
public class StatementDetail {

    /**
     * Each field stays null when its key is missing from the reply.
     */
    @SerializedName("date")
    String date;
    @SerializedName("remarks")
    String remarks;
    /**
     * The amount is kept as text as received. Nothing here parses it.
     */
    @SerializedName("amount")
    String amount;
    @SerializedName("transactionType")
    String transactionType;

    public String getDate() {
        return date;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
