/*
 * Stand-in for the bank's API server: the airline ticketing service the bank offers
 * (service "ARS"): nationalities and sectors, flights found from a daily schedule (seed.json
 * "airlines") and priced for the passengers, reservation of the chosen flights, and booking, which
 * checks the passengers, the fare, the MPIN and the balance, pays from the account and issues the
 * ticket with its PDF.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes (all but the images and PDFs need a live token): GET airlines/nationalities, GET
 * airlines/sectors, POST airlines/availability, POST airlines/reserve, POST airlines/book (JSON
 * bodies), GET portal/airlinesPdfUrl/(airline image), and GET airlines/ticket/(ticket).pdf for
 * each ticket issued.
 * <p>
 * A flight's id is its flight number and its date (yyyyMMdd), e.g. "U4601-20250110"; every flight
 * of the schedule flies daily with the seats the schedule gives it.
 */
final class AirlinesArea {

    static final String SERVICE = "ARS";
    private static final int MAX_PASSENGERS = 9;

    private final Bank bank;
    private BankServer server;
    private final JsonObject seed;
    /** Seats sold per flight id. */
    private final Map<String, Integer> sold = new HashMap<>();
    private final Map<String, Reservation> reservations = new HashMap<>();
    /** Tickets issued, oldest first. */
    final List<Ticket> tickets = new ArrayList<>();

    /** Flights held for a customer until they are booked. */
    static final class Reservation {
        String airlineId;
        Bank.Customer customer;
        String flightId;
        String returnFlightId;
        BigDecimal amount;
        boolean booked;
    }

    /** A ticket issued: who paid, for which flights and passengers, and where its PDF is. */
    static final class Ticket {
        String ticketNumber;
        Bank.Customer customer;
        String airlineId;
        List<String> flightIds = new ArrayList<>();
        List<JsonObject> passengers = new ArrayList<>();
        BigDecimal amount;
        Bank.Transaction transaction;
        String pdfPath;
        byte[] pdf;
    }

    AirlinesArea(Bank bank) {
        this.bank = bank;
        this.seed = bank.seed.airlines;
    }

    void register(BankServer server) {
        this.server = server;
        server.route("GET", "airlines/nationalities", request -> list(request, "nationalities"));
        server.route("GET", "airlines/sectors", request -> list(request, "sectors"));
        server.route("POST", "airlines/availability", this::availability);
        server.route("POST", "airlines/reserve", this::reserve);
        server.route("POST", "airlines/book", this::book);
        int shade = 0;
        for (JsonElement flight : seed.getAsJsonArray("schedule")) {
            String image = flight.getAsJsonObject().get("airlineImage").getAsString();
            byte[] png = CatalogueArea.png(64, 64, 0xC62828 + 0x00331A * shade++);
            server.route("GET", "portal/airlinesPdfUrl/" + image, request -> Reply.png(png));
        }
    }

