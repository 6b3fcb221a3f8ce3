/*
 * Stand-in for the bank's back end behind its API server: the state of the stand-in bank server
 * (customers, their devices, OTPs and tokens, and the catalogues), in memory, seeded from
 * stubs/bankserver/seed.json.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        /** Every account of the bank; a customer's accounts are those under their mobile number. */
        List<Account> accounts;
        // The payment services (ids, Constant.Service identifiers) and the banking
        // functions with their status
        JsonArray paymentServices;
        JsonArray bankingServices;
        // The brokers the bank collects payments for (code, name)
        JsonArray brokers;
        // Nationalities, sectors and the daily flight schedule (AirlinesArea)
        JsonObject airlines;
        // Each customer's beneficiaries (SettingsArea), by mobile number
        Map<String, List<JsonObject>> beneficiaries;
        // Data packs by service (operator, packages) and demat depositories by
        // service (name, id, demat accounts) with the renewal rates they all offer
        JsonObject dataPacks;
        JsonObject demats;
        // CIT schemes, SSF employees, SWC customers, local government bills and
        // vehicles with their tax due (GovernmentArea)
        JsonObject government;
        // Fiscal years, provinces, districts and traffic fine chits; the KUKL, CGNet
        // and NEA customers (NEA with their outstanding bills) (BillsArea)
        JsonObject bills;
        // The bank's notices (days since sent, title, message) and the customers'
        // share bids by mobile number (NoticeArea)
        JsonArray notices;
        JsonObject bids;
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
        transient List<Account> accounts = new ArrayList<>();
        /** Ids of the payment services the customer marked as favourites. */
        List<Long> favourites = new ArrayList<>();
        /** Accounts the customer sends money to (accountHolderName, accountNumber, bankName). */
        JsonArray favouriteAccounts = new JsonArray();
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
            customer.accounts = accountsOf(customer.mobileNumber);
        }
    }

    private List<Account> accountsOf(String mobileNumber) {
        List<Account> accounts = new ArrayList<>();
        for (Account account : seed.accounts) {
            if (account.mobileNumber.equals(mobileNumber)) {
                accounts.add(account);
            }
        }
        return accounts;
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

    // accounts

    /**
     * An account held at the bank: its number is the branch code followed by the account's own
     * digits; mobileNumber is the number registered with the account (where sign-up OTPs go) and
     * name its holder; mode is an AccountMode name (SAVING, CURRENT, FIXED, LOAN).
     */
    static final class Account {
        long id;
        String accountNumber;
        String name;
        String mobileNumber;
        String accountMode;
        String branch;
        String mainCode;
        BigDecimal balance;
        /** Newest last. */
        transient List<Transaction> transactions = new ArrayList<>();
        // The seed's past movements, made into transactions by BankingArea
        List<HistoryEntry> history;
    }

    /** One movement of money on an account, with the balance after it. */
    static final class Transaction {
        final String transactionIdentifier;
        final String date;
        final String remarks;
        final BigDecimal debit;
        final BigDecimal credit;
        final BigDecimal balance;

        Transaction(String transactionIdentifier, String date, String remarks, BigDecimal debit,
                    BigDecimal credit, BigDecimal balance) {
            this.transactionIdentifier = transactionIdentifier;
            this.date = date;
            this.remarks = remarks;
            this.debit = debit;
            this.credit = credit;
            this.balance = balance;
        }
    }

    /** The bank's account with this number, or null. */
    synchronized Account account(String accountNumber) {
        for (Account account : seed.accounts) {
            if (account.accountNumber.equals(accountNumber)) {
                return account;
            }
        }
        return null;
    }

    /** The customer's account with this number, or null. */
    synchronized Account account(Customer customer, String accountNumber) {
        for (Account account : customer.accounts) {
            if (account.accountNumber.equals(accountNumber)) {
                return account;
            }
        }
        return null;
    }

    /** Makes a fresh 6-digit OTP for a mobile number, "sends" it and returns it. */
    synchronized String newOtp(String mobileNumber) {
        String otp = String.format("%06d", random.nextInt(1000000));
        lastOtps.put(mobileNumber, otp);
        return otp;
    }

    /** Makes a new customer of mobile banking, with no device registered yet. */
    synchronized Customer addCustomer(String mobileNumber, String mpin, String name) {
        Customer customer = new Customer();
        customer.mobileNumber = mobileNumber;
        customer.mpin = mpin;
        customer.name = name;
        customer.accounts = accountsOf(mobileNumber);
        customers.put(mobileNumber, customer);
        return customer;
    }

    /**
     * Takes amount from the account and records it, or returns null (and changes nothing) when the
     * balance does not cover it.
     */
    synchronized Transaction debit(Account account, BigDecimal amount, String remarks) {
        if (account.balance.compareTo(amount) < 0) {
            return null;
        }
        account.balance = account.balance.subtract(amount);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Transaction transaction = new Transaction(String.format("%012d", random.nextInt(1000000000)),
                date, remarks, amount, BigDecimal.ZERO, account.balance);
        account.transactions.add(transaction);
        return transaction;
    }

    synchronized boolean isFavourite(Customer customer, long serviceId) {
        return customer.favourites.contains(serviceId);
    }

    synchronized void setFavourite(Customer customer, long serviceId, boolean favourite) {
        customer.favourites.remove(serviceId);
        if (favourite) {
            customer.favourites.add(serviceId);
        }
    }

    /**
     * Seed only: a past movement of an account, daysAgo days before the server's start; one with a
     * transactionIdentifier was made through the app. The account's balance is the one after the
     * last of them.
     */
    static final class HistoryEntry {
        int daysAgo;
        String remarks;
        BigDecimal debit;
        BigDecimal credit;
        String transactionIdentifier;
    }

    /** Puts amount into the account and records it. */
    synchronized Transaction credit(Account account, BigDecimal amount, String remarks) {
        account.balance = account.balance.add(amount);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Transaction transaction = new Transaction(String.format("%012d", random.nextInt(1000000000)),
                date, remarks, BigDecimal.ZERO, amount, account.balance);
        account.transactions.add(transaction);
        return transaction;
    }
}
