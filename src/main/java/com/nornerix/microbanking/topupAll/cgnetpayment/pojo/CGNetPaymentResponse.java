/*
 * Carries the server's message and the nested transaction details; both classes are Serializable
 * because the whole object is passed to the success screen as an Intent extra.
 */
package com.nornerix.microbanking.topupAll.cgnetpayment.pojo;

import java.io.Serializable;

/**
 * Answer to a CGNet payment: the server's message and the transaction.
 */
public class CGNetPaymentResponse implements Serializable {

    private String message;
    private Details details;

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details implements Serializable {

        private String transactionIdentifier;

        public String getTransactionIdentifier() {
            return transactionIdentifier;
        }
    }
}
