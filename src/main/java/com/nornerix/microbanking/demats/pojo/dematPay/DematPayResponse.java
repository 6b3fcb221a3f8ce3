package com.nornerix.microbanking.demats.pojo.dematPay;

/**
 * The server's answer to a demat payment.
 */
public class DematPayResponse {

    /**
     * The text to show the user after a demat payment.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
