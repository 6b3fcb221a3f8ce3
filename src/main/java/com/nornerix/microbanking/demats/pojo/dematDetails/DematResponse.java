package com.nornerix.microbanking.demats.pojo.dematDetails;

/**
 * The server's answer to the demat detail request.
 */
public class DematResponse {

    /**
     * Brings the hashResponse and rates for DematContract.View.setUpPackages.
     */
    private DematDetails details;

    public DematDetails getDetails() {
        return details;
    }
}
