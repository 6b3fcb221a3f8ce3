package com.nornerix.microbanking.trafficPayment.pojo;

/**
 * Answer to a chit inquiry: a status ("success" or not), a message, and the chit's details.
 */
public class ChitResponse {

    private String status;
    private String message;
    /**
     * The chit sits two levels down, in details and then hashResponse. Gson leaves either one null
     * when the JSON lacks it.
     */
    private ChitDetails details;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ChitDetails getDetails() {
        return details;
    }

    public static class ChitDetails {

        private ChitHashResponse hashResponse;

        public ChitHashResponse getHashResponse() {
            return hashResponse;
        }
    }
}
