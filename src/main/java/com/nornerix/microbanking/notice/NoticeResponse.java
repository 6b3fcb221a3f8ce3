package com.nornerix.microbanking.notice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * The bank's notices by time section (Today, Yesterday, Earlier), in the server's order.
 */
public class NoticeResponse {

    /**
     * Section name to that section's notices; null when the answer has no "details".
     */
    @SerializedName("details")
    private Map<String, ArrayList<NoticeDetail>> mDetails;

    public Map<String, ArrayList<NoticeDetail>> getDetails() {
        return mDetails;
    }
}
