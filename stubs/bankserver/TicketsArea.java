/*
 * Stand-in for the bank's API server: the tickets a customer bought through the app,
 * by category, and their PDFs. The bank sells airline tickets (AirlinesArea, service "ARS"), so the
 * flight category holds the customer's bookings; it has no bus, movie or hotel tickets to sell.
 * The app reads a customer's tickets from the history of transactions (BankingArea's POST
 * customer/transactions), where a ticket's transaction carries its PDF as "airlinesPdfUrl"; the
 * PDF is served where AirlinesArea published it, GET airlines/ticket/(ticket).pdf.
 */
package bankserver;

/**
 * Which of the customer's transactions are tickets, and where their PDFs are.
 */
final class TicketsArea {

    /** AirlinesArea's remarks on a booking's debit: "Airline ticket (number) (flights)". */
    private static final String FLIGHT = "Airline ticket ";

    private TicketsArea() {
    }

    /** The PDF of the ticket this transaction paid for, relative to the API address, or null. */
    static String ticketPdf(Bank.Transaction transaction) {
        if (transaction.remarks == null || !transaction.remarks.startsWith(FLIGHT)) {
            return null;
        }
        return "airlines/ticket/" + transaction.remarks.substring(FLIGHT.length()).split(" ")[0] + ".pdf";
    }
}
