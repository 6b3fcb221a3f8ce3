/*
 * Stand-in for the bank's API server: the payment services offered to the customer
 * (with the customer's favourites) and their icons, the bank's banking functions, the customer's
 * accounts, and the generic top-up payment.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes: GET customer/services, GET customer/bankingServices, POST customer/services/favourite,
 * GET customer/accounts, POST payment/topup, and GET mbank/serviceIcon/(icon) for each service.
 * All but the icons need a live token; the lists take the bank's clientId.
 */
final class HomeArea {

    private final Bank bank;

    HomeArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("GET", "customer/services", this::services);
        server.route("GET", "customer/bankingServices", this::bankingServices);
        server.route("POST", "customer/services/favourite", this::favourite);
        server.route("GET", "customer/accounts", this::accounts);
        server.route("POST", "payment/topup", this::topUp);
        int shade = 0;
        for (JsonElement service : bank.seed.paymentServices) {
            byte[] image = CatalogueArea.png(64, 64, 0x1565C0 + 0x0B1A05 * shade++);
            server.route("GET", "mbank/serviceIcon/" + service.getAsJsonObject().get("icon").getAsString(),
                    request -> Reply.png(image));
        }
    }

    /** The refusal for a request without a live token or for another bank's client id, or null. */
    private Reply refusal(Request request, Bank.Session session, boolean needsClient) {
        if (session == null) {
            return Reply.expiredToken(request);
        }
        if (needsClient && !bank.seed.clientId.equals(request.param("clientId"))) {
            return Reply.message(400, "Unknown client: " + request.param("clientId"));
        }
        return null;
    }

    /** The services, each with "favourite" as this customer marked it. */
    private Reply services(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        Reply refusal = refusal(request, session, true);
        if (refusal != null) {
            return refusal;
        }
        JsonArray services = new JsonArray();
        for (JsonElement element : bank.seed.paymentServices) {
            JsonObject service = element.getAsJsonObject().deepCopy();
            service.addProperty("favourite", bank.isFavourite(session.customer, service.get("id").getAsLong()));
            services.add(service);
        }
        return Reply.details(services);
    }

    private Reply bankingServices(Request request) {
        Reply refusal = refusal(request, bank.liveSession(request.bearer()), true);
        return refusal != null ? refusal : Reply.details(bank.seed.bankingServices);
    }

    private Reply favourite(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        Reply refusal = refusal(request, session, false);
        if (refusal != null) {
            return refusal;
        }
        long id;
        try {
            id = Long.parseLong(request.param("serviceId"));
        } catch (RuntimeException e) {
            return Reply.message(400, "Unknown service: " + request.param("serviceId"));
        }
        if (service("id", String.valueOf(id)) == null) {
            return Reply.message(400, "Unknown service: " + id);
        }
        boolean favourite = Boolean.parseBoolean(request.param("favourite"));
        bank.setFavourite(session.customer, id, favourite);
        return Reply.message(200, favourite ? "Added to your favourites." : "Removed from your favourites.");
    }

    private Reply accounts(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        Reply refusal = refusal(request, session, true);
        if (refusal != null) {
            return refusal;
        }
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Bank.Account account : session.customer.accounts) {
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("id", account.id);
            details.put("accountNumber", account.accountNumber);
            details.put("accountMode", account.accountMode);
            details.put("bank", bank.seed.bank.name);
            details.put("branch", account.branch);
            details.put("mainCode", account.mainCode);
            accounts.add(details);
        }
        return Reply.details(accounts);
    }

    /**
     * Pays amount from one of the customer's (non-loan) accounts to serviceTo through a listed
     * service, after checking the MPIN and the balance; the payment shows in the account's
     * transactions.
     */
    private Reply topUp(Request request) {
        JsonObject service = service("uniqueIdentifier", request.param("serviceIdentifier"));
        if (service == null) {
            return Reply.message(400, "Unknown service: " + request.param("serviceIdentifier"));
        }
        String serviceTo = request.param("serviceTo");
        if (serviceTo == null || serviceTo.trim().isEmpty()) {
            return Reply.message(400, "Please enter whom to pay.");
        }
        BigDecimal amount = BrokerArea.amount(request.param("amount"));
        if (amount == null) {
            return Reply.message(400, "Invalid amount: " + request.param("amount"));
        }
        String name = service.get("service").getAsString();
        Object paid = BillsArea.pay(bank, request, request.param("accountNumber"), request.param("mpin"), amount, name + " to " + serviceTo);
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        Bank.Transaction transaction = (Bank.Transaction) paid;
        Map<String, String> body = new LinkedHashMap<>();
        body.put("message", "Rs. " + amount.toPlainString() + " paid to " + serviceTo + " for " + name + ".");
        body.put("status", "Success");
        body.put("transactionIdentifier", transaction.transactionIdentifier);
        body.put("date", transaction.date);
        return Reply.json(200, body);
    }

    /** The listed service whose field has this value, or null. */
    private JsonObject service(String field, String value) {
        for (JsonElement element : bank.seed.paymentServices) {
            JsonObject service = element.getAsJsonObject();
            if (service.get(field).getAsString().equals(value)) {
                return service;
            }
        }
        return null;
    }
}
