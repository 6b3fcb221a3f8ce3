package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * A service of the bank: a title and its description (HTML).
 */
public class ProdServiceDetail {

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
