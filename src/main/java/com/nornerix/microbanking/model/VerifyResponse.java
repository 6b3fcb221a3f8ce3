package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The device a verified login was made from; a row means this device is verified.
 * greenDAO entity (table "VERIFY_RESPONSE", see {@link VerifyResponseDao}).
 */
@Entity
public class VerifyResponse {

    /**
     * Null until the row is inserted; the DAO then sets it to the SQLite row id.
     */
    @Id
    private Long id;
    private String deviceId;
    private String status;

    /**
     * Argument order matches the column order VerifyResponseDao.readEntity reads: id, deviceId,
     * status.
     */
    public VerifyResponse(Long id, String deviceId, String status) {
        this.id = id;
        this.deviceId = deviceId;
        this.status = status;
    }

    public VerifyResponse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
