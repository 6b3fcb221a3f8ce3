package com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a full statement: date, particulars, the debit or the credit, and the balance
 * after it.
 */
public class AccountStatementDtos {

    /**
     * Values are kept as strings, as received; nothing here parses them.
     */
    @SerializedName("transactionDate")
    private String transactionDate;
    @SerializedName("particulars")
    private String particulars;
    /**
     * Debit and credit are separate fields, one for each side of the entry.
     */
    @SerializedName("debit")
    private String debit;
    @SerializedName("credit")
    private String credit;
    @SerializedName("balance")
    private String balance;

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getParticulars() {
        return particulars;
    }

    public String getDebit() {
        return debit;
    }

    public String getCredit() {
        return credit;
    }

    public String getBalance() {
        return balance;
    }
}
