package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * A loan: a title and its description (HTML).
 */
public class LoanDetail {

    @SerializedName("title")
    private String mTitle;
    /**
     * Description in HTML under the JSON key "info"; null when the key is absent.
     */
    @SerializedName("info")
    private String mInfo;

    public String getTitle() {
        return mTitle;
    }

    public String getInfo() {
        return mInfo;
    }
}
