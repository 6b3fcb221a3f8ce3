/*
 * Stand-in for the bank's API server: CIT, SSF and SWC payments, local
 * government bills and their payment, and the bluebook (vehicle tax): the vehicle by its number,
 * the tax due, the payment and its invoice PDF. The receipts of these payments are BankingArea's
 * (GET customer/transaction/pdf), since each payment is a transaction of the account.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes: POST government/cit/payment, government/ssf/payment, government/swc/payment,
 * localgov/inquiry, localgov/payment, bluebook/vehicle, bluebook/payment (form fields, MPIN in
 * the "mPin" header), GET bluebook/vehicle/detail and bluebook/invoice (sessionId), and the
 * invoice PDFs. All but the PDFs need a live token.
 */
final class GovernmentArea {

    /** A bluebook payment in progress: the vehicle, and the transaction once paid. */
    private static final class VehicleSession {
        JsonObject vehicle;
        String transactionIdentifier;
    }

    private final Bank bank;
    private final Map<String, VehicleSession> sessions = new HashMap<>();
    private BankServer server;

    GovernmentArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        this.server = server;
        server.route("POST", "government/cit/payment", request -> pay(request, "cit", "schemeNumber", "schemeNumber", "CIT scheme"));
        server.route("POST", "government/ssf/payment", request -> pay(request, "ssf", "employeeId", "employeeid", "SSF employee"));
        server.route("POST", "government/swc/payment", request -> pay(request, "swc", "customerId", "customerid", "SWC customer"));
        server.route("POST", "localgov/inquiry", this::localGovInquiry);
        server.route("POST", "localgov/payment", request -> pay(request, "localGovernment", "taxPayerID", "taxPayerID", "taxpayer"));
        server.route("POST", "bluebook/vehicle", this::vehicle);
        server.route("GET", "bluebook/vehicle/detail", this::vehicleDetail);
        server.route("POST", "bluebook/payment", this::vehiclePayment);
        server.route("GET", "bluebook/invoice", this::invoice);
    }

    /** The seeded entry of the list whose field has this value, or null. */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement element : bank.seed.government.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(String.valueOf(value).trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Pays the amount to a seeded payee (list entry whose field matches the form's key), after
     * checking the MPIN and the balance; answers with the transaction made.
     */
    private Reply pay(Request request, String list, String field, String key, String what) {
        String id = request.param(key);
        JsonObject payee = find(list, field, id);
        if (payee == null) {
            return Reply.message(400, "Unknown " + what + ": " + id);
        }
        StringBuilder remarks = new StringBuilder(what + " " + id);
        for (String extra : Arrays.asList("fromDate", "toDate", "submissionno", "remarks")) {
            if (request.param(extra) != null && !request.param(extra).isEmpty()) {
                remarks.append(", ").append(request.param(extra));
            }
        }
        BigDecimal amount = BrokerArea.amount(request.param("amount"));
        Object paid = BillsArea.pay(bank, request, request.param("accountNumber"), request.header("mPin"), amount, remarks.toString());
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        Bank.Transaction transaction = (Bank.Transaction) paid;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "Rs. " + amount.toPlainString() + " paid for " + what + " " + id + ".");
        body.put("transactionIdentifier", transaction.transactionIdentifier);
        if (list.equals("ssf")) {
            Map<String, String> detail = new LinkedHashMap<>();
            detail.put("requestId", "REQ-" + transaction.transactionIdentifier);
            detail.put("vendorTransId", "SSF-" + transaction.transactionIdentifier);
            body.put("detail", detail);
        }
        return list.equals("localGovernment") ? Reply.details(body) : Reply.json(200, body);
    }

    private Reply localGovInquiry(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        JsonObject bill = find("localGovernment", "taxPayerID", request.param("taxPayerID"));
        return bill == null ? Reply.message(400, "No bill found for taxpayer " + request.param("taxPayerID") + ".")
                : Reply.details(bill);
    }

    private Reply vehicle(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        JsonObject vehicle = find("vehicles", "vehicleNumber", request.param("vehicleNumber"));
        if (vehicle == null) {
            return Reply.message(400, "No vehicle registered as " + request.param("vehicleNumber") + ".");
        }
        VehicleSession session = new VehicleSession();
        session.vehicle = vehicle;
        String id = bank.randomHex();
        synchronized (sessions) {
            sessions.put(id, session);
        }
        Map<String, String> details = new LinkedHashMap<>();
        details.put("sessionId", id);
        details.put("ownerName", vehicle.get("ownerName").getAsString());
        details.put("vehicleType", vehicle.get("vehicleType").getAsString());
        return Reply.details(details);
    }

    private VehicleSession session(Request request) {
        synchronized (sessions) {
            return sessions.get(request.param("sessionId"));
        }
    }

    private Reply vehicleDetail(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        VehicleSession session = session(request);
        if (session == null) {
            return Reply.message(400, "Unknown session: " + request.param("sessionId"));
        }
        Map<String, String> details = new LinkedHashMap<>();
        details.put("fiscalYear", session.vehicle.get("fiscalYear").getAsString());
        details.put("amount", session.vehicle.get("amount").getAsString());
        return Reply.details(details);
    }

    private Reply vehiclePayment(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        VehicleSession session = session(request);
        if (session == null) {
            return Reply.message(400, "Unknown session: " + request.param("sessionId"));
        }
        if (session.transactionIdentifier != null) {
            return Reply.message(400, "The tax of this vehicle is already paid.");
        }
        BigDecimal amount = new BigDecimal(session.vehicle.get("amount").getAsString());
        String number = session.vehicle.get("vehicleNumber").getAsString();
        Object paid = BillsArea.pay(bank, request, request.param("accountNumber"), request.header("mPin"), amount,
                "Vehicle tax " + number + ", " + session.vehicle.get("fiscalYear").getAsString());
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        Bank.Transaction transaction = (Bank.Transaction) paid;
        session.transactionIdentifier = transaction.transactionIdentifier;
        Map<String, String> details = new LinkedHashMap<>();
        details.put("message", "Rs. " + amount.toPlainString() + " vehicle tax paid for " + number + " ("
                + session.vehicle.get("fiscalYear").getAsString() + "). Transaction ID " + transaction.transactionIdentifier + ".");
        details.put("transactionIdentifier", transaction.transactionIdentifier);
        return Reply.details(details);
    }

    private Reply invoice(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        VehicleSession session = session(request);
        if (session == null || session.transactionIdentifier == null) {
            return Reply.message(400, "No payment made in session " + request.param("sessionId") + ".");
        }
        JsonObject vehicle = session.vehicle;
        byte[] pdf = BankingArea.pdf(Arrays.asList(bank.seed.bank.name + " - Vehicle tax invoice", "",
                "Transaction  " + session.transactionIdentifier,
                "Vehicle      " + vehicle.get("vehicleNumber").getAsString() + " (" + vehicle.get("vehicleType").getAsString() + ")",
                "Owner        " + vehicle.get("ownerName").getAsString(),
                "Fiscal year  " + vehicle.get("fiscalYear").getAsString(),
                "Amount       Rs. " + vehicle.get("amount").getAsString()));
        String path = "bluebook/invoice/" + session.transactionIdentifier + ".pdf";
        server.route("GET", path, pdfRequest -> Reply.pdf(pdf));
        return Reply.details(path);
    }
}
