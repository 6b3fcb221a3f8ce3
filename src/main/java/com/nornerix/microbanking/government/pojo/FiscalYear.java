package com.nornerix.microbanking.government.pojo;

/**
 * A fiscal year: the text shown (e.g. "2081/82") and the value sent.
 */
public class FiscalYear {

    private String display;
    /**
     * The value sent to the server for this year, not the display text.
     */
    private String value;

    public String getDisplay() {
        return display;
    }

    public String getValue() {
        return value;
    }
}
