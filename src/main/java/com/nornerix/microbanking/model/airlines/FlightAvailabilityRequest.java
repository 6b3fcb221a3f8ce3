/*
 * Collects a flight search as the user fills it in, then turns it into the JSON body the search
 * call sends. Setters store each choice, and the passenger counts arrive as text and are parsed
 * when they are set. getRequestBody reads every field, so the payment service, both sectors, the
 * departure date and the nationality must be set before it is called.
 */
package com.nornerix.microbanking.model.airlines;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.model.ServiceDetail;

import org.parceler.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A flight search: one way ("O") or round trip ("R"), the sectors, the dates, how many adults,
 * children and infants travel and their nationality. The counts are entered as text and kept as
 * numbers.
 */
@Parcel
public class FlightAvailabilityRequest {

    /**
     * The service whose unique identifier goes into the request as serviceIdentifier.
     */
    ServiceDetail paymentService;
    String flightType;
    Date departureDate;
    Date arrivalDate;
    AirlinesSector from;
    AirlinesSector to;
    int adultCount;
    int childCount;
    int infantCount;
    AirlinesNationality nationality;

    public void setPaymentService(ServiceDetail paymentService) {
        this.paymentService = paymentService;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public AirlinesSector getFrom() {
        return from;
    }

    public void setFrom(AirlinesSector from) {
        this.from = from;
    }

    public AirlinesSector getTo() {
        return to;
    }

    public void setTo(AirlinesSector to) {
        this.to = to;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(String adultCount) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text such as ""
        // or "2a", while "2" stores 2.
        this.adultCount = Integer.parseInt(adultCount);
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = Integer.parseInt(childCount);
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setNationality(AirlinesNationality nationality) {
        this.nationality = nationality;
    }

    /**
     * The search as the server takes it (dates as yyyy-MM-dd); the return date only for a round
     * trip.
     */
    public RequestBody getRequestBody() {
        // A new formatter is made on each call, and Locale.US keeps the digits ASCII whatever the
        // phone's language; the pattern pads month and day to two digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject json = new JsonObject();
        json.addProperty("serviceIdentifier", paymentService.getUniqueIdentifier());
        json.addProperty("flightType", flightType);
        json.addProperty("sectorFrom", from.getSectorCode());
        json.addProperty("sectorTo", to.getSectorCode());
        json.addProperty("departureDate", format.format(departureDate));
        // A one-way search ("O") leaves out returnDate even when arrivalDate is set, and a round
        // trip with no arrivalDate leaves it out too.
        if ("R".equals(flightType) && arrivalDate != null) {
            json.addProperty("returnDate", format.format(arrivalDate));
        }
        // The counts are sent as JSON numbers, not as the text they were entered as.
        json.addProperty("adult", adultCount);
        json.addProperty("child", childCount);
        json.addProperty("infant", infantCount);
        json.addProperty("nationality", nationality.getNationalityCode());
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }
}
