/*
 * Stand-in for the bank's API server: the OAuth password grant with device
 * verification by OTP, the device and push-token calls, and the customer's details.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes: POST oauth/token, GET customer/device, POST customer/device/fcm,
 * GET customer/token/verify, GET customer/profile.
 */
final class AuthArea {

    static final String UNAUTHORIZED_DEVICE =
            "unauthorized device. A verification code (OTP) has been sent to your registered mobile number.";
    static final String WRONG_OTP = "Invalid verification code (OTP). Please check the code and try again.";

    private final Bank bank;

    AuthArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("POST", "oauth/token", this::token);
        server.route("GET", "customer/device", this::device);
        server.route("POST", "customer/device/fcm", this::fcmToken);
        server.route("GET", "customer/token/verify", this::verifyToken);
        server.route("GET", "customer/profile", this::profile);
    }

    /**
     * Password grant: username is the client id followed by the mobile number, password the MPIN.
     * From a device the customer has not registered, a grant without otp sends a fresh OTP and is
     * refused; with the right otp it registers the device.
     */
    private Reply token(Request request) {
        if (!"password".equals(request.param("grant_type"))) {
            return Reply.oauthError(400, "unsupported_grant_type", "Unsupported grant type: " + request.param("grant_type"));
        }
        Bank.Seed seed = bank.seed;
        if (!seed.clientId.equals(request.param("client_id")) || !seed.clientSecret.equals(request.param("client_secret"))) {
            return Reply.oauthError(401, "invalid_client", "Bad client credentials");
        }
        String username = request.param("username");
        Bank.Customer customer = username != null && username.startsWith(seed.clientId)
                ? bank.customer(username.substring(seed.clientId.length())) : null;
        if (customer == null || !customer.mpin.equals(request.param("password"))) {
            return Reply.oauthError(400, "invalid_grant", "Bad credentials");
        }
        String device = request.param("deviceUniqueIdentifier");
        if (device == null || device.isEmpty()) {
            return Reply.oauthError(400, "invalid_request", "Missing device identifier");
        }
        if (!bank.isRegistered(customer, device)) {
            String otp = request.param("otp");
            if (otp == null) {
                bank.newOtp(customer, device);
                return Reply.oauthError(401, "unauthorized", UNAUTHORIZED_DEVICE);
            }
            if (!bank.verifyOtp(customer, device, otp)) {
                return Reply.oauthError(400, "invalid_grant", WRONG_OTP);
            }
        }
        Bank.Session session = bank.issueToken(customer, device);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", session.token);
        body.put("token_type", "bearer");
        body.put("refresh_token", bank.randomHex());
        body.put("expires_in", 3599);
        body.put("scope", "read write");
        return Reply.json(200, body);
    }

    /** The device the token was issued to. */
    private Reply device(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        Map<String, String> body = new LinkedHashMap<>();
        body.put("deviceId", session.device);
        body.put("status", "VERIFIED");
        return Reply.json(200, body);
    }

    private Reply fcmToken(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        bank.setFcmToken(session.customer, request.param("fcmToken"));
        return Reply.message(200, "Device token registered");
    }

    /** details 1 when previousToken was issued to the same customer as the current token. */
    private Reply verifyToken(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        String previous = request.param("previousToken");
        if (previous != null && previous.startsWith("Bearer ")) {
            previous = previous.substring(7);
        }
        Bank.Session earlier = bank.anySession(previous);
        return Reply.details(earlier != null && earlier.customer == session.customer ? 1 : 0);
    }

    /** The customer's details, with the bank's name. */
    private Reply profile(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        Bank.Customer customer = session.customer;
        Map<String, String> details = new LinkedHashMap<>();
        details.put("name", customer.name);
        details.put("mobileNumber", customer.mobileNumber);
        details.put("email", customer.email);
        details.put("address", customer.address);
        details.put("bankName", bank.seed.bank.name);
        return Reply.details(details);
    }
}
