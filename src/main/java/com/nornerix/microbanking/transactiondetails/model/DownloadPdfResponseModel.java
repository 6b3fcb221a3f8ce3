package com.nornerix.microbanking.transactiondetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the request for a transaction's receipt PDF: where to download it, relative to the
 * API address.
 */
public class DownloadPdfResponseModel {

    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {

        @SerializedName("url")
        private String url;

        /**
         * Relative to the API address, so the download must join it with that address.
         */
        public String getURL() {
            return url;
        }
    }
}
