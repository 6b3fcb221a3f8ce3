package com.nornerix.microbanking.bankingTab.favriouteaccount.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An account the customer keeps as a favourite to send money to: its holder, number and bank.
 * The server keeps the customer's favourites; the home stores them here for the favourites list.
 * greenDAO entity (table "FAVRIOTE_ACCOUNT_MODEL", see model.FavrioteAccountModelDao); passed to
 * the transfer screen as JSON.
 */
@Entity
public class FavrioteAccountModel {

    /**
     * A null id lets greenDAO assign the row id on insert.
     */
    @Id
    private Long id;
    /**
     * Gson reads and writes this as "accountHolderName". greenDAO names the column after the
     * field, so renaming the field changes the table.
     */
    @SerializedName("accountHolderName")
    private String acccountHolderName;
    private String accountNumber;
    private String bankName;

    /**
     * This takes every field, id included, so a row can be rebuilt as stored.
     */
    public FavrioteAccountModel(Long id, String acccountHolderName, String accountNumber, String bankName) {
        this.id = id;
        this.acccountHolderName = acccountHolderName;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
    }

    /**
     * This no-argument constructor is used to build a model before its fields are set.
     */
    public FavrioteAccountModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAcccountHolderName() {
        return acccountHolderName;
    }

    public void setAcccountHolderName(String acccountHolderName) {
        this.acccountHolderName = acccountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
