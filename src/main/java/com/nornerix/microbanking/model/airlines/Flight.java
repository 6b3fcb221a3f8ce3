package com.nornerix.microbanking.model.airlines;

import org.parceler.Parcel;

/**
 * One flight found for a search, priced for the search's passengers: the passenger counts, the fare
 * of each passenger type, the fuel surcharge and tax each passenger pays, and the totals.
 * Counts and fares come as text, as the airlines' system sends them.
 */
@Parcel
public class Flight {

    String flightId;
    String airline;
    String airlineImage;
    String flightDate;
    String departureTime;
    String arrivalTime;
    String currency;
    /** "T" when the ticket is refundable. */
    String refundable;
    /**
     * Passenger counts come as text, e.g. "2", and must be parsed before any arithmetic.
     */
    String adult;
    String child;
    String infant;
    /**
     * These are per-passenger fares of each type, as text, not totals.
     */
    String adultFare;
    String childFare;
    String infantFare;
    String fuelSurcharge;
    String tax;
    /**
     * The totals are boxed, so any the server leaves out arrive as null, and unboxing them then
     * throws.
     */
    Double totalAmount;
    Double cashBack;
    Double totalCashBack;
    Double totalFeeTax;
    Integer totalPassengerCount;
    Double totalAgencyCommission;

    public String getFlightId() {
        return flightId;
    }

    public String getAirline() {
        return airline;
    }

    public String getAirlineImage() {
        return airlineImage;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRefundable() {
        return refundable;
    }

    public String getAdult() {
        return adult;
    }

    public String getChild() {
        return child;
    }

    public String getInfant() {
        return infant;
    }

    public String getAdultFare() {
        return adultFare;
    }

    public String getChildFare() {
        return childFare;
    }

    public String getInfantFare() {
        return infantFare;
    }

    public String getFuelSurcharge() {
        return fuelSurcharge;
    }

    public String getTax() {
        return tax;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getCashBack() {
        return cashBack;
    }

    public Double getTotalCashBack() {
        return totalCashBack;
    }

    public Double getTotalFeeTax() {
        return totalFeeTax;
    }

    public Integer getTotalPassengerCount() {
        return totalPassengerCount;
    }

    public Double getTotalAgencyCommission() {
        return totalAgencyCommission;
    }
}
