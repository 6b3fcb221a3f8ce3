/*
 * Holds one beneficiary as plain mutable fields with getters and setters. BeneficiaryDetailDao can
 * fill the same object from a database row, or it can be built in full through the six-argument
 * constructor.
 */
package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.parceler.Parcel;

/**
 * A saved transfer beneficiary: name, account number, bank, and branch (name and id of a
 * BranchDetail). Sent to the server as it is, kept in greenDAO, and passed between screens with
 * Parcels.wrap.
 */
@Entity
@Parcel
public class BeneficiaryDetail {

    /**
     * Null until a key is known; BeneficiaryDetailDao sets it from the SQLite row id after insert.
     */
    @Id
    Long id;
    String name;
    String accountNumber;
    String bankName;
    String bankBranchName;
    /**
     * Primitive, so it is 0 when never set. BeneficiaryDetailDao stores it in a NOT NULL column
     * and reads it back without a null check.
     */
    long bankBranchId;

    public BeneficiaryDetail(Long id, String name, String accountNumber, String bankName, String bankBranchName, long bankBranchId) {
        this.id = id;
        this.name = name;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
        this.bankBranchName = bankBranchName;
        this.bankBranchId = bankBranchId;
    }

    /**
     * BeneficiaryDetailDao.readEntity creates entities with this constructor and then fills every
     * field through the setters.
     */
    public BeneficiaryDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public long getBankBranchId() {
        return bankBranchId;
    }

    public void setBankBranchId(long bankBranchId) {
        this.bankBranchId = bankBranchId;
    }
}
