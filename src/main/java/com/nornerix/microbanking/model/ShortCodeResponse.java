/*
 * A greenDAO entity that pairs a nullable key with one text value; ShortCodeResponseDao reads and
 * writes it through the two-argument constructor, the getters and the setters.
 */
package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The bank's SMS short code, in details.
 * greenDAO entity (table "SHORT_CODE_RESPONSE", see {@link ShortCodeResponseDao}).
 */
@Entity
public class ShortCodeResponse {

    /**
     * Null on a new object, so SQLite picks the row id on insert and the DAO then writes it back
     * here.
     */
    @Id
    private Long id;
    private String details;

    public ShortCodeResponse(Long id, String details) {
        this.id = id;
        this.details = details;
    }

    public ShortCodeResponse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
