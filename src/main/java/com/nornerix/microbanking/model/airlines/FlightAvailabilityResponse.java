/*
 * Unwraps a search answer: Gson reads "details" into Detail, whose flightAvailability holds the
 * outbound and inbound flights; each level is null when its key is missing.
 */
package com.nornerix.microbanking.model.airlines;

import com.google.gson.annotations.SerializedName;

/**
 * The flights found for a search.
 */
public class FlightAvailabilityResponse {

    @SerializedName("details")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private FlightAvailability flightAvailability;

        public FlightAvailability getFlightAvailability() {
            return flightAvailability;
        }
    }
}
