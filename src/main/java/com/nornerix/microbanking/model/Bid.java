package com.nornerix.microbanking.model;

/**
 * One of the customer's share bids: the company bid on, the issue type (IPO, FPO, ...), the value
 * of one share and the number of shares.
 */
public class Bid {

    private String bidOn;
    private String bidType;
    private int shareValue;
    private int bidQuantity;

    public String getBidOn() {
        return bidOn;
    }

    public String getBidType() {
        return bidType;
    }

    public int getShareValue() {
        return shareValue;
    }

    public int getBidQuantity() {
        return bidQuantity;
    }
}
