package com.nornerix.microbanking.connectIps.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The details of a finished transaction for the transaction details screen: its identifier and
 * its rows (label to value, in the order shown). Travels as JSON.
 */
public class PaymentDetailsModel {

    // The rows of a transfer, as the transfer details layout shows them.
    public static final String TO_ACCOUNT = "Sent To";
    public static final String ACCOUNT_HOLDER = "Account Holder";
    public static final String BANK = "Bank";
    public static final String FROM_ACCOUNT = "Sent From";
    public static final String AMOUNT = "Amount";
    public static final String CHARGE = "Charge";
    public static final String REMARKS = "Remarks";
    public static final String DATE = "Date";

    private String transactionId;
    /**
     * A LinkedHashMap keeps rows in the order they were put, which is the order the screen lists
     * them. An object read back from JSON starts with this empty map.
     */
    private Map<String, String> details = new LinkedHashMap<>();

    /**
     * Keeps the caller's map itself, so that map's iteration order decides the row order.
     */
    public PaymentDetailsModel(String transactionId, Map<String, String> details) {
        this.transactionId = transactionId;
        this.details = details;
    }

    /**
     * Used when read back from JSON.
     */
    public PaymentDetailsModel() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Map<String, String> getDetails() {
        return details;
    }
}
