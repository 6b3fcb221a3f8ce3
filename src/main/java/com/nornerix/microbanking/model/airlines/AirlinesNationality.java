package com.nornerix.microbanking.model.airlines;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.parceler.Parcel;

/**
 * A nationality a passenger can travel under: its code (sent with searches and bookings) and its
 * name (shown).
 * greenDAO entity (table "AIRLINES_NATIONALITY", see
 * {@link com.nornerix.microbanking.model.AirlinesNationalityDao}); travels in intents with
 * Parcels.wrap.
 */
@Entity
@Parcel
public class AirlinesNationality {

    @Id
    Long id;
    /**
     * Requests send the code; the name is only shown.
     */
    String nationalityCode;
    String nationalityName;

    /**
     * Order is id, code, name. Both strings are text, so swapped arguments still compile but mix
     * up code and name.
     */
    public AirlinesNationality(Long id, String nationalityCode, String nationalityName) {
        this.id = id;
        this.nationalityCode = nationalityCode;
        this.nationalityName = nationalityName;
    }

    /**
     * Parceler and greenDAO create the object with this before setting its fields.
     */
    public AirlinesNationality() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getNationalityName() {
        return nationalityName;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }
}
