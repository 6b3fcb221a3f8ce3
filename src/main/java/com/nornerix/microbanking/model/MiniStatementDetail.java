package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * A mini statement: the account's latest entries and its available balance on a date.
 */
@Parcel
public class MiniStatementDetail {

    /**
     * Fields are package-private so Parceler can copy them without reflection when this goes into
     * a Parcel.
     */
    @SerializedName("ministatementList")
    ArrayList<StatementDetail> ministatementList;
    /**
     * Balance and date stay text as received.
     */
    @SerializedName("availableBalance")
    String availableBalance;
    @SerializedName("balanceDate")
    String balanceDate;

    public ArrayList<StatementDetail> getMinistatementList() {
        return ministatementList;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBalanceDate() {
        return balanceDate;
    }
}
