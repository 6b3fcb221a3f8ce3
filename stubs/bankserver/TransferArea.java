/*
 * Stand-in for the bank's API server: the accounts the customer keeps as favourites
 * to send money to, the charge of a transfer and the transfer to another account (of this bank, or
 * of another bank through connectIPS).
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes: GET customer/favouriteAccounts (clientId), GET transfer/charge (amount, bankName) and
 * POST transfer/bankTransfer (JSON body, MPIN in the "mPin" header). All need a live token.
 */
final class TransferArea {

    private final Bank bank;

    TransferArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("GET", "customer/favouriteAccounts", this::favouriteAccounts);
        server.route("GET", "transfer/charge", this::charge);
        server.route("POST", "transfer/bankTransfer", this::transfer);
    }

    private Reply favouriteAccounts(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        if (!bank.seed.clientId.equals(request.param("clientId"))) {
            return Reply.message(400, "Unknown client: " + request.param("clientId"));
        }
        return Reply.details(session.customer.favouriteAccounts);
    }

    private Reply charge(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        BigDecimal amount = BrokerArea.amount(request.param("amount"));
        if (amount == null) {
            return Reply.message(400, "Invalid amount: " + request.param("amount"));
        }
        return Reply.details(charge(amount, request.param("bankName")));
    }

    /**
     * Within this bank a transfer is free; to another bank (connectIPS) it costs Rs. 5 up to
     * Rs. 5,000 and Rs. 10 above.
     */
    private BigDecimal charge(BigDecimal amount, String bankName) {
        if (bank.seed.bank.name.equals(bankName)) {
            return BigDecimal.ZERO;
        }
        return amount.compareTo(new BigDecimal("5000")) <= 0 ? new BigDecimal("5") : new BigDecimal("10");
    }

    /**
     * Takes amount and charge from one of the customer's (non-loan) accounts, after checking the
     * MPIN and the balance, and puts amount into the account sent to when it is of this bank.
     */
    private Reply transfer(Request request) {
        JsonObject body = BankServer.GSON.fromJson(request.body, JsonObject.class);
        String bankName = BrokerArea.text(body, "bankName");
        String toAccount = BrokerArea.text(body, "toAccount");
        Bank.Account to = null;
        if (bank.seed.bank.name.equals(bankName)) {
            to = bank.account(toAccount);
            if (to == null || "LOAN".equals(to.accountMode)) {
                return Reply.message(400, "There is no account " + toAccount + " at " + bankName + ".");
            }
        } else if (toAccount.trim().isEmpty()) {
            return Reply.message(400, "Please enter the account to send money to.");
        }
        BigDecimal amount = BrokerArea.amount(BrokerArea.text(body, "amount"));
        if (amount == null) {
            return Reply.message(400, "Invalid amount: " + BrokerArea.text(body, "amount"));
        }
        BigDecimal charge = charge(amount, bankName);
        String holder = BrokerArea.text(body, "accountHolderName");
        String remarks = BrokerArea.text(body, "remarks");
        Object paid = BillsArea.pay(bank, request, BrokerArea.text(body, "fromAccount"), request.header("mPin"), amount.add(charge),
                "Transfer to " + holder + " " + toAccount + (remarks.isEmpty() ? "" : ": " + remarks)
                        + (charge.signum() > 0 ? " (charge Rs. " + charge.toPlainString() + ")" : ""));
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        if (to != null) {
            bank.credit(to, amount, "Transfer from " + bank.liveSession(request.bearer()).customer.name + " "
                    + BrokerArea.text(body, "fromAccount") + (remarks.isEmpty() ? "" : ": " + remarks));
        }
        return transferReply("Transfer successful",
                "Rs. " + amount.toPlainString() + " sent to " + holder + " (" + toAccount + ", " + bankName + ").",
                (Bank.Transaction) paid);
    }

    /** The answer to a payment or transfer that went through: message, details and the transaction. */
    static Reply transferReply(String message, String details, Bank.Transaction transaction) {
        Map<String, String> detail = new LinkedHashMap<>();
        detail.put("transactionStatus", "Success");
        detail.put("transactionIdentifier", transaction.transactionIdentifier);
        detail.put("date", transaction.date);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("details", details);
        body.put("detail", detail);
        return Reply.json(200, body);
    }
}
