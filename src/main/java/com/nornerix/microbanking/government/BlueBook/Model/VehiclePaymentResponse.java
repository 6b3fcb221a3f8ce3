package com.nornerix.microbanking.government.BlueBook.Model;

import java.io.Serializable;

/**
 * The server's answer to a vehicle tax payment: its message and the transaction it made.
 */
public class VehiclePaymentResponse implements Serializable {

    /**
     * Serializable, like Details, because the fragment passes the whole answer to the receipt
     * screen as an Intent extra.
     */
    private Details details;

    public Details getDetails() {
        return details;
    }

    public static class Details implements Serializable {

        private String message;
        private String transactionIdentifier;

        public String getMessage() {
            return message;
        }

        public String getTransactionIdentifier() {
            return transactionIdentifier;
        }
    }
}