    /** The seed's list of this name: the nationalities or the sectors. */
    private Reply list(Request request, String name) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        return Reply.details(seed.getAsJsonArray(name));
    }

    /**
     * The flights from sectorFrom to sectorTo on departureDate (and back on returnDate for flight
     * type "R") with seats for the adults and children, each priced for the passengers.
     */
    private Reply availability(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        JsonObject search = json(request);
        if (search == null || !SERVICE.equals(text(search, "serviceIdentifier"))) {
            return Reply.message(400, "Unknown service: " + (search == null ? null : text(search, "serviceIdentifier")));
        }
        String from = text(search, "sectorFrom");
        String to = text(search, "sectorTo");
        if (sectorName(from) == null || sectorName(to) == null) {
            return Reply.message(400, "Unknown sector.");
        }
        if (from.equals(to)) {
            return Reply.message(400, "Please choose different places to fly from and to.");
        }
        if (nationality(text(search, "nationality")) == null) {
            return Reply.message(400, "Unknown nationality: " + text(search, "nationality"));
        }
        int adult = number(search, "adult");
        int child = number(search, "child");
        int infant = number(search, "infant");
        if (adult < 1 || child < 0 || infant < 0 || infant > adult) {
            return Reply.message(400, "At least one adult must travel, with at most one infant per adult.");
        }
        if (adult + child + infant > MAX_PASSENGERS) {
            return Reply.message(400, "At most " + MAX_PASSENGERS + " passengers can travel on one booking.");
        }
        Date departure = date(text(search, "departureDate"));
        if (departure == null || departure.before(today())) {
            return Reply.message(400, "Please choose a departure date from today on.");
        }
        boolean roundTrip = "R".equals(text(search, "flightType"));
        Date back = roundTrip ? date(text(search, "returnDate")) : null;
        if (roundTrip && (back == null || back.before(departure))) {
            return Reply.message(400, "Please choose a return date on or after the departure date.");
        }
        List<Map<String, Object>> outbound = flights(from, to, departure, adult, child, infant);
        if (outbound.isEmpty()) {
            return Reply.message(400, "No flights are available from " + sectorName(from) + " to "
                    + sectorName(to) + " on " + day(departure) + ".");
        }
        Map<String, Object> availability = new LinkedHashMap<>();
        availability.put("outbound", Collections.singletonMap("flights", outbound));
        if (roundTrip) {
            List<Map<String, Object>> inbound = flights(to, from, back, adult, child, infant);
            if (inbound.isEmpty()) {
                return Reply.message(400, "No flights are available from " + sectorName(to) + " to "
                        + sectorName(from) + " on " + day(back) + ".");
            }
            availability.put("inbound", Collections.singletonMap("flights", inbound));
        }
        return Reply.details(Collections.singletonMap("flightAvailability", availability));
    }

    private List<Map<String, Object>> flights(String from, String to, Date date, int adult, int child, int infant) {
        List<Map<String, Object>> flights = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("schedule")) {
            JsonObject flight = element.getAsJsonObject();
            String flightId = text(flight, "flightNo") + "-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
            if (!from.equals(text(flight, "from")) || !to.equals(text(flight, "to")) || seatsLeft(flight, flightId) < adult + child) {
                continue;
            }
            int passengers = adult + child + infant;
            Map<String, Object> found = new LinkedHashMap<>();
            found.put("flightId", flightId);
            found.put("airline", text(flight, "airline"));
            found.put("airlineImage", text(flight, "airlineImage"));
            found.put("flightDate", day(date));
            found.put("departureTime", text(flight, "departureTime"));
            found.put("arrivalTime", text(flight, "arrivalTime"));
            found.put("currency", "NPR");
            found.put("refundable", text(flight, "refundable"));
            found.put("adult", String.valueOf(adult));
            found.put("child", String.valueOf(child));
            found.put("infant", String.valueOf(infant));
            found.put("adultFare", money(flight, "adultFare").toPlainString());
            found.put("childFare", money(flight, "childFare").toPlainString());
            found.put("infantFare", money(flight, "infantFare").toPlainString());
            found.put("fuelSurcharge", money(flight, "fuelSurcharge").toPlainString());
            found.put("tax", money(flight, "tax").toPlainString());
            found.put("totalAmount", fare(flight, adult, child, infant));
            found.put("cashBack", 0.0);
            found.put("totalCashBack", 0.0);
            found.put("totalFeeTax", money(flight, "tax").multiply(BigDecimal.valueOf(passengers)));
            found.put("totalPassengerCount", passengers);
            found.put("totalAgencyCommission", 0.0);
            flights.add(found);
        }
        return flights;
    }

    /** Each passenger's fare by type, plus the fuel surcharge and tax every passenger pays. */
    private static BigDecimal fare(JsonObject flight, int adult, int child, int infant) {
        return money(flight, "adultFare").multiply(BigDecimal.valueOf(adult))
                .add(money(flight, "childFare").multiply(BigDecimal.valueOf(child)))
                .add(money(flight, "infantFare").multiply(BigDecimal.valueOf(infant)))
                .add(money(flight, "fuelSurcharge").add(money(flight, "tax")).multiply(BigDecimal.valueOf(adult + child + infant)));
    }

    private synchronized int seatsLeft(JsonObject flight, String flightId) {
        return flight.get("seats").getAsInt() - sold.getOrDefault(flightId, 0);
    }

    /** Holds the departure flight (and the return flight, when one is given) for the customer. */
    private synchronized Reply reserve(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        JsonObject body = json(request);
        if (body == null || !SERVICE.equals(text(body, "serviceIdentifier"))) {
            return Reply.message(400, "Unknown service: " + (body == null ? null : text(body, "serviceIdentifier")));
        }
        String flightId = text(body, "flightId");
        String returnFlightId = text(body, "returnFlightId") == null ? "" : text(body, "returnFlightId");
        if (scheduled(flightId) == null || (!returnFlightId.isEmpty() && scheduled(returnFlightId) == null)) {
            return Reply.message(400, "Unknown flight: " + (scheduled(flightId) == null ? flightId : returnFlightId));
        }
        Reservation reservation = new Reservation();
        reservation.airlineId = "AR" + bank.randomHex().substring(0, 8).toUpperCase(Locale.US);
        reservation.customer = session.customer;
        reservation.flightId = flightId;
        reservation.returnFlightId = returnFlightId;
        reservation.amount = body.get("amount").getAsBigDecimal();
        reservations.put(reservation.airlineId, reservation);
        return Reply.details(Collections.singletonMap("airlineId", reservation.airlineId));
    }

    /**
     * Books the customer's reservation for the passengers: the fare for their types must be the
     * amount, the account the customer's (not a loan), the MPIN right and the balance enough; the
     * fare is then paid and the ticket issued.
     */
    private synchronized Reply book(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        JsonObject body = json(request);
        if (body == null || !SERVICE.equals(text(body, "serviceIdentifier"))) {
            return Reply.message(400, "Unknown service: " + (body == null ? null : text(body, "serviceIdentifier")));
        }
        Reservation reservation = reservations.get(text(body, "airlineId"));
        String returnFlightId = text(body, "returnFlightId") == null ? "" : text(body, "returnFlightId");
        if (reservation == null || reservation.customer != session.customer || reservation.booked
                || !reservation.flightId.equals(text(body, "flightId")) || !reservation.returnFlightId.equals(returnFlightId)) {
            return Reply.message(400, "No reservation " + text(body, "airlineId") + " of these flights is waiting to be booked.");
        }
        if (blank(text(body, "contactName")) || blank(text(body, "contactNumber")) || blank(text(body, "contactEmail"))) {
            return Reply.message(400, "Please give the contact person's name, number and email.");
        }
        JsonArray passengers = body.has("issueTicketRequest") ? body.getAsJsonArray("issueTicketRequest") : new JsonArray();
        int adult = 0;
        int child = 0;
        for (JsonElement element : passengers) {
            JsonObject passenger = element.getAsJsonObject();
            if (blank(text(passenger, "title")) || blank(text(passenger, "firstName")) || blank(text(passenger, "lastName"))
                    || nationality(text(passenger, "nationality")) == null) {
                return Reply.message(400, "Please give each passenger's title, names and nationality.");
            }
            if (!"M".equals(text(passenger, "gender")) && !"F".equals(text(passenger, "gender"))) {
                return Reply.message(400, "Unknown gender: " + text(passenger, "gender"));
            }
            if ("Adult".equals(text(passenger, "paxType"))) {
                adult++;
            } else if ("Child".equals(text(passenger, "paxType"))) {
                child++;
            } else {
                return Reply.message(400, "Unknown passenger type: " + text(passenger, "paxType"));
            }
        }
        if (adult < 1 || passengers.size() != number(body, "totalPassenger")) {
            return Reply.message(400, "The passengers do not match the booking.");
        }
        List<String> flightIds = new ArrayList<>();
        flightIds.add(reservation.flightId);
        if (!returnFlightId.isEmpty()) {
            flightIds.add(returnFlightId);
        }
        BigDecimal fare = BigDecimal.ZERO;
        for (String flightId : flightIds) {
            JsonObject flight = scheduled(flightId);
            if (seatsLeft(flight, flightId) < adult + child) {
                return Reply.message(400, "Flight " + flightId + " has no longer enough seats.");
            }
            fare = fare.add(fare(flight, adult, child, 0));
        }
        BigDecimal amount = body.get("amount").getAsBigDecimal();
        if (fare.compareTo(amount) != 0 || fare.compareTo(reservation.amount) != 0) {
            return Reply.message(400, "The fare for these passengers is NPR " + fare.toPlainString()
                    + ", not NPR " + amount.toPlainString() + ".");
        }
        Ticket ticket = new Ticket();
        ticket.ticketNumber = String.format("%010d", tickets.size() + 1L + 4100000000L);
        Object paid = BillsArea.pay(bank, request, text(body, "accountNumber"), text(body, "mobilePin"), fare,
                "Airline ticket " + ticket.ticketNumber + " " + String.join(", ", flightIds));
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        Bank.Transaction transaction = (Bank.Transaction) paid;
        reservation.booked = true;
        for (String flightId : flightIds) {
            sold.merge(flightId, adult + child, Integer::sum);
        }
        ticket.customer = session.customer;
        ticket.airlineId = reservation.airlineId;
        ticket.flightIds = flightIds;
        for (JsonElement passenger : passengers) {
            ticket.passengers.add(passenger.getAsJsonObject());
        }
        ticket.amount = fare;
        ticket.transaction = transaction;
        ticket.pdfPath = "airlines/ticket/" + ticket.ticketNumber + ".pdf";
        ticket.pdf = pdf(ticket, text(body, "contactName"));
        tickets.add(ticket);
        byte[] pdf = ticket.pdf;
        server.route("GET", ticket.pdfPath, pdfRequest -> Reply.pdf(pdf));

        Map<String, String> issued = new LinkedHashMap<>();
        issued.put("airlinesPdfUrl", ticket.pdfPath);
        issued.put("date", transaction.date);
        issued.put("transactionIdentifier", transaction.transactionIdentifier);
        issued.put("responseStatus", "SUCCESS");
        return Reply.json(200, issued);
    }

    /** The ticket as a one-page PDF. */
    private byte[] pdf(Ticket ticket, String contactName) {
        List<String> lines = new ArrayList<>();
        lines.add(bank.seed.bank.name + " - Airline ticket");
        lines.add("Ticket " + ticket.ticketNumber + "   Reservation " + ticket.airlineId);
        for (String flightId : ticket.flightIds) {
            JsonObject flight = scheduled(flightId);
            lines.add(text(flight, "airline") + " " + text(flight, "flightNo") + "  " + day(date(flightId)) + "  "
                    + sectorName(text(flight, "from")) + " " + text(flight, "departureTime") + " - "
                    + sectorName(text(flight, "to")) + " " + text(flight, "arrivalTime"));
        }
        for (JsonObject passenger : ticket.passengers) {
            lines.add(text(passenger, "title") + " " + text(passenger, "firstName") + " " + text(passenger, "lastName")
                    + "  (" + text(passenger, "paxType") + ", " + text(passenger, "gender") + ", " + text(passenger, "nationality") + ")");
        }
        lines.add("Contact: " + contactName);
        lines.add("Paid NPR " + ticket.amount.toPlainString() + "  Transaction " + ticket.transaction.transactionIdentifier
                + "  " + ticket.transaction.date);

        StringBuilder content = new StringBuilder("BT /F1 11 Tf 40 800 Td 18 TL\n");
        for (String line : lines) {
            content.append('(').append(pdfText(line)).append(") Tj T*\n");
        }
        content.append("ET\n");
        String stream = content.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String pdfText(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                escaped.append('\\');
            }
            escaped.append(c < 128 ? c : '?');
        }
        return escaped.toString();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    /** The schedule's flight of a flight id whose date is today or later, or null. */
    private JsonObject scheduled(String flightId) {
        Date date = date(flightId);
        if (date == null || date.before(today())) {
            return null;
        }
        String flightNo = flightId.substring(0, flightId.length() - 9);
        for (JsonElement element : seed.getAsJsonArray("schedule")) {
            if (flightNo.equals(text(element.getAsJsonObject(), "flightNo"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The date of a flight id ("...-yyyyMMdd") or of a yyyy-MM-dd day, or null. */
    private static Date date(String text) {
        if (text == null) {
            return null;
        }
        try {
            if (text.length() > 9 && text.charAt(text.length() - 9) == '-') {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                format.setLenient(false);
                return format.parse(text.substring(text.length() - 8));
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        return date(day(new Date()));
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private String sectorName(String code) {
        for (JsonElement sector : seed.getAsJsonArray("sectors")) {
            if (sector.getAsJsonObject().get("sectorCode").getAsString().equals(code)) {
                return sector.getAsJsonObject().get("sectorName").getAsString();
            }
        }
        return null;
    }

    private JsonObject nationality(String code) {
        for (JsonElement nationality : seed.getAsJsonArray("nationalities")) {
            if (nationality.getAsJsonObject().get("nationalityCode").getAsString().equals(code)) {
                return nationality.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject json(Request request) {
        try {
            return BankServer.GSON.fromJson(request.body, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonObject json, String name) {
        try {
            return json.get(name).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static BigDecimal money(JsonObject flight, String name) {
        return flight.get(name).getAsBigDecimal();
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
