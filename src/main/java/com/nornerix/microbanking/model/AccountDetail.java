package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One of the customer's accounts. Its members come with the screens that read them.
 * greenDAO entity (table "ACCOUNT_DETAIL", see {@link AccountDetailDao}).
 */
@Entity
public class AccountDetail {

    // Banking area: the members the account list, balance and statement screens read.
    @Id
    @SerializedName("id")
    private Long id;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("accountMode")
    private AccountMode accountMode;
    @SerializedName("bank")
    private String bank;
    @SerializedName("branch")
    private String branch;

    public AccountDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public AccountMode getAccountMode() {
        return accountMode;
    }

    public void setAccountMode(AccountMode accountMode) {
        this.accountMode = accountMode;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
