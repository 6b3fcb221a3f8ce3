package com.nornerix.microbanking.kukl.pojo;

import java.io.Serializable;

/**
 * Answer to a KUKL bill payment: its transaction.
 */
public class KuklPaymentResponse implements Serializable {

    /**
     * Passed on to the detail screen along with the inquiry, the amount and the remarks.
     */
    private String transactionIdentifier;

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
