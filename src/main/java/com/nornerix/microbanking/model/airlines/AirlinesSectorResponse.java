/*
 * Holds the airports a server answer lists under "details", which Gson reads into AirlinesSector
 * objects; the list is null when the key is absent.
 */
package com.nornerix.microbanking.model.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The airports the airlines fly between.
 */
public class AirlinesSectorResponse {

    @SerializedName("details")
    private List<AirlinesSector> airlinesSectorList;

    public List<AirlinesSector> getAirlinesSectorList() {
        return airlinesSectorList;
    }
}
