package com.nornerix.microbanking.datapack.pojo;

import org.parceler.Parcel;

/**
 * One data pack of an operator, as the server lists it; travels to and from
 * SelectDatapackActivity with Parcels.wrap.
 */
@Parcel
public class DataPackPackage {

    /**
     * The fields are package-private with no setters. The Parceler-generated wrapper in this
     * package reads and writes them directly.
     */
    String code;
    String name;
    String description;
    /**
     * The amount is text and is shown exactly as the server sent it.
     */
    String amount;
    String validity;
    String category;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public String getCategory() {
        return category;
    }
}
