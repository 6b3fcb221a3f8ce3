package com.nornerix.microbanking.model;

/**
 * The kind of an account, as the server names it; getValue is the name shown to the customer.
 */
public enum AccountMode {
    SAVING("Saving"),
    CURRENT("Current"),
    LOAN("Loan");

    private final String value;

    AccountMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
