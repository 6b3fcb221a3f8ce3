package com.nornerix.microbanking.trafficPayment.pojo.districtModel;

import java.io.Serializable;

/**
 * A district: the name shown and the code sent.
 */
public class TrafficDistrictDetails implements Serializable {

    private String display;
    /**
     * Requests carry value. display is only for showing.
     */
    private String value;

    public String getDisplay() {
        return display;
    }

    public String getValue() {
        return value;
    }
}
