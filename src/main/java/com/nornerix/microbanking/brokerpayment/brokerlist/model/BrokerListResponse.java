package com.nornerix.microbanking.brokerpayment.brokerlist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The brokers the bank lists.
 */
public class BrokerListResponse {

    @SerializedName("details")
    private List<Broker> mDetails;

    public List<Broker> getDetails() {
        return mDetails;
    }
}
