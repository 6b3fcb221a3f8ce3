package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the bank's API other than an OAuth error: {"message": "..."}.
 */
public class ErrorResponse {

    /**
     * Null when the error body carries no "message" key.
     */
    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
