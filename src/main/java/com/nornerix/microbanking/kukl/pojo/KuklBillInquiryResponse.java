/*
 * Wraps the inquiry's single detail block. Both classes are Serializable because
 * KuklPaymentFragment puts the whole response into an Intent extra.
 */
package com.nornerix.microbanking.kukl.pojo;

import java.io.Serializable;

/**
 * A KUKL (water) customer as the bill inquiry finds them.
 */
public class KuklBillInquiryResponse implements Serializable {

    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail implements Serializable {

        private String customerName;
        private String customerNo;
        private String areaNumber;
        /**
         * This is the code sent with the payment; the name, number and area are only shown to the
         * user.
         */
        private String customerCode;

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public String getAreaNumber() {
            return areaNumber;
        }

        public String getCustomerCode() {
            return customerCode;
        }
    }
}
