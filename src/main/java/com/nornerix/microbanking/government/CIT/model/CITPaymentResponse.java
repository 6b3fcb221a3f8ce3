package com.nornerix.microbanking.government.CIT.model;

import java.io.Serializable;

/**
 * The server's answer to a CIT payment: its message and the transaction it made.
 */
public class CITPaymentResponse implements Serializable {

    /**
     * Serializable so the fragment can pass the answer to the receipt screen in an Intent.
     */
    private String message;
    private String transactionIdentifier;

    public String getMessage() {
        return message;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
