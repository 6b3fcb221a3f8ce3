package com.nornerix.microbanking.model.airlines;

import com.nornerix.microbanking.service.ResponseStatus;

import org.parceler.Parcel;

/**
 * The ticket issued for a booking that was paid: the path of its PDF (relative to the bank's
 * address), the date and the payment's transaction identifier, and the status.
 */
@Parcel
public class AirlineTickeIssueResponse {

    String airlinesPdfUrl;
    String date;
    String transactionIdentifier;
    ResponseStatus responseStatus;

    public String getAirlinesPdfUrl() {
        return airlinesPdfUrl;
    }

    public String getDate() {
        return date;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }
}
