/*
 * Stand-in for the bank's API server: the customer's beneficiaries (list, add,
 * update, delete) and the change of the customer's MPIN.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes: GET, POST, PUT and DELETE customer/beneficiaries (clientId; POST and PUT take the
 * beneficiary as a JSON body, DELETE its id), each answering the customer's list as it is after it;
 * POST customer/changePin (oldPin, newPin, confirmPin). All need a live token.
 */
final class SettingsArea {

    private final Bank bank;
    /** Each customer's beneficiaries, by mobile number, starting from the seed's. */
    private final Map<String, List<JsonObject>> beneficiaries = new HashMap<>();
    private long nextId = 1000;

    SettingsArea(Bank bank) {
        this.bank = bank;
        if (bank.seed.beneficiaries != null) {
            bank.seed.beneficiaries.forEach((mobile, list) -> beneficiaries.put(mobile, new ArrayList<>(list)));
        }
    }

    void register(BankServer server) {
        server.route("GET", "customer/beneficiaries", request -> beneficiaries(request, null));
        server.route("POST", "customer/beneficiaries", request -> beneficiaries(request, this::save));
        server.route("PUT", "customer/beneficiaries", request -> beneficiaries(request, this::save));
        server.route("DELETE", "customer/beneficiaries", request -> beneficiaries(request, this::delete));
        server.route("POST", "customer/changePin", this::changePin);
    }

    /** A change to a customer's list: null when done, else the error message. */
    private interface Change {
        String apply(List<JsonObject> list, Request request);
    }

    private synchronized Reply beneficiaries(Request request, Change change) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        if (!bank.seed.clientId.equals(request.param("clientId"))) {
            return Reply.message(400, "Unknown client: " + request.param("clientId"));
        }
        List<JsonObject> list = beneficiaries.computeIfAbsent(session.customer.mobileNumber, k -> new ArrayList<>());
        String error = change == null ? null : change.apply(list, request);
        return error != null ? Reply.message(400, error) : Reply.details(list);
    }

    /**
     * Adds (no id) or updates (the id of one of the list) a beneficiary. The account number comes
     * as the customer types it; the bank keeps it after the branch's code, as its accounts are
     * numbered.
     */
    private String save(List<JsonObject> list, Request request) {
        JsonObject body = BankServer.GSON.fromJson(request.body, JsonObject.class);
        String name = BrokerArea.text(body, "name").trim();
        String account = BrokerArea.text(body, "accountNumber").trim();
        JsonObject branch = branch(body.has("bankBranchId") ? body.get("bankBranchId").getAsLong() : -1);
        if (name.isEmpty() || !account.matches("[0-9]{4,16}") || branch == null) {
            return "Please give the beneficiary's name, account number (4 to 16 digits) and branch.";
        }
        JsonObject beneficiary = null;
        if (body.has("id") && !body.get("id").isJsonNull()) {
            for (JsonObject item : list) {
                if (item.get("id").getAsLong() == body.get("id").getAsLong()) {
                    beneficiary = item;
                }
            }
            if (beneficiary == null) {
                return "There is no such beneficiary.";
            }
        } else {
            beneficiary = new JsonObject();
            beneficiary.addProperty("id", nextId++);
            list.add(beneficiary);
        }
        beneficiary.addProperty("name", name);
        beneficiary.addProperty("accountNumber", branch.get("branchCode").getAsString() + account);
        beneficiary.addProperty("bankName", bank.seed.bank.name);
        beneficiary.addProperty("bankBranchName", branch.get("name").getAsString());
        beneficiary.addProperty("bankBranchId", branch.get("id").getAsLong());
        return null;
    }

    private String delete(List<JsonObject> list, Request request) {
        String id = request.param("id");
        return list.removeIf(item -> item.get("id").getAsString().equals(id)) ? null : "There is no such beneficiary.";
    }

    private JsonObject branch(long id) {
        for (JsonElement branch : bank.seed.branches) {
            if (branch.getAsJsonObject().get("id").getAsLong() == id) {
                return branch.getAsJsonObject();
            }
        }
        return null;
    }

    /** Changes the MPIN when the old one is the customer's and the new one is confirmed. */
    private synchronized Reply changePin(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        if (!session.customer.mpin.equals(request.param("oldPin"))) {
            return Reply.message(400, "Your old MPIN is incorrect.");
        }
        String newPin = request.param("newPin");
        if (newPin == null || !newPin.matches("[0-9]{4}") || !newPin.equals(request.param("confirmPin"))) {
            return Reply.message(400, "The new MPIN must be 4 digits, confirmed.");
        }
        session.customer.mpin = newPin;
        return Reply.message(200, "Your MPIN has been changed.");
    }
}
