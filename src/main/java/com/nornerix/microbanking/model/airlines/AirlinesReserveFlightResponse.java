/*
 * Carries the reservation from a server answer's "details" key, which Gson reads into a
 * ReservedFlightDetail.
 */
package com.nornerix.microbanking.model.airlines;

import com.google.gson.annotations.SerializedName;

/**
 * The reservation of the chosen flights.
 */
public class AirlinesReserveFlightResponse {

    @SerializedName("details")
    private ReservedFlightDetail detail;

    public ReservedFlightDetail getDetail() {
        return detail;
    }
}
