/*
 * Wraps the list of districts returned under details, each with a shown name and a code to send.
 */
package com.nornerix.microbanking.trafficPayment.pojo.districtModel;

import java.util.List;

/**
 * The districts of a province.
 */
public class TrafficDistrictListResponse {

    private List<TrafficDistrictDetails> details;

    public List<TrafficDistrictDetails> getDetails() {
        return details;
    }
}
