package com.nornerix.microbanking.response.pojo;

import android.net.Uri;

import org.parceler.Parcel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a result screen shows of a payment: the server's message and status, the amount, whom it
 * was paid to, the transaction identifier, the service (id, name, icon, kind), an airline
 * ticket's PDF, and further rows in the order they were put. Passed with Parcels.wrap or as JSON.
 */
@Parcel
public class CommonResponseDetails {

    String message;
    String status;
    String mAmount;
    /**
     * A primitive long, so zero when never set.
     */
    long associatedId;
    String serviceInfoType;
    String serviceTo;
    String transactionIdentifier;
    String airlinesPdfUrl;
    /** The icon's address as text, so that Gson and Parceler carry it. */
    String serviceIcon;
    String serviceName;
    /**
     * A LinkedHashMap, so the rows keep their insertion order through Parcels and Gson.
     */
    LinkedHashMap<String, String> detailMap;

    /**
     * Parceler and Gson create instances through this no-argument constructor.
     */
    public CommonResponseDetails() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public long getAssociatedId() {
        return associatedId;
    }

    public void setAssociatedId(long associatedId) {
        this.associatedId = associatedId;
    }

    public String getServiceInfoType() {
        return serviceInfoType;
    }

    public void setServiceInfoType(String serviceInfoType) {
        this.serviceInfoType = serviceInfoType;
    }

    public String getServiceTo() {
        return serviceTo;
    }

    public void setServiceTo(String serviceTo) {
        this.serviceTo = serviceTo;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }

    public String getAirlinesPdfUrl() {
        return airlinesPdfUrl;
    }

    public void setAirlinesPdfUrl(String airlinesPdfUrl) {
        this.airlinesPdfUrl = airlinesPdfUrl;
    }

    public Uri getServiceIcon() {
        // Parsed again on each call; a null address gives null.
        return serviceIcon == null ? null : Uri.parse(serviceIcon);
    }

    public void setServiceIcon(Uri serviceIcon) {
        this.serviceIcon = serviceIcon == null ? null : serviceIcon.toString();
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Map<String, String> getDetailMap() {
        // Returns the held map itself, so changes to it change the rows shown.
        return detailMap;
    }

    public void setDetailMap(Map<String, String> detailMap) {
        // Copied in the given map's iteration order; later changes to the caller's map do not show
        // here.
        this.detailMap = detailMap == null ? null : new LinkedHashMap<>(detailMap);
    }
}
