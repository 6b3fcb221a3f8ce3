/*
 * Pairs each passenger seat category with a display label and an integer code; passenger forms
 * show the label and submit it as the seat type.
 */
package com.nornerix.microbanking.airlinesNew.passengerDetail;

public enum FlightSeatType {
    ADULT("Adult", 0), CHILD("Child", 1);

    private final String stringValue;
    private final int intValue;

    private FlightSeatType(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

}
