/*
 * Holds the details object of the vehicle tax answer: the fiscal year and the amount due, both as
 * text.
 */
package com.nornerix.microbanking.government.BlueBook.Model;

/**
 * The tax due on the session's vehicle.
 */
public class VehicleDetailResponse {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public static class Details {

        private String fiscalYear;
        /**
         * Kept as a string; GovernmentPaymentFragment puts it straight into the amount field.
         */
        private String amount;

        public String getFiscalYear() {
            return fiscalYear;
        }

        public String getAmount() {
            return amount;
        }
    }
}
