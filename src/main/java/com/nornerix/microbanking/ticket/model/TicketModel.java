package com.nornerix.microbanking.ticket.model;

/**
 * What the ticket list shows: the category ("Flight", "Bus", "Movie" or "Hotel") and the MPIN the
 * customer confirmed on the dashboard. Travels to TicketListFragment as JSON.
 */
public class TicketModel {

    private String type;
    /**
     * The MPIN is kept as given, so it travels in the JSON along with the type.
     */
    private String pin;

    /**
     * No checks: either value may be null.
     */
    public TicketModel(String type, String pin) {
        this.type = type;
        this.pin = pin;
    }

    public String getType() {
        return type;
    }

    public String getPin() {
        return pin;
    }
}
