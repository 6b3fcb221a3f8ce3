/*
 * Stand-in for the bank's API server: the brokers the bank collects payments for,
 * the charge of a broker payment and the payment itself.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Routes: GET payment/brokers (clientId), GET payment/broker/charge (amount, brokerCode) and
 * POST payment/broker (JSON body, MPIN in the "mPin" header). All need a live token.
 */
final class BrokerArea {

    /** The charge of a broker payment: 0.1% of the amount, at least this. */
    private static final BigDecimal MINIMUM_CHARGE = new BigDecimal("10");

    private final Bank bank;

    BrokerArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("GET", "payment/brokers", this::brokers);
        server.route("GET", "payment/broker/charge", this::charge);
        server.route("POST", "payment/broker", this::pay);
    }

    private Reply brokers(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        if (!bank.seed.clientId.equals(request.param("clientId"))) {
            return Reply.message(400, "Unknown client: " + request.param("clientId"));
        }
        return Reply.details(bank.seed.brokers);
    }

    private Reply charge(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        if (broker(request.param("brokerCode")) == null) {
            return Reply.message(400, "Unknown broker: " + request.param("brokerCode"));
        }
        BigDecimal amount = amount(request.param("amount"));
        if (amount == null) {
            return Reply.message(400, "Invalid amount: " + request.param("amount"));
        }
        return Reply.details(charge(amount));
    }

    /**
     * Takes amount and charge from one of the customer's (non-loan) accounts for a client of the
     * broker, after checking the MPIN and the balance; the payment shows in the account's
     * transactions.
     */
    private Reply pay(Request request) {
        JsonObject body = BankServer.GSON.fromJson(request.body, JsonObject.class);
        JsonObject broker = broker(text(body, "brokerCode"));
        if (broker == null) {
            return Reply.message(400, "Unknown broker: " + text(body, "brokerCode"));
        }
        for (String field : new String[]{"clientName", "clientId", "mobileNumber"}) {
            if (text(body, field).trim().isEmpty()) {
                return Reply.message(400, "Please enter the client's " + field + ".");
            }
        }
        BigDecimal amount = amount(text(body, "amount"));
        if (amount == null) {
            return Reply.message(400, "Invalid amount: " + text(body, "amount"));
        }
        BigDecimal charge = charge(amount);
        String name = broker.get("name").getAsString();
        Object paid = BillsArea.pay(bank, request, text(body, "accountNumber"), request.header("mPin"), amount.add(charge),
                "Broker payment to " + name + " for client " + text(body, "clientId") + " (charge Rs. " + charge.toPlainString() + ")");
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        return TransferArea.transferReply("Payment successful",
                "Rs. " + amount.toPlainString() + " paid to " + name + " for client " + text(body, "clientName") + ".",
                (Bank.Transaction) paid);
    }

    private static BigDecimal charge(BigDecimal amount) {
        return amount.multiply(new BigDecimal("0.001")).setScale(2, RoundingMode.HALF_UP).max(MINIMUM_CHARGE);
    }

    /** A positive amount, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The text of a body field, "" when it is missing. */
    static String text(JsonObject body, String field) {
        return body != null && body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    private JsonObject broker(String code) {
        for (JsonElement broker : bank.seed.brokers) {
            if (broker.getAsJsonObject().get("code").getAsString().equals(code)) {
                return broker.getAsJsonObject();
            }
        }
        return null;
    }
}
