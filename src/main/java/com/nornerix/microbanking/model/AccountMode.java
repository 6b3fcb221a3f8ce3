package com.nornerix.microbanking.model;

/**
 * The kind of an account, as the server names it; the value is the name shown.
 */
public enum AccountMode {
    /**
     * The constant names are stored in the database. The display value can change freely, but the
     * names cannot.
     */
    SAVING("Saving"),
    CURRENT("Current"),
    FIXED("Fixed Deposit"),
    LOAN("Loan");

    private final String value;

    AccountMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
