package com.nornerix.microbanking.trafficPayment.pojo;

/**
 * Answer to a chit payment: status, message, the EPB number and the transaction.
 */
public class ChitPaymentResponse {

    private String status;
    private String message;
    /**
     * Gson matches fields by name, so this spelling must stay as the JSON key.
     */
    private String ebpnumber;
    private ChitPaymentDetails details;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEbpnumber() {
        return ebpnumber;
    }

    public ChitPaymentDetails getDetails() {
        return details;
    }
}
