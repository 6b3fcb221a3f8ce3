package com.nornerix.microbanking.model.airlines;

import org.parceler.Parcel;

import java.util.List;

/**
 * The flights of a search: outbound (from the search's origin on its departure date) and, for a
 * round trip, inbound (back on its return date).
 */
@Parcel
public class FlightAvailability {

    /**
     * Field names double as JSON keys. Check each leg for null before reading its flights.
     */
    Flights outbound;
    Flights inbound;

    public Flights getOutbound() {
        return outbound;
    }

    public Flights getInbound() {
        return inbound;
    }

    /**
     * The flights of one leg.
     */
    @Parcel
    public static class Flights {
        List<Flight> flights;

        public List<Flight> getFlights() {
            return flights;
        }
    }
}
