/*
 * Stand-in for the bank's API server, banking area: the customer's accounts, balance inquiry,
 * mini statement, full statement for a date range (with a PDF of it), the history of transactions
 * made through the app (paged) and their receipts. Every answer is computed from the accounts'
 * entries (Bank.Account), so a payment made later shows in them.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes: GET customer/accounts, POST customer/balance, POST customer/statement/mini,
 * POST customer/statement/full, POST customer/transactions, GET customer/transaction/pdf, and the
 * PDFs these last two make (statements/..., receipts/...). All need a live token; all but the
 * account list and the receipt check the MPIN.
 */
final class BankingArea {

    static final String WRONG_MPIN = "Invalid MPIN. Please check your MPIN and try again.";
    static final String NO_ACCOUNT = "Account not found.";
    static final String LOAN_STATEMENT = "Mini statement is not available for loan accounts.";
    /** Transactions per page of the history. */
    static final int PAGE_SIZE = 5;
    /** Entries in a mini statement. */
    static final int MINI_SIZE = 5;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The app's dates: year-month-day, zero padding optional. */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("y-M-d");

    private final Bank bank;
    private BankServer server;
    private int nextPdf = 1;

    BankingArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        this.server = server;
        server.route("GET", "customer/accounts", this::accounts);
        server.route("POST", "customer/balance", this::balance);
        server.route("POST", "customer/statement/mini", this::miniStatement);
        server.route("POST", "customer/statement/full", this::fullStatement);
        server.route("POST", "customer/transactions", this::transactions);
        server.route("GET", "customer/transaction/pdf", this::receipt);
    }

    private Reply accounts(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        if (!bank.seed.clientId.equals(request.param("clientId"))) {
            return Reply.message(400, "Unknown client: " + request.param("clientId"));
        }
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Bank.Account account : bank.accounts(session.customer)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", account.id);
            item.put("accountNumber", account.accountNumber);
            item.put("accountMode", account.accountMode);
            item.put("bank", bank.seed.bank.name);
            item.put("branch", account.branch);
            accounts.add(item);
        }
        return Reply.details(accounts);
    }

    private Reply balance(Request request) {
        Checked checked = check(request);
        if (checked.refusal != null) {
            return checked.refusal;
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("accountNumber", checked.account.accountNumber);
        details.put("balance", money(bank.balance(checked.account)));
        details.put("date", LocalDateTime.now().format(MINUTE));
        details.put("bank", bank.seed.bank.name);
        return Reply.details(details);
    }

    private Reply miniStatement(Request request) {
        Checked checked = check(request);
        if (checked.refusal != null) {
            return checked.refusal;
        }
        if ("LOAN".equals(checked.account.accountMode)) {
            return Reply.message(400, LOAN_STATEMENT);
        }
        List<Bank.Entry> entries = newestFirst(checked.account.entries);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bank.Entry entry : entries.subList(0, Math.min(MINI_SIZE, entries.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", entry.time.format(DAY));
            row.put("remarks", entry.remarks);
            row.put("amount", money(Math.abs(entry.amount)));
            row.put("transactionType", entry.amount < 0 ? "DR" : "CR");
            rows.add(row);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("ministatementList", rows);
        details.put("availableBalance", money(bank.balance(checked.account)));
        details.put("balanceDate", LocalDateTime.now().format(MINUTE));
        return Reply.details(details);
    }

    private Reply fullStatement(Request request) {
        Checked checked = check(request);
        if (checked.refusal != null) {
            return checked.refusal;
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(request.param("fromDate"), APP_DATE);
            to = LocalDate.parse(request.param("toDate"), APP_DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.message(400, "Invalid date range.");
        }
        if (from.isAfter(to)) {
            return Reply.message(400, "The From date is after the To date.");
        }
        Bank.Account account = checked.account;
        double balance = account.openingBalance;
        List<Bank.Entry> inRange = new ArrayList<>();
        synchronized (bank) {
            for (Bank.Entry entry : oldestFirst(account.entries)) {
                LocalDate day = entry.time.toLocalDate();
                if (day.isBefore(from)) {
                    balance += entry.amount;
                } else if (!day.isAfter(to)) {
                    inRange.add(entry);
                }
            }
        }
        double opening = balance;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        lines.add(String.format(Locale.US, "%-10s  %-34s %12s %12s %14s", "Date", "Particulars", "Debit", "Credit", "Balance"));
        for (Bank.Entry entry : inRange) {
            balance += entry.amount;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("transactionDate", entry.time.format(DAY));
            row.put("particulars", entry.remarks);
            row.put("debit", entry.amount < 0 ? money(-entry.amount) : "");
            row.put("credit", entry.amount >= 0 ? money(entry.amount) : "");
            row.put("balance", money(balance));
            rows.add(row);
            lines.add(String.format(Locale.US, "%-10s  %-34.34s %12s %12s %14s", row.get("transactionDate"), entry.remarks,
                    row.get("debit"), row.get("credit"), row.get("balance")));
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("accountNumber", account.accountNumber);
        details.put("fromDate", from.format(DAY));
        details.put("toDate", to.format(DAY));
        details.put("openingBalance", money(opening));
        details.put("closingBalance", money(balance));
        details.put("accountStatementDto", rows);
        if (Boolean.parseBoolean(request.param("pdf"))) {
            List<String> head = new ArrayList<>();
            head.add(bank.seed.bank.name + " - Account statement");
            head.add("Account " + account.accountNumber + " (" + checked.customer.name + "), " + account.branch);
            head.add("From " + from.format(DAY) + " to " + to.format(DAY));
            head.add("Opening balance " + money(opening) + "    Closing balance " + money(balance));
            head.add("");
            head.addAll(lines);
            details.put("pdfUrl", publish("statements/statement-" + (nextPdf++) + ".pdf", head));
        }
        return Reply.details(details);
    }

    private Reply transactions(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        if (!session.customer.mpin.equals(request.param("mPin"))) {
            return Reply.message(400, WRONG_MPIN);
        }
        LocalDate from = null;
        LocalDate to = null;
        int page;
        try {
            if (request.param("fromDate") != null && !request.param("fromDate").isEmpty()) {
                from = LocalDate.parse(request.param("fromDate"), APP_DATE);
            }
            if (request.param("toDate") != null && !request.param("toDate").isEmpty()) {
                to = LocalDate.parse(request.param("toDate"), APP_DATE);
            }
            page = request.param("page") == null || request.param("page").isEmpty() ? 0 : Integer.parseInt(request.param("page"));
        } catch (DateTimeParseException | NumberFormatException e) {
            return Reply.message(400, "Invalid date range or page.");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (bank) {
            List<Bank.Entry> made = new ArrayList<>();
            Map<Bank.Entry, String> accountOf = new LinkedHashMap<>();
            for (Bank.Account account : bank.accounts(session.customer)) {
                for (Bank.Entry entry : account.entries) {
                    LocalDate day = entry.time.toLocalDate();
                    if (entry.transactionIdentifier != null && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                        made.add(entry);
                        accountOf.put(entry, account.accountNumber);
                    }
                }
            }
            for (Bank.Entry entry : newestFirst(made)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("transactionIdentifier", entry.transactionIdentifier);
                item.put("service", entry.service);
                item.put("accountNumber", accountOf.get(entry));
                item.put("amount", money(Math.abs(entry.amount)));
                item.put("date", entry.time.format(MINUTE));
                item.put("status", entry.status);
                all.add(item);
            }
        }
        int lastPage = Math.max(0, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE - 1);
        if (page < 0 || page > lastPage) {
            return Reply.message(400, "No such page: " + page);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("transactionList", all.subList(page * PAGE_SIZE, Math.min(all.size(), (page + 1) * PAGE_SIZE)));
        details.put("currentPage", page);
        details.put("lastPage", lastPage);
        return Reply.details(details);
    }

    /** The receipt of one of the customer's transactions: {"detail": {"url": path of its PDF}}. */
    private Reply receipt(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        String id = request.param("transactionIdentifier");
        synchronized (bank) {
            for (Bank.Account account : bank.accounts(session.customer)) {
                for (Bank.Entry entry : account.entries) {
                    if (entry.transactionIdentifier != null && entry.transactionIdentifier.equals(id)) {
                        List<String> lines = new ArrayList<>();
                        lines.add(bank.seed.bank.name + " - Transaction receipt");
                        lines.add("");
                        lines.add("Transaction  " + entry.transactionIdentifier);
                        lines.add("Service      " + entry.service);
                        lines.add("Details      " + entry.remarks);
                        lines.add("Account      " + account.accountNumber);
                        lines.add("Amount       Rs. " + money(Math.abs(entry.amount)));
                        lines.add("Date         " + entry.time.format(MINUTE));
                        lines.add("Status       " + entry.status);
                        String url = publish("receipts/" + entry.transactionIdentifier + "-" + (nextPdf++) + ".pdf", lines);
                        return Reply.json(200, Collections.singletonMap("detail", Collections.singletonMap("url", url)));
                    }
                }
            }
        }
        return Reply.message(404, "Transaction not found: " + id);
    }

    /** The customer, and the customer's account named by accountNumber, when the MPIN is right. */
    private static final class Checked {
        Bank.Customer customer;
        Bank.Account account;
        Reply refusal;
    }

    private Checked check(Request request) {
        Checked checked = new Checked();
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            checked.refusal = Reply.expiredToken(request);
            return checked;
        }
        checked.customer = session.customer;
        checked.account = bank.account(session.customer, request.param("accountNumber"));
        if (checked.account == null) {
            checked.refusal = Reply.message(400, NO_ACCOUNT);
        } else if (!session.customer.mpin.equals(request.param("mPin"))) {
            checked.refusal = Reply.message(400, WRONG_MPIN);
        }
        return checked;
    }

    private List<Bank.Entry> oldestFirst(List<Bank.Entry> entries) {
        List<Bank.Entry> sorted;
        synchronized (bank) {
            sorted = new ArrayList<>(entries);
        }
        sorted.sort(Comparator.comparing((Bank.Entry entry) -> entry.time));
        return sorted;
    }

    private List<Bank.Entry> newestFirst(List<Bank.Entry> entries) {
        List<Bank.Entry> sorted = oldestFirst(entries);
        Collections.reverse(sorted);
        return sorted;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%,.2f", amount);
    }

    /** Makes a PDF of the lines, serves it at path and returns the path. */
    private String publish(String path, List<String> lines) {
        byte[] pdf = pdf(lines);
        server.route("GET", path, request -> Reply.pdf(pdf));
        return path;
    }

    /** A plain PDF: the lines in a monospaced font, 60 to a page. */
    static byte[] pdf(List<String> lines) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null); // pages, filled below
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        List<Integer> pages = new ArrayList<>();
        for (int start = 0; start == 0 || start < lines.size(); start += 60) {
            StringBuilder text = new StringBuilder("BT /F1 9 Tf 11 TL 36 806 Td\n");
            for (String line : lines.subList(start, Math.min(lines.size(), start + 60))) {
                text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            pages.add(objects.size());
        }
        StringBuilder kids = new StringBuilder();
        for (int page : pages) {
            kids.append(page).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        write(out, table + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
