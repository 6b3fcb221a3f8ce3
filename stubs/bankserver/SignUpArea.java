/*
 * Stand-in for the bank's API server: a holder of an account of the bank registers
 * for mobile banking with the account number and the mobile number registered with it, confirms
 * the OTP sent to that number (or asks for a new one), and sets the MPIN; then the customer can
 * log in.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes (each with query clientId and body {"accountNumber", "mobileNumber"}):
 * POST customer/signup, POST customer/signup/otp (query otp), POST customer/signup/otp/resend,
 * POST customer/signup/pin (body also "otp", "mPin").
 */
final class SignUpArea {

    static final String NO_ACCOUNT = "No account with this number was found. Please check the branch and the account number.";
    static final String OTHER_MOBILE = "This mobile number is not the one registered with the account. Please use the mobile number you gave the bank.";
    static final String ALREADY_REGISTERED = "This mobile number is already registered for mobile banking. Please log in.";
    static final String NO_REQUEST = "No sign-up request was found for this account and mobile number. Please register again.";
    static final String NOT_VERIFIED = "Please verify your mobile number with the verification code (OTP) first.";

    /** A sign-up in progress: the OTP last sent, and whether it was confirmed. */
    private static final class Registration {
        final Bank.Account account;
        String otp;
        boolean verified;

        Registration(Bank.Account account) {
            this.account = account;
        }
    }

    private final Bank bank;
    /** Sign-ups in progress by mobile number. */
    private final Map<String, Registration> registrations = new HashMap<>();

    SignUpArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("POST", "customer/signup", this::signUp);
        server.route("POST", "customer/signup/otp", this::verifyOtp);
        server.route("POST", "customer/signup/otp/resend", this::resendOtp);
        server.route("POST", "customer/signup/pin", this::setPin);
    }

    /** The request body's account and mobile numbers (and, to set the MPIN, the OTP and the MPIN). */
    private static final class Param {
        String accountNumber;
        String mobileNumber;
        String otp;
        String mPin;
    }

    private Param param(Request request) {
        Param param = BankServer.GSON.fromJson(request.body, Param.class);
        return param == null ? new Param() : param;
    }

    private boolean knownClient(Request request) {
        return bank.seed.clientId.equals(request.param("clientId"));
    }

    /** Sends an OTP to the mobile number when it is the one registered with the account. */
    private synchronized Reply signUp(Request request) {
        if (!knownClient(request)) {
            return Reply.message(401, "Unknown client");
        }
        Param param = param(request);
        Bank.Account account = bank.account(param.accountNumber);
        if (account == null) {
            return Reply.message(400, NO_ACCOUNT);
        }
        if (!account.mobileNumber.equals(param.mobileNumber)) {
            return Reply.message(400, OTHER_MOBILE);
        }
        if (bank.customer(param.mobileNumber) != null) {
            return Reply.message(400, ALREADY_REGISTERED);
        }
        Registration registration = new Registration(account);
        registration.otp = bank.newOtp(account.mobileNumber);
        registrations.put(account.mobileNumber, registration);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("otpSent", true);
        detail.put("message", "A verification code (OTP) has been sent to " + account.mobileNumber
                + ". Enter it on the next screen to continue.");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "SUCCESS");
        body.put("message", "Dear " + account.name + ", please verify your mobile number.");
        body.put("detail", detail);
        return Reply.json(200, body);
    }

    /** The sign-up in progress for this account and mobile number, or null. */
    private Registration registration(Param param) {
        Registration registration = registrations.get(param.mobileNumber);
        return registration != null && registration.account.accountNumber.equals(param.accountNumber)
                ? registration : null;
    }

    /** Confirms the OTP; the answer is a token for the rest of the sign-up. */
    private synchronized Reply verifyOtp(Request request) {
        if (!knownClient(request)) {
            return Reply.message(401, "Unknown client");
        }
        Registration registration = registration(param(request));
        if (registration == null) {
            return Reply.message(400, NO_REQUEST);
        }
        if (!registration.otp.equals(request.param("otp"))) {
            return Reply.message(400, AuthArea.WRONG_OTP);
        }
        registration.verified = true;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", bank.randomHex());
        body.put("token_type", "bearer");
        body.put("expires_in", 599);
        body.put("scope", "signup");
        return Reply.json(200, body);
    }

    /** Sends a new OTP; the earlier one no longer counts. */
    private synchronized Reply resendOtp(Request request) {
        if (!knownClient(request)) {
            return Reply.message(401, "Unknown client");
        }
        Registration registration = registration(param(request));
        if (registration == null) {
            return Reply.message(400, NO_REQUEST);
        }
        registration.otp = bank.newOtp(registration.account.mobileNumber);
        registration.verified = false;
        return Reply.message(200, "A new verification code (OTP) has been sent to "
                + registration.account.mobileNumber + ".");
    }

    /** With the confirmed OTP, makes the account holder a customer with this MPIN. */
    private synchronized Reply setPin(Request request) {
        if (!knownClient(request)) {
            return Reply.message(401, "Unknown client");
        }
        Param param = param(request);
        Registration registration = registration(param);
        if (registration == null) {
            return Reply.message(400, NO_REQUEST);
        }
        if (!registration.verified || !registration.otp.equals(param.otp)) {
            return Reply.message(400, NOT_VERIFIED);
        }
        String mpin = param.mPin;
        if (mpin == null || mpin.isEmpty()) {
            return Reply.message(400, "Please enter an MPIN.");
        }
        bank.addCustomer(param.mobileNumber, mpin, registration.account.name);
        registrations.remove(param.mobileNumber);
        return Reply.message(200, "Your mobile banking service has been activated. Log in with "
                + param.mobileNumber + " and your new MPIN.");
    }
}
