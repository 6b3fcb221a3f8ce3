package com.nornerix.microbanking.trafficPayment.pojo.provinceModel;

import java.io.Serializable;

/**
 * A province: its name, its code, and whether a district must be chosen in it.
 */
public class TrafficProvinceListDetails implements Serializable {

    private String name;
    private String code;
    /**
     * Filled from the JSON key "isDistrict". When the key is missing, the primitive stays false.
     */
    private boolean isDistrict;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean getIsDistrict() {
        return isDistrict;
    }
}
