package com.nornerix.microbanking.datapack.pojo;

/**
 * The server's answer to the data package request.
 */
public class DataPackageResponse {

    private DataPackPackageDetails details;

    /**
     * Brings the packages and hashResponse that DataPackContract.View.setUpPackages receives.
     */
    public DataPackPackageDetails getDetails() {
        return details;
    }
}
