package com.nornerix.microbanking.brokerpayment.brokerlist.model;

/**
 * A stock broker the bank collects payments for: its name and the code a payment names it by.
 * Travels between screens as JSON.
 */
public class Broker {

    private String name;
    private String code;

    public Broker(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
