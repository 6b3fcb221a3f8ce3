/*
 * Holds the nationalities that a server answer lists under its "details" key, which Gson reads
 * into AirlinesNationality objects.
 */
package com.nornerix.microbanking.model.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The nationalities a passenger can travel under.
 */
public class AirlinesNationalityResponse {

    @SerializedName("details")
    private List<AirlinesNationality> detail;

    public List<AirlinesNationality> getDetail() {
        return detail;
    }
}
