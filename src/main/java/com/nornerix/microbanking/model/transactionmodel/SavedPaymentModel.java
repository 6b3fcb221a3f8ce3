/*
 * Stores the outcome of one payment on the phone as a greenDAO row, kept under its service
 * identifier. Entities are created empty, filled through the setters and read back through the
 * getters.
 */
package com.nornerix.microbanking.model.transactionmodel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A payment kept on the phone under its service identifier. greenDAO entity (table
 * "SAVED_PAYMENT_MODEL", see {@link com.nornerix.microbanking.model.SavedPaymentModelDao}).
 */
@Entity
public class SavedPaymentModel {

    /**
     * Stays null until greenDAO inserts the row; a null key lets greenDAO assign a new one on
     * insert.
     */
    @Id
    Long id;
    String serviceIdentifier;
    String code;
    String date;
    String message;
    String serviceTo;
    /**
     * The amount is kept as the text it was given and is never parsed here.
     */
    String amount;
    String transactionIdentifier;

    /**
     * The only constructor, so every field starts null and has to be set one by one.
     */
    public SavedPaymentModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceIdentifier() {
        return serviceIdentifier;
    }

    public void setServiceIdentifier(String serviceIdentifier) {
        this.serviceIdentifier = serviceIdentifier;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServiceTo() {
        return serviceTo;
    }

    public void setServiceTo(String serviceTo) {
        this.serviceTo = serviceTo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }
}
