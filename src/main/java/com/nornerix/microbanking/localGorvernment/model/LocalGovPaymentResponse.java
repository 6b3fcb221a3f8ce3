package com.nornerix.microbanking.localGorvernment.model;

import java.io.Serializable;

/**
 * The server's answer to a local government tax payment: the transaction it made.
 */
public class LocalGovPaymentResponse implements Serializable {

    private Details details;

    public Details getDetails() {
        return details;
    }

    /**
     * Here the message and transaction sit in this nested object, not at the top level as in the
     * SSF and SWC answers.
     */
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
