/*
 * Plain mutable holder for one branch, with getters and setters for each field. It is built either
 * by Gson, as an element of BankBranchesResponse, or by BranchDetailDao from an eight-column row.
 */
package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One branch of the bank.
 * greenDAO entity (table "BRANCH_DETAIL", see {@link BranchDetailDao}).
 */
@Entity
public class BranchDetail {

    /**
     * Null until a key is known. BranchDetailDao fills it from the _id column or from the row id
     * after insert, and a null id on insert lets SQLite choose one.
     */
    @Id
    private Long id;
    private String branchCode;
    private String name;
    private String address;
    private String email;
    private String mobileNumber;
    private String telephoneNumber;
    private String branchManager;

    /**
     * Parameters run in column order (id, branchCode, name, address, email, mobileNumber,
     * telephoneNumber, branchManager), which is the order BranchDetailDao.readEntity passes cursor
     * columns 0 to 7. Reordering them would mix up fields read from the database.
     */
    public BranchDetail(Long id, String branchCode, String name, String address, String email, String mobileNumber, String telephoneNumber, String branchManager) {
        this.id = id;
        this.branchCode = branchCode;
        this.name = name;
        this.address = address;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.telephoneNumber = telephoneNumber;
        this.branchManager = branchManager;
    }

    /**
     * Leaves every field null, including id.
     */
    public BranchDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getBranchManager() {
        return branchManager;
    }

    public void setBranchManager(String branchManager) {
        this.branchManager = branchManager;
    }
}
