/*
 * Stand-in for the bank's back end behind its API server: the state of the stand-in bank server
 * (customers, their devices, OTPs and tokens, and the catalogues), in memory, seeded from
 * stubs/bankserver/seed.json.
 */
package bankserver;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bank's state. Every method is synchronized: the server thread and the test thread share it.
 */
final class Bank {

    /** The seed file's form; catalogues are kept as JSON in the keys the app's models read. */
    static final class Seed {
        BankInfo bank;
        String clientId;
        String clientSecret;
        String shortCode;
        List<Customer> customers;
        Map<String, List<String>> banners;
        JsonArray products;
        JsonArray loans;
        JsonArray services;
        JsonArray discounts;
        JsonArray forex;
        JsonArray nepse;
        JsonArray branches;
        // Banking area: each customer's accounts by mobile number.
        Map<String, List<Account>> accounts;
    }

    static final class BankInfo {
        String name;
        String address;
        String phone;
        String email;
    }

    static final class Customer {
        String mobileNumber;
        String mpin;
        String name;
        String email;
        String address;
        List<String> devices = new ArrayList<>();
        /** Pending OTP per device not yet registered. */
        transient Map<String, String> otps = new HashMap<>();
        transient String fcmToken;
    }

    /** A token issued to a customer on a device. */
    static final class Session {
        final String token;
        final Customer customer;
        final String device;
        boolean live = true;

        Session(String token, Customer customer, String device) {
            this.token = token;
            this.customer = customer;
            this.device = device;
        }
    }

    final Seed seed;
    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Bank(Seed seed) {
        this.seed = seed;
        for (Customer customer : seed.customers) {
            customers.put(customer.mobileNumber, customer);
        }
    }

    static Bank load(Path seedFile) throws IOException {
        String json = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new Bank(BankServer.GSON.fromJson(json, Seed.class));
    }

    synchronized Customer customer(String mobileNumber) {
        return customers.get(mobileNumber);
    }

    synchronized boolean isRegistered(Customer customer, String device) {
        return customer.devices.contains(device);
    }

    /** Makes a fresh 6-digit OTP for the customer on this device and "sends" it. */
    synchronized void newOtp(Customer customer, String device) {
        String otp = String.format("%06d", random.nextInt(1000000));
        customer.otps.put(device, otp);
        lastOtps.put(customer.mobileNumber, otp);
    }

    /** Registers the device when otp is the one pending for it. */
    synchronized boolean verifyOtp(Customer customer, String device, String otp) {
        if (otp == null || !otp.equals(customer.otps.get(device))) {
            return false;
        }
        customer.otps.remove(device);
        customer.devices.add(device);
        return true;
    }

    synchronized String lastOtp(String mobileNumber) {
        return lastOtps.get(mobileNumber);
    }

    synchronized Session issueToken(Customer customer, String device) {
        Session session = new Session(randomHex(), customer, device);
        sessions.put(session.token, session);
        return session;
    }

    /** The live session of a token, or null when it is unknown or expired. */
    synchronized Session liveSession(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session != null && session.live ? session : null;
    }

    /** The session a token was issued in, live or not, or null. */
    synchronized Session anySession(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void expireTokens() {
        for (Session session : sessions.values()) {
            session.live = false;
        }
    }

    synchronized void setFcmToken(Customer customer, String fcmToken) {
        customer.fcmToken = fcmToken;
    }

    String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // Banking area: accounts, their entries, and payments made through the app.

    /** An account; its balance is the opening balance plus its entries. */
    static final class Account {
        long id;
        String accountNumber;
        /** SAVING, CURRENT or LOAN. */
        String accountMode;
        String branch;
        double openingBalance;
        List<Entry> entries = new ArrayList<>();
    }

    /**
     * One entry of an account: a credit (amount above 0) or a debit. Entries made through the app
     * carry the service and a transaction identifier; they make up the transaction history.
     */
    static final class Entry {
        /** Seed only: how many days before the server's start the entry was made. */
        int daysAgo;
        transient LocalDateTime time;
        String remarks;
        double amount;
        String service;
        String transactionIdentifier;
        String status = "Complete";
    }

    private int nextTransaction = 200001;

    /** The customer's accounts (empty when none), their seed entries dated on first use. */
    synchronized List<Account> accounts(Customer customer) {
        List<Account> accounts = seed.accounts == null ? null : seed.accounts.get(customer.mobileNumber);
        if (accounts == null) {
            return new ArrayList<>();
        }
        LocalDateTime start = LocalDate.now().atTime(10, 0);
        for (Account account : accounts) {
            for (int i = 0; i < account.entries.size(); i++) {
                Entry entry = account.entries.get(i);
                if (entry.time == null) {
                    entry.time = start.minusDays(entry.daysAgo).plusMinutes(7L * i);
                }
            }
        }
        return accounts;
    }

    /** The customer's account with this number, or null. */
    synchronized Account account(Customer customer, String accountNumber) {
        for (Account account : accounts(customer)) {
            if (account.accountNumber.equals(accountNumber)) {
                return account;
            }
        }
        return null;
    }

    synchronized double balance(Account account) {
        double balance = account.openingBalance;
        for (Entry entry : account.entries) {
            balance += entry.amount;
        }
        return balance;
    }

    /**
     * A payment made through the app: takes amount from the customer's (non-loan) account and
     * returns its entry, or null when the account is not the customer's or lacks the balance.
     * The payment areas call this after checking the MPIN.
     */
    synchronized Entry pay(Customer customer, String accountNumber, String service, double amount, String remarks) {
        Account account = account(customer, accountNumber);
        if (account == null || "LOAN".equals(account.accountMode) || amount <= 0 || balance(account) < amount) {
            return null;
        }
        Entry entry = new Entry();
        entry.time = LocalDateTime.now();
        entry.remarks = remarks;
        entry.amount = -amount;
        entry.service = service;
        entry.transactionIdentifier = "TXN" + nextTransaction++;
        account.entries.add(entry);
        return entry;
    }
}
