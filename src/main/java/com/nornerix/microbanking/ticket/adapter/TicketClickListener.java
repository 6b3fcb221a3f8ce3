package com.nornerix.microbanking.ticket.adapter;

/**
 * A ticket row was tapped: download the ticket's PDF from this link.
 */
public interface TicketClickListener {
    /**
     * The link comes as a plain string; parsing it is left to the listener.
     */
    void onClick(String ticketPdfUrl);
}
