package com.nornerix.microbanking.trafficPayment.pojo;

/**
 * A traffic fine chit as the inquiry finds it: whose it is, the fine and the charge (whole
 * rupees, as text), the charge's hash, the biller code and remarks.
 */
public class ChitHashResponse {

    /**
     * Every value is kept as the text received. Per the class comment, amount and charge are whole
     * rupees, unlike NEA bill amounts in paisa.
     */
    private String customerName;
    private String amount;
    private String charge;
    private String hashCharge;
    private String billerCode;
    private String remarks;

    public String getCustomerName() {
        return customerName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharge() {
        return charge;
    }

    public String getHashCharge() {
        return hashCharge;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getRemarks() {
        return remarks;
    }
}
