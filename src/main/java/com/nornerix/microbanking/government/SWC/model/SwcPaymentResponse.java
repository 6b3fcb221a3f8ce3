package com.nornerix.microbanking.government.SWC.model;

import java.io.Serializable;

/**
 * The server's answer to a Social Welfare Council payment: its message and the transaction it made.
 */
public class SwcPaymentResponse implements Serializable {

    private String message;
    /**
     * This answer has only the message and the transaction; no fund-side ids come back.
     */
    private String transactionIdentifier;

    public String getMessage() {
        return message;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
