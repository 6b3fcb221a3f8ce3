package com.nornerix.microbanking.airlinesNew.passengerDetail;

/**
 * Seat category of a passenger form; the string value is what the form shows and what is sent as
 * the passenger's seat type.
 */
public enum FlightSeatType {
    ADULT("Adult", 0), CHILD("Child", 1);

    private final String stringValue;
    private final int intValue;

    private FlightSeatType(String s, int i) {
        stringValue = s;
        intValue = i;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

}
