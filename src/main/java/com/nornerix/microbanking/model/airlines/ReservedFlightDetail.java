package com.nornerix.microbanking.model.airlines;

import org.parceler.Parcel;

/**
 * A reservation of flights: its id at the airline, which the booking names.
 */
@Parcel
public class ReservedFlightDetail {

    /**
     * The reservation's id at the airline, not a row id in this app; null if the answer lacks it.
     */
    String airlineId;

    public String getAirlineId() {
        return airlineId;
    }
}
