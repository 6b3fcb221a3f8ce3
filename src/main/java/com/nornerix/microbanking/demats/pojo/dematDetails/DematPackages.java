package com.nornerix.microbanking.demats.pojo.dematDetails;

/**
 * One renewal package of a demat rate: its duration, amount and service charge.
 */
public class DematPackages {

    private String duration;
    private String amount;
    /**
     * Kept apart from amount. The spinner row shows only the duration and the amount.
     */
    private String serviceCharge;

    public String getDuration() {
        return duration;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }
}
