/*
 * Stand-in for the bank's API server: the data packs of the mobile operators and
 * their payment, and demat renewal (the depository's details and renewal rates, a demat account
 * looked up by its BOID, and the renewal payment).
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes: GET payment/datapacks (serviceIdentifier), POST payment/datapack (form),
 * GET api/demat/detail (service_identifier, demat_account_number for an inquiry) and
 * POST payment/demat (form). All need a live token; payments check the MPIN and the balance and
 * take the money from one of the customer's (non-loan) accounts.
 */
final class DataPackArea {

    private final Bank bank;

    DataPackArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("GET", "payment/datapacks", this::packages);
        server.route("POST", "payment/datapack", this::payDataPack);
        server.route("GET", "api/demat/detail", this::dematDetail);
        server.route("POST", "payment/demat", this::payDemat);
    }

    /** The operator's packages, and the operator as the field to send back with the payment. */
    private Reply packages(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        JsonObject operator = entry(bank.seed.dataPacks, request.param("serviceIdentifier"));
        if (operator == null) {
            return Reply.message(400, "No data packs for " + request.param("serviceIdentifier"));
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("packages", operator.get("packages"));
        details.put("hashResponse", java.util.Collections.singletonMap("operator", operator.get("operator").getAsString()));
        return Reply.details(details);
    }

    /** Charges the price of the package whose code is sent (the amount sent must be that price). */
    private Reply payDataPack(Request request) {
        JsonObject operator = entry(bank.seed.dataPacks, request.param("serviceIdentifier"));
        if (operator == null) {
            return Reply.message(400, "Unknown service: " + request.param("serviceIdentifier"));
        }
        JsonObject pack = null;
        for (JsonElement element : operator.getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(request.param("code"))) {
                pack = element.getAsJsonObject();
            }
        }
        if (pack == null) {
            return Reply.message(400, "Please select a data package.");
        }
        String mobile = request.param("mobileNumber");
        if (mobile == null || !mobile.matches("9[0-9]{9}")) {
            return Reply.message(400, "Invalid mobile number: " + mobile);
        }
        BigDecimal price = new BigDecimal(pack.get("amount").getAsString());
        BigDecimal amount = BrokerArea.amount(request.param("amount"));
        if (amount == null || amount.compareTo(price) != 0) {
            return Reply.message(400, "The amount does not match the price of " + pack.get("name").getAsString() + ".");
        }
        String name = operator.get("operator").getAsString() + " " + pack.get("name").getAsString();
        Object paid = BillsArea.pay(bank, request, request.param("accountNumber"), request.param("mpin"), price,
                "Data Pack " + name + " to " + mobile);
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        Bank.Transaction transaction = (Bank.Transaction) paid;
        Map<String, String> body = new LinkedHashMap<>();
        body.put("message", name + " (Rs. " + price.toPlainString() + ") bought for " + mobile + ".");
        body.put("status", "Success");
        body.put("code", pack.get("code").getAsString());
        body.put("date", transaction.date);
        body.put("transactionIdentifier", transaction.transactionIdentifier);
        return Reply.json(200, body);
    }

    /**
     * The depository's details (dpName, dpIds) and rates; with a demat account, also its holder
     * and expiry, or an error when the depository has no such account.
     */
    private Reply dematDetail(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        JsonObject depository = entry(bank.seed.demats, request.param("service_identifier"));
        if (depository == null || !depository.has("accounts")) {
            return Reply.message(400, "Unknown demat service: " + request.param("service_identifier"));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Result Message", "Success");
        fields.put("status", "0");
        fields.put("dpName", depository.get("dpName").getAsString());
        fields.put("dpIds", depository.get("dpId").getAsString());
        String boid = request.param("demat_account_number");
        if (boid != null) {
            JsonObject account = dematAccount(depository, boid);
            if (account == null) {
                return Reply.message(400, "No demat account " + boid + " at " + depository.get("dpName").getAsString() + ".");
            }
            fields.put("holder name", account.get("name").getAsString());
            fields.put("expiry date", account.get("expiry").getAsString());
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("hashResponse", fields);
        details.put("rates", bank.seed.demats.get("rates"));
        return Reply.details(details);
    }

    /** Renews the demat account for the package (type, duration): takes its amount and charge. */
    private Reply payDemat(Request request) {
        JsonObject depository = entry(bank.seed.demats, request.param("serviceIdentifier"));
        if (depository == null || !depository.has("accounts")) {
            return Reply.message(400, "Unknown demat service: " + request.param("serviceIdentifier"));
        }
        String boid = request.param("demat_account_number");
        if (dematAccount(depository, boid) == null) {
            return Reply.message(400, "No demat account " + boid + " at " + depository.get("dpName").getAsString() + ".");
        }
        for (String field : new String[]{"customer_name", "mobile_number"}) {
            if (request.param(field) == null || request.param(field).trim().isEmpty()) {
                return Reply.message(400, "Please enter the " + field.replace('_', ' ') + ".");
            }
        }
        JsonObject pack = null;
        for (JsonElement rate : bank.seed.demats.getAsJsonArray("rates")) {
            if (rate.getAsJsonObject().get("typeLabel").getAsString().equals(request.param("type"))) {
                for (JsonElement element : rate.getAsJsonObject().getAsJsonArray("packs")) {
                    if (element.getAsJsonObject().get("duration").getAsString().equals(request.param("duration"))) {
                        pack = element.getAsJsonObject();
                    }
                }
            }
        }
        if (pack == null) {
            return Reply.message(400, "Please choose a renewal package.");
        }
        BigDecimal amount = new BigDecimal(pack.get("amount").getAsString());
        BigDecimal charge = new BigDecimal(pack.get("serviceCharge").getAsString());
        BigDecimal paid = BrokerArea.amount(request.param("paidAmount"));
        if (paid == null || paid.compareTo(amount) != 0) {
            return Reply.message(400, "The amount does not match the package's price.");
        }
        Object payment = BillsArea.pay(bank, request, request.param("accountNumber"), request.param("mpin"), amount.add(charge),
                "Demat renewal of " + boid + " (" + request.param("duration") + ", charge Rs. " + charge.toPlainString() + ")");
        if (payment instanceof Reply) {
            return (Reply) payment;
        }
        Bank.Transaction transaction = (Bank.Transaction) payment;
        return Reply.json(200, java.util.Collections.singletonMap("message",
                "Demat account " + boid + " renewed for " + request.param("duration") + ". Rs. " + amount.add(charge).toPlainString()
                        + " paid (transaction " + transaction.transactionIdentifier + ")."));
    }

    private static JsonObject dematAccount(JsonObject depository, String boid) {
        for (JsonElement account : depository.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("boid").getAsString().equals(boid)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The object under key in catalogue, or null. */
    private static JsonObject entry(JsonObject catalogue, String key) {
        return key != null && catalogue.has(key) && catalogue.get(key).isJsonObject() ? catalogue.getAsJsonObject(key) : null;
    }
}
