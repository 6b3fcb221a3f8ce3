package com.nornerix.microbanking.model.airlines;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.parceler.Parcel;

/**
 * An airport the airlines fly between: its code (e.g. "KTM", sent with searches) and its name.
 * greenDAO entity (table "AIRLINES_SECTOR", see
 * {@link com.nornerix.microbanking.model.AirlinesSectorDao}); travels in intents with
 * Parcels.wrap.
 */
@Entity
@Parcel
public class AirlinesSector {

    @Id
    Long id;
    /**
     * Searches send the code (sectorFrom, sectorTo); the name is only shown.
     */
    String sectorCode;
    String sectorName;

    /**
     * Order is id, code, name. Both strings are text, so swapped arguments still compile.
     */
    public AirlinesSector(Long id, String sectorCode, String sectorName) {
        this.id = id;
        this.sectorCode = sectorCode;
        this.sectorName = sectorName;
    }

    /**
     * Parceler and greenDAO create the object with this before setting its fields.
     */
    public AirlinesSector() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSectorCode() {
        return sectorCode;
    }

    public void setSectorCode(String sectorCode) {
        this.sectorCode = sectorCode;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }
}
