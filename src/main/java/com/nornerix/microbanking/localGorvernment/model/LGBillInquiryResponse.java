package com.nornerix.microbanking.localGorvernment.model;

/**
 * The server's answer to a local government bill inquiry.
 */
public class LGBillInquiryResponse {

    private LGBillInquiryResponseDetails details;

    /**
     * The taxpayer, their place and the amount due, as the inquiry found them.
     */
    public LGBillInquiryResponseDetails getDetails() {
        return details;
    }
}
