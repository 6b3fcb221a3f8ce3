package com.nornerix.microbanking.main.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * A banking function the bank turns on or off for the customer. Its members come with the screens
 * that read them.
 */
public class BankingService {

    // Banking area: the statement screen offers the full statement when "statement" is "Active".
    @SerializedName("uniqueIdentifier")
    private String uniqueIdentifier;
    @SerializedName("status")
    private String status;

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public String getStatus() {
        return status;
    }
}
