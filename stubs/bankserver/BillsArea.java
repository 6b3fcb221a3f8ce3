/*
 * Stand-in for the bank's API server: traffic fines by chit number (fiscal years,
 * provinces, districts, chit inquiry and payment) and the KUKL (water), CGNet (internet) and NEA
 * (electricity) bills, from the seed's "bills".
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Routes (all need a live token): GET traffic/fiscalYears, traffic/provinces, traffic/districts
 * (provinceCode), traffic/chit (chitNumber, fiscalYearValue, provinceCode, districtCode), POST
 * traffic/chit/pay (accountNumber; JSON body with "mPin"); GET kukl/bill (customerCode), POST
 * kukl/pay; POST cgnet/pay; GET nea/bills (scNo, officeCode, customerId), POST nea/pay. Each payment
 * checks the account, the MPIN and the balance, and takes the money; its transaction's PDF receipt
 * is served by BankingArea (customer/transaction/pdf).
 */
final class BillsArea {

    private final Bank bank;
    private final JsonObject bills;

    BillsArea(Bank bank) {
        this.bank = bank;
        this.bills = bank.seed.bills;
    }

    void register(BankServer server) {
        server.route("GET", "traffic/fiscalYears", request -> withSession(request,
                () -> Reply.json(200, Collections.singletonMap("fiscalYearList", bills.get("fiscalYears")))));
        server.route("GET", "traffic/provinces", request -> withSession(request, () -> Reply.details(bills.get("provinces"))));
        server.route("GET", "traffic/districts", request -> withSession(request, () -> {
            JsonElement districts = bills.getAsJsonObject("districts").get(String.valueOf(request.param("provinceCode")));
            return districts == null ? Reply.message(400, "No districts for province " + request.param("provinceCode")) : Reply.details(districts);
        }));
        server.route("GET", "traffic/chit", this::chit);
        server.route("POST", "traffic/chit/pay", this::payChit);
        server.route("GET", "kukl/bill", request -> withSession(request, () -> {
            JsonObject customer = find("kukl", "customerCode", request.param("customerCode"));
            return customer == null ? Reply.message(400, "No KUKL customer with code " + request.param("customerCode") + ".")
                    : Reply.json(200, Collections.singletonMap("detail", customer));
        }));
        server.route("POST", "kukl/pay", this::payKukl);
        server.route("POST", "cgnet/pay", this::payCGNet);
        server.route("GET", "nea/bills", request -> withSession(request, () -> {
            JsonObject customer = neaCustomer(request);
            return customer == null ? Reply.message(400, "No NEA customer with these SC number, office and customer ID.")
                    : Reply.details(unpaid(customer));
        }));
        server.route("POST", "nea/pay", this::payNea);
    }

    private Reply withSession(Request request, Supplier<Reply> answer) {
        return bank.liveSession(request.bearer()) == null ? Reply.expiredToken(request) : answer.get();
    }

    /** The chit of the number in the fiscal year, province and (where it has them) district. */
    private JsonObject chitOf(String number, String fiscalYear, String province, String district) {
        for (JsonElement element : bills.getAsJsonArray("chits")) {
            JsonObject chit = element.getAsJsonObject();
            if (chit.get("chitNumber").getAsString().equalsIgnoreCase(String.valueOf(number))
                    && chit.get("fiscalYear").getAsString().equals(fiscalYear)
                    && chit.get("province").getAsString().equals(province)
                    && (!chit.has("district") || chit.get("district").getAsString().equals(district))) {
                return chit;
            }
        }
        return null;
    }

    private Reply chit(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        JsonObject chit = chitOf(request.param("chitNumber"), request.param("fiscalYearValue"),
                request.param("provinceCode"), request.param("districtCode"));
        if (chit == null || chit.has("paid")) {
            return Reply.message(400, "No unpaid fine with chit number " + request.param("chitNumber") + " in this fiscal year and office.");
        }
        JsonObject hash = chit.deepCopy();
        hash.addProperty("hashCharge", hashCharge(chit));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("message", "Chit found");
        body.put("details", Collections.singletonMap("hashResponse", hash));
        return Reply.json(200, body);
    }

    private static String hashCharge(JsonObject chit) {
        return Integer.toHexString((chit.get("chitNumber").getAsString() + ":" + chit.get("charge").getAsString()).hashCode());
    }

