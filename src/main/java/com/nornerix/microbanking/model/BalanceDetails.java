package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The balance of one account on a date, as the balance screen shows it.
 */
@Parcel
public class BalanceDetails {

    /**
     * Every value, including balance and date, is kept as the server's text and never parsed into
     * a number or date here.
     */
    @SerializedName("accountNumber")
    String accountNumber;
    @SerializedName("balance")
    String balance;
    @SerializedName("date")
    String date;
    @SerializedName("bank")
    String bank;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    public String getBank() {
        return bank;
    }
}
