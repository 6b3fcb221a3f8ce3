package com.nornerix.microbanking.localGorvernment.model;

import java.io.Serializable;

/**
 * A taxpayer's bill at the local government: who pays, where, and how much is due.
 */
public class LGBillInquiryResponseDetails implements Serializable {

    private String taxPayerType;
    private String taxPayerName;
    private String district;
    private String vdc;
    private String wardNumber;
    /**
     * The amount due, kept as the text the server sends; it is not parsed here.
     */
    private String amount;

    public String getTaxPayerType() {
        return taxPayerType;
    }

    public String getTaxPayerName() {
        return taxPayerName;
    }

    public String getDistrict() {
        return district;
    }

    public String getVdc() {
        return vdc;
    }

    public String getWardNumber() {
        return wardNumber;
    }

    public String getAmount() {
        return amount;
    }
}
