package com.nornerix.microbanking.main.home.model;

/**
 * A banking function the bank turns on or off for the customer: its unique identifier (e.g.
 * "statement", or a name of Constant.BankingService) and its status ("Active" when on). The home
 * keeps the server's list as JSON in the preferences (getBankingServices).
 */
public class BankingService {

    /**
     * Gson fills these fields from the server JSON. A field is null when its key is absent.
     */
    private String uniqueIdentifier;
    private String status;

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public String getStatus() {
        return status;
    }
}
