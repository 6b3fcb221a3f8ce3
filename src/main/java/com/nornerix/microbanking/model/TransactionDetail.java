package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One transaction the customer made through the app: the service paid, from which account, how
 * much, when and its status. airlinesPdfUrl is set only for airline tickets (the ticket's PDF,
 * relative to the API address).
 */
@Parcel
public class TransactionDetail {

    /**
     * Fields stay package-private and non-final. Gson fills them by the JSON keys below, and
     * Parceler copies them when the object travels in an intent.
     */
    @SerializedName("transactionIdentifier")
    String transactionIdentifier;
    @SerializedName("service")
    String service;
    @SerializedName("accountNumber")
    String accountNumber;
    /**
     * Amount and date are kept as text, exactly as the server sends them.
     */
    @SerializedName("amount")
    String amount;
    @SerializedName("date")
    String date;
    @SerializedName("status")
    String status;
    @SerializedName("airlinesPdfUrl")
    String airlinesPdfUrl;

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public String getService() {
        return service;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getAirlinesPdfUrl() {
        return airlinesPdfUrl;
    }
}
