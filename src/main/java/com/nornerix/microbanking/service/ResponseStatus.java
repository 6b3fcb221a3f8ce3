package com.nornerix.microbanking.service;

/**
 * The outcome of a payment as the server reports it; the value is the text shown.
 */
public enum ResponseStatus {
    /**
     * The constant's name and its value differ in case; compare server text with getValue.
     */
    SUCCESS("Success");

    private final String value;

    ResponseStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
