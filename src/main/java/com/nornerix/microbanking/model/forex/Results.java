/*
 * Holds the feed's "rate" array, which Gson reads into Rate objects; it is null when the feed has
 * no rates.
 */
package com.nornerix.microbanking.model.forex;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The rates of the exchange-rate feed.
 */
public class Results {

    @SerializedName("rate")
    private ArrayList<Rate> mRates;

    public ArrayList<Rate> getRates() {
        return mRates;
    }
}
