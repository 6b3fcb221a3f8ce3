package com.nornerix.microbanking.demats.pojo.dematDetails;

import java.util.HashMap;
import java.util.List;

/**
 * The demat details the server lists (shown as rows and sent back with the payment) and the
 * rates.
 */
public class DematDetails {

    /**
     * Both listed as rows and sent back as the payment's hashResponse.
     */
    private HashMap<String, String> hashResponse;
    private List<DematRates> rates;

    public HashMap<String, String> getHashResponse() {
        return hashResponse;
    }

    public List<DematRates> getRates() {
        return rates;
    }
}
