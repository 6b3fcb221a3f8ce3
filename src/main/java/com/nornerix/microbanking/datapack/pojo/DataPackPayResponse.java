package com.nornerix.microbanking.datapack.pojo;

/**
 * The server's answer to a data pack payment; the number and amount are set by the model from
 * the request.
 */
public class DataPackPayResponse {

    private String message;
    private String status;
    private String code;
    private String date;
    private String transactionIdentifier;
    private String airlinesPdfUrl;
    /**
     * The server does not set serviceTo or mAmount. The model sets them from the request, so the
     * result carries what was asked for.
     */
    private String serviceTo;
    private String mAmount;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public String getAirlinesPdfUrl() {
        return airlinesPdfUrl;
    }

    public String getServiceTo() {
        return serviceTo;
    }

    public void setServiceTo(String serviceTo) {
        this.serviceTo = serviceTo;
    }

    /**
     * The setter keeps the field's m prefix in its name.
     */
    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }
}
