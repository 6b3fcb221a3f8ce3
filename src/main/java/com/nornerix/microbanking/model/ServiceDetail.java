package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.parceler.Parcel;

/**
 * A payment service the server lists: its id, its unique identifier (a name of
 * Constant.Service), the name shown, its icon (under "mbank/serviceIcon/"), instructions, the label
 * of the number it is paid to with that number's prefixes and lengths, and whether the customer
 * marked it as a favourite.
 * greenDAO entity (table "SERVICE_DETAIL", see {@link ServiceDetailDao}); travels in intents with
 * Parcels.wrap.
 */
@Entity
@Parcel
public class ServiceDetail {

    /**
     * Primitive, so there is no "unset" key. A new object carries 0, and the DAO always binds it,
     * so the object is stored under _id 0 unless the id is set first.
     */
    @Id
    long id;
    String uniqueIdentifier;
    String service;
    String icon;
    String instructions;
    String labelName;
    /** Allowed starts of the number, comma separated, or null. */
    String labelPrefix;
    /**
     * Both lengths are held and stored as TEXT, so callers must parse them. Either may be null.
     */
    String labelMinLength;
    String labelMaxLength;
    /**
     * Stored as INTEGER 1 or 0 in a NOT NULL column.
     */
    boolean favourite;

    /**
     * The parameter order matches the column order the DAO passes in readEntity. Reordering
     * parameters here means changing that call too.
     */
    public ServiceDetail(long id, String uniqueIdentifier, String service, String icon, String instructions,
                         String labelName, String labelPrefix, String labelMinLength, String labelMaxLength,
                         boolean favourite) {
        this.id = id;
        this.uniqueIdentifier = uniqueIdentifier;
        this.service = service;
        this.icon = icon;
        this.instructions = instructions;
        this.labelName = labelName;
        this.labelPrefix = labelPrefix;
        this.labelMinLength = labelMinLength;
        this.labelMaxLength = labelMaxLength;
        this.favourite = favourite;
    }

    /**
     * Parceler builds the object through this constructor before it fills the fields.
     */
    public ServiceDetail() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelPrefix() {
        return labelPrefix;
    }

    public void setLabelPrefix(String labelPrefix) {
        this.labelPrefix = labelPrefix;
    }

    public String getLabelMinLength() {
        return labelMinLength;
    }

    public void setLabelMinLength(String labelMinLength) {
        this.labelMinLength = labelMinLength;
    }

    public String getLabelMaxLength() {
        return labelMaxLength;
    }

    public void setLabelMaxLength(String labelMaxLength) {
        this.labelMaxLength = labelMaxLength;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
