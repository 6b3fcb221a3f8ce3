/*
 * Stand-in for the bank's API server (the server network.NetworkService talks to). A JDK HttpServer
 * on a free loopback port, holding its state in memory (Bank), seeded from
 * stubs/bankserver/seed.json. Each area of the API is one class that registers its routes here.
 */
package bankserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The running server. Start it with {@link #start()}, point Constant.BaseURL at {@link #baseUrl()},
 * and {@link #stop()} it at the end.
 */
public final class BankServer {

    static final Gson GSON = new Gson();

    /** The seed file, relative to the project root (the working directory of tests and start). */
    private static final String SEED = "stubs/bankserver/seed.json";

    private final Bank bank;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    /** Answers one request. */
    interface Route {
        Reply handle(Request request);
    }

    private BankServer(Bank bank) throws IOException {
        this.bank = bank;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::dispatch);
        new AuthArea(bank).register(this);
        new CatalogueArea(bank).register(this);
        new SignUpArea(bank).register(this);
        new HomeArea(bank).register(this);
        new BankingArea(bank).register(this);
        new BrokerArea(bank).register(this);
        new TransferArea(bank).register(this);
        new AirlinesArea(bank).register(this);
        new SettingsArea(bank).register(this);
        new DataPackArea(bank).register(this);
        new GovernmentArea(bank).register(this);
        new BillsArea(bank).register(this);
        new NoticeArea(bank).register(this);
        http.start();
    }

    /** Starts a server with the seed data on a free loopback port. */
    public static BankServer start() {
        try {
            return new BankServer(Bank.load(Paths.get(SEED)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address the app uses as its API address, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP sent to this mobile number (what the customer reads in the SMS), or null. */
    public String lastOtp(String mobileNumber) {
        return bank.lastOtp(mobileNumber);
    }

    /** Makes every token issued so far expired, as after a long idle time. */
    public void expireTokens() {
        bank.expireTokens();
    }

    /** Registers a route; path is relative to the base URL, e.g. "oauth/token". */
    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.method + " " + request.path);
            reply = route == null ? Reply.message(404, "Not found: " + request.path) : route.handle(request);
        } catch (RuntimeException e) {
            reply = Reply.message(500, "Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: method, path without the leading "/", query and form parameters, headers. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params;
        final String body;
        private final HttpExchange exchange;

        private Request(HttpExchange exchange, Map<String, String> params, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath().substring(1);
            this.params = params;
            this.body = body;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            return new Request(exchange, params, body);
        }

        private static void parse(String encoded, Map<String, String> into) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The token of an "Authorization: Bearer ..." header, or null. */
        String bearer() {
            String value = header("Authorization");
            return value != null && value.startsWith("Bearer ") ? value.substring(7) : null;
        }
    }

    /** One answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with {"details": details}, the form of the bank's answers. */
        static Reply details(Object details) {
            return json(200, Collections.singletonMap("details", details));
        }

        /** Error body {"message": message}. */
        static Reply message(int status, String message) {
            return json(status, Collections.singletonMap("message", message));
        }

        /** OAuth error body {"error": error, "error_description": description}. */
        static Reply oauthError(int status, String error, String description) {
            Map<String, String> body = new LinkedHashMap<>();
            body.put("error", error);
            body.put("error_description", description);
            return json(status, body);
        }

        /** The answer to a request with an expired or unknown token. */
        static Reply expiredToken(Request request) {
            return oauthError(401, "invalid_token", "Access token expired: " + request.bearer());
        }

        static Reply png(byte[] png) {
            return new Reply(200, "image/png", png);
        }

        static Reply pdf(byte[] pdf) {
            return new Reply(200, "application/pdf", pdf);
        }
    }

    /** The balance of the customer's account, as the bank holds it (what a passbook shows). */
    public java.math.BigDecimal balance(String mobileNumber, String accountNumber) {
        Bank.Customer customer = bank.customer(mobileNumber);
        return bank.account(customer, accountNumber).balance;
    }

    /** The operator of this data pack service stops offering packages (its list becomes empty). */
    public void withdrawDataPacks(String serviceIdentifier) {
        bank.seed.dataPacks.getAsJsonObject(serviceIdentifier).add("packages", new com.google.gson.JsonArray());
    }
}
