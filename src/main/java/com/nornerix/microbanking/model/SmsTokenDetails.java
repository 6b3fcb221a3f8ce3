/*
 * A greenDAO entity that holds a nullable key and one client string; SmsTokenDetailsDao stores it
 * and loads it through the two-argument constructor and the setters.
 */
package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The verified device's client code (GOODWILL variant).
 * greenDAO entity (table "SMS_TOKEN_DETAILS", see {@link SmsTokenDetailsDao}).
 */
@Entity
public class SmsTokenDetails {

    /**
     * Stays null until the object is inserted; then the DAO sets it to the row id that SQLite
     * assigned.
     */
    @Id
    private Long id;
    private String client;

    public SmsTokenDetails(Long id, String client) {
        this.id = id;
        this.client = client;
    }

    public SmsTokenDetails() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
