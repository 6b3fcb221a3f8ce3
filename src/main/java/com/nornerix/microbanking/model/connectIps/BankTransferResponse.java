package com.nornerix.microbanking.model.connectIps;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a transfer or a broker payment: the server's message, a text about it ("details"),
 * and the transaction ("detail") with its status and identifier.
 */
public class BankTransferResponse {

    @SerializedName("message")
    private String mMessage;
    /**
     * "details" and "detail" are different keys: the first is text, the second the transaction
     * object. Renaming either breaks parsing.
     */
    @SerializedName("details")
    private String mDetails;
    @SerializedName("detail")
    private BankTransferDetail mDetail;

    public String getMessage() {
        return mMessage;
    }

    public String getDetails() {
        return mDetails;
    }

    public BankTransferDetail getDetail() {
        return mDetail;
    }

    /**
     * The transaction: its status ("Success", "Ambiguous", "Failed"), identifier and date.
     */
    public static class BankTransferDetail {

        /**
         * The status is text; compare it with equals. "Ambiguous" is neither "Success" nor
         * "Failed".
         */
        @SerializedName("transactionStatus")
        private String mTransactionStatus;
        @SerializedName("transactionIdentifier")
        private String mTransactionIdentifier;
        @SerializedName("date")
        private String mDate;

        public String getTransactionStatus() {
            return mTransactionStatus;
        }

        public String getTransactionIdentifier() {
            return mTransactionIdentifier;
        }

        public String getDate() {
            return mDate;
        }
    }
}