    private Reply payChit(Request request) {
        JsonObject body = BankServer.GSON.fromJson(request.body, JsonObject.class);
        JsonObject chit = chitOf(BrokerArea.text(body, "chitNumber"), BrokerArea.text(body, "fiscalYearValue"),
                BrokerArea.text(body, "province"), BrokerArea.text(body, "district"));
        if ((chit == null || chit.has("paid")
                || !hashCharge(chit).equals(BrokerArea.text(body, "hashCharge")))) {
            return Reply.message(400, "No unpaid fine with chit number " + BrokerArea.text(body, "chitNumber") + " in this fiscal year and office.");
        }
        Object paid = pay(bank, request, request.param("accountNumber"), BrokerArea.text(body, "mPin"),
                new BigDecimal(chit.get("amount").getAsString()).add(new BigDecimal(chit.get("charge").getAsString())),
                "Traffic Fine to " + BrokerArea.text(body, "chitNumber"));
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        chit.addProperty("paid", true);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "success");
        reply.put("message", "Your traffic fine of Rs. " + chit.get("amount").getAsString() + " is paid.");
        reply.put("ebpnumber", "EBP" + ((Bank.Transaction) paid).transactionIdentifier.substring(4));
        reply.put("details", Collections.singletonMap("transactionIdentifier", ((Bank.Transaction) paid).transactionIdentifier));
        return Reply.json(200, reply);
    }

    private Reply payKukl(Request request) {
        JsonObject customer = find("kukl", "customerCode", request.param("customerCode"));
        if (customer == null) {
            return Reply.message(400, "No KUKL customer with code " + request.param("customerCode") + ".");
        }
        Object paid = pay(bank, request, request.param("accountNumber"), request.param("mPin"), BrokerArea.amount(request.param("amount")),
                "KUKL Bill Payment to " + request.param("customerCode"));
        return paid instanceof Reply ? (Reply) paid
                : Reply.json(200, Collections.singletonMap("transactionIdentifier", ((Bank.Transaction) paid).transactionIdentifier));
    }

    private Reply payCGNet(Request request) {
        JsonObject customer = find("cgnet", "customerId", request.param("customerId"));
        if (customer == null) {
            return Reply.message(400, "No CGNet customer with ID " + request.param("customerId") + ".");
        }
        Object paid = pay(bank, request, request.param("accountNumber"), request.param("mPin"), BrokerArea.amount(request.param("amount")),
                "CGNet Topup to " + request.param("customerId"));
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "Rs. " + request.param("amount") + " paid to CGNet for " + customer.get("name").getAsString()
                + " (" + request.param("customerId") + ").");
        reply.put("details", Collections.singletonMap("transactionIdentifier", ((Bank.Transaction) paid).transactionIdentifier));
        return Reply.json(200, reply);
    }

    /** Pays the oldest unpaid bills whose total (rupees) is the amount, as one payment. */
    private Reply payNea(Request request) {
        JsonObject customer = neaCustomer(request);
        if (customer == null) {
            return Reply.message(400, "No NEA customer with these SC number, office and customer ID.");
        }
        BigDecimal amount = BrokerArea.amount(request.param("amount"));
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement bill : unpaid(customer)) {
            if (amount == null || total.compareTo(amount) >= 0) {
                break;
            }
            total = total.add(new BigDecimal(bill.getAsJsonObject().get("amount").getAsString()).movePointLeft(2));
            count++;
        }
        if ((amount == null || total.compareTo(amount) != 0)) {
            return Reply.message(400, "The amount must pay your oldest bills in full: Rs. " + request.param("amount") + " does not.");
        }
        Object paid = pay(bank, request, request.param("accountNumber"), request.param("mPin"), amount,
                "NEA Bill Payment to " + request.param("scNo"));
        if (paid instanceof Reply) {
            return (Reply) paid;
        }
        JsonArray unpaid = unpaid(customer);
        for (int i = 0; i < count; i++) {
            unpaid.get(i).getAsJsonObject().addProperty("paid", true);
        }
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("message", "Rs. " + amount.toPlainString() + " paid to NEA for " + count + " bill(s) of SC number " + request.param("scNo") + ".");
        reply.put("status", "Success");
        reply.put("transactionIdentifier", ((Bank.Transaction) paid).transactionIdentifier);
        reply.put("date", ((Bank.Transaction) paid).date);
        return Reply.json(200, reply);
    }

    private JsonObject neaCustomer(Request request) {
        JsonObject customer = find("nea", "scNo", request.param("scNo"));
        return customer != null && customer.get("officeCode").getAsString().equals(request.param("officeCode"))
                && customer.get("customerId").getAsString().equals(request.param("customerId")) ? customer : null;
    }

    private static JsonArray unpaid(JsonObject customer) {
        JsonArray unpaid = new JsonArray();
        for (JsonElement bill : customer.getAsJsonArray("bills")) {
            if (!bill.getAsJsonObject().has("paid")) {
                unpaid.add(bill);
            }
        }
        return unpaid;
    }

    /** The entry of the bills list whose field has this value, or null. */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement element : bills.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Takes amount from the customer's (non-loan) account after checking the MPIN and the balance:
     * the transaction, or the Reply refusing it. The other areas' payments pay through it too.
     */
    static Object pay(Bank bank, Request request, String accountNumber, String mPin, BigDecimal amount, String remarks) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        Bank.Account account = bank.account(session.customer, accountNumber);
        if (account == null || "LOAN".equals(account.accountMode)) {
            return Reply.message(400, "You cannot pay from account " + accountNumber + ".");
        }
        if (amount == null) {
            return Reply.message(400, "Invalid amount.");
        }
        if (!session.customer.mpin.equals(mPin)) {
            return Reply.message(400, BankingArea.WRONG_MPIN);
        }
        Bank.Transaction transaction = bank.debit(account, amount, remarks);
        return transaction == null ? Reply.message(400, "Insufficient balance in your account.") : transaction;
    }
}
