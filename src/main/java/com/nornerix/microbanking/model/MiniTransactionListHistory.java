package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * One page of the customer's transaction history; pages count from 0 and lastPage is the number
 * of the last one.
 */
@Parcel
public class MiniTransactionListHistory {

    @SerializedName("transactionList")
    ArrayList<TransactionDetail> transactionList;
    /**
     * Boxed: null when the server omits the key, so unboxing it unchecked throws
     * NullPointerException. On the last page currentPage equals lastPage, e.g. 2 of pages 0 to 2.
     */
    @SerializedName("currentPage")
    Integer currentPage;
    @SerializedName("lastPage")
    Integer lastPage;

    public ArrayList<TransactionDetail> getTransactionList() {
        return transactionList;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
