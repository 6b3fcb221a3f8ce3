package com.nornerix.microbanking.government.BlueBook.Model;

/**
 * Where the invoice of the session's vehicle tax payment is, relative to the API address.
 */
public class DownloadInvoiceResponse {

    /**
     * A path relative to the API address. It has to be joined to that address before use.
     */
    private String details;

    public String getDetails() {
        return details;
    }
}
