package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The payment services the bank offers the customer.
 */
public class ServiceResponse {

    /**
     * Null when the reply has no "details" key.
     */
    @SerializedName("details")
    private ArrayList<ServiceDetail> mDetails;

    public ArrayList<ServiceDetail> getDetails() {
        return mDetails;
    }
}
