package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One of the customer's accounts: its number, kind, bank and branch, and its main code (the
 * number as the bank's core system shows it).
 * greenDAO entity (table "ACCOUNT_DETAIL", see {@link AccountDetailDao}).
 */
@Entity
public class AccountDetail {

    /**
     * The id is null until greenDAO inserts the row. updateKeyAfterInsert then sets it to the
     * SQLite row id.
     */
    @Id
    private Long id;
    private String accountNumber;
    /**
     * The database stores the enum name, e.g. "FIXED", not the display value. Renaming a constant
     * makes old rows fail to read.
     */
    private AccountMode accountMode;
    private String bank;
    private String branch;
    private String mainCode;

    public AccountDetail(Long id, String accountNumber, AccountMode accountMode, String bank, String branch, String mainCode) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.accountMode = accountMode;
        this.bank = bank;
        this.branch = branch;
        this.mainCode = mainCode;
    }

    /**
     * An entry of an account list that is not an account, e.g. (-1, "Select Account"): the text
     * stands where the account number is shown.
     */
    public AccountDetail(Long id, String accountNumber) {
        this.id = id;
        this.accountNumber = accountNumber;
    }

    /**
     * Gson builds an account from JSON through this constructor, and any absent field stays null.
     */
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

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }
}
