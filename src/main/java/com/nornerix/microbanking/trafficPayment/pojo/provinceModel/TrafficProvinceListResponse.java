package com.nornerix.microbanking.trafficPayment.pojo.provinceModel;

import java.util.List;

/**
 * The provinces whose traffic offices take fines.
 */
public class TrafficProvinceListResponse {

    /**
     * Gson leaves this null when the answer has no "details" key.
     */
    private List<TrafficProvinceListDetails> details;

    public List<TrafficProvinceListDetails> getDetails() {
        return details;
    }
}
