package com.nornerix.microbanking.government.SSF.model;

import java.io.Serializable;

/**
 * The server's answer to a Social Security Fund payment: its message, the transaction it made and
 * the fund's own request and transaction ids.
 */
public class SsfPaymentResponse implements Serializable {

    /**
     * The fund's reply text for this payment, separate from the ids in detail.
     */
    private String message;
    private String transactionIdentifier;
    private Detail detail;

    public String getMessage() {
        return message;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * The fund's own ids for this payment: the request it took and the transaction it made.
     */
    public static class Detail implements Serializable {

        private String requestId;
        private String vendorTransId;

        public String getRequestId() {
            return requestId;
        }

        public String getVendorTransId() {
            return vendorTransId;
        }
    }
}
