package com.nornerix.microbanking.trafficPayment.pojo;

/**
 * The transaction of a chit payment.
 */
public class ChitPaymentDetails {

    /**
     * Reached through the details object of ChitPaymentResponse.
     */
    private String transactionIdentifier;

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
