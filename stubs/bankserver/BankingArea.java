/*
 * Stand-in for the bank's API server: balance inquiry, mini statement, full statement
 * for a date range (with a PDF of it), the history of transactions made through the app (paged)
 * and their receipts. Every answer is computed from the accounts' balances and transactions
 * (Bank.Account; the seed's history becomes their past transactions here), so a payment made
 * later (Bank.debit) shows in them.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes: POST customer/balance, POST customer/statement/mini, POST customer/statement/full,
 * POST customer/transactions, GET customer/transaction/pdf, and the PDFs the last two make
 * (statements/..., receipts/...). All need a live token; all but the receipt check the MPIN.
 * (GET customer/accounts is HomeArea's.)
 */
final class BankingArea {

    static final String WRONG_MPIN = "Invalid MPIN. Please check your MPIN and try again.";
    static final String NO_ACCOUNT = "Account not found.";
    static final String LOAN_STATEMENT = "Mini statement is not available for loan accounts.";
    /** Transactions per page of the history. */
    static final int PAGE_SIZE = 5;
    /** Entries in a mini statement. */
    static final int MINI_SIZE = 5;

    /** Bank.Transaction dates. */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The app's dates: year-month-day, zero padding optional. */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("y-M-d");

    private final Bank bank;
    private BankServer server;
    private int nextPdf = 1;

    BankingArea(Bank bank) {
        this.bank = bank;
        // The seed's history, oldest first, ends at the account's balance.
        LocalDateTime start = LocalDate.now().atTime(10, 0);
        synchronized (bank) {
            for (Bank.Account account : bank.seed.accounts) {
                if (account.history == null) {
                    continue;
                }
                BigDecimal balance = account.balance;
                for (Bank.HistoryEntry entry : account.history) {
                    balance = balance.subtract(amount(entry.credit)).add(amount(entry.debit));
                }
                List<Bank.Transaction> past = new ArrayList<>();
                for (int i = 0; i < account.history.size(); i++) {
                    Bank.HistoryEntry entry = account.history.get(i);
                    balance = balance.add(amount(entry.credit)).subtract(amount(entry.debit));
                    past.add(new Bank.Transaction(entry.transactionIdentifier,
                            start.minusDays(entry.daysAgo).plusMinutes(7L * i).format(STAMP), entry.remarks,
                            amount(entry.debit), amount(entry.credit), balance));
                }
                account.transactions.addAll(0, past);
            }
        }
    }

    void register(BankServer server) {
        this.server = server;
        server.route("POST", "customer/balance", this::balance);
        server.route("POST", "customer/statement/mini", this::miniStatement);
        server.route("POST", "customer/statement/full", this::fullStatement);
        server.route("POST", "customer/transactions", this::transactions);
        server.route("GET", "customer/transaction/pdf", this::receipt);
    }

    private Reply balance(Request request) {
        Checked checked = check(request);
        if (checked.refusal != null) {
            return checked.refusal;
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("accountNumber", checked.account.accountNumber);
        synchronized (bank) {
            details.put("balance", money(checked.account.balance));
        }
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
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> details = new LinkedHashMap<>();
        synchronized (bank) {
            List<Bank.Transaction> transactions = checked.account.transactions;
            for (int i = transactions.size() - 1; i >= Math.max(0, transactions.size() - MINI_SIZE); i--) {
                Bank.Transaction transaction = transactions.get(i);
                boolean debit = transaction.debit.signum() > 0;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", transaction.date.substring(0, 10));
                row.put("remarks", transaction.remarks);
                row.put("amount", money(debit ? transaction.debit : transaction.credit));
                row.put("transactionType", debit ? "DR" : "CR");
                rows.add(row);
            }
            details.put("ministatementList", rows);
            details.put("availableBalance", money(checked.account.balance));
        }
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
        BigDecimal opening;
        BigDecimal closing;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        lines.add(String.format(Locale.US, "%-10s  %-34s %12s %12s %14s", "Date", "Particulars", "Debit", "Credit", "Balance"));
        synchronized (bank) {
            // The balance before the range: after the last transaction before it, or before the
            // first transaction of all.
            List<Bank.Transaction> transactions = account.transactions;
            opening = transactions.isEmpty() ? account.balance
                    : transactions.get(0).balance.subtract(transactions.get(0).credit).add(transactions.get(0).debit);
            closing = opening;
            for (Bank.Transaction transaction : transactions) {
                LocalDate day = LocalDate.parse(transaction.date, STAMP);
                if (day.isBefore(from)) {
                    opening = transaction.balance;
                    closing = opening;
                } else if (!day.isAfter(to)) {
                    closing = transaction.balance;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("transactionDate", transaction.date.substring(0, 10));
                    row.put("particulars", transaction.remarks);
                    row.put("debit", transaction.debit.signum() > 0 ? money(transaction.debit) : "");
                    row.put("credit", transaction.credit.signum() > 0 ? money(transaction.credit) : "");
                    row.put("balance", money(transaction.balance));
                    rows.add(row);
                    lines.add(String.format(Locale.US, "%-10s  %-34.34s %12s %12s %14s", row.get("transactionDate"),
                            transaction.remarks, row.get("debit"), row.get("credit"), row.get("balance")));
                }
            }
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("accountNumber", account.accountNumber);
        details.put("fromDate", from.toString());
        details.put("toDate", to.toString());
        details.put("openingBalance", money(opening));
        details.put("closingBalance", money(closing));
        details.put("accountStatementDto", rows);
        if (Boolean.parseBoolean(request.param("pdf"))) {
            List<String> head = new ArrayList<>();
            head.add(bank.seed.bank.name + " - Account statement");
            head.add("Account " + account.accountNumber + " (" + account.name + "), " + account.branch);
            head.add("From " + from + " to " + to);
            head.add("Opening balance " + money(opening) + "    Closing balance " + money(closing));
            head.add("");
            head.addAll(lines);
            details.put("pdfUrl", publish("statements/statement-" + (nextPdf++) + ".pdf", head));
        }
        return Reply.details(details);
    }

    /** The transactions made through the app (they have an identifier), newest first, a page of them. */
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
            for (Bank.Account account : session.customer.accounts) {
                for (Bank.Transaction transaction : account.transactions) {
                    LocalDate day = LocalDate.parse(transaction.date, STAMP);
                    if (transaction.transactionIdentifier != null && (from == null || !day.isBefore(from))
                            && (to == null || !day.isAfter(to))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("transactionIdentifier", transaction.transactionIdentifier);
                        item.put("service", transaction.remarks);
                        item.put("accountNumber", account.accountNumber);
                        item.put("amount", money(transaction.debit.signum() > 0 ? transaction.debit : transaction.credit));
                        item.put("date", transaction.date.substring(0, 16));
                        item.put("status", "Complete");
                        item.put("airlinesPdfUrl", TicketsArea.ticketPdf(transaction));
                        all.add(item);
                    }
                }
            }
        }
        all.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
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
            for (Bank.Account account : session.customer.accounts) {
                for (Bank.Transaction transaction : account.transactions) {
                    if (transaction.transactionIdentifier != null && transaction.transactionIdentifier.equals(id)) {
                        List<String> lines = new ArrayList<>();
                        lines.add(bank.seed.bank.name + " - Transaction receipt");
                        lines.add("");
                        lines.add("Transaction  " + transaction.transactionIdentifier);
                        lines.add("Details      " + transaction.remarks);
                        lines.add("Account      " + account.accountNumber);
                        lines.add("Amount       Rs. " + money(transaction.debit.signum() > 0 ? transaction.debit : transaction.credit));
                        lines.add("Date         " + transaction.date);
                        lines.add("Status       Complete");
                        String url = publish("receipts/" + transaction.transactionIdentifier + "-" + (nextPdf++) + ".pdf", lines);
                        return Reply.json(200, Collections.singletonMap("detail", Collections.singletonMap("url", url)));
                    }
                }
            }
        }
        return Reply.message(404, "Transaction not found: " + id);
    }

    /** The customer's account named by accountNumber, when the MPIN is right. */
    private static final class Checked {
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
        checked.account = bank.account(session.customer, request.param("accountNumber"));
        if (checked.account == null) {
            checked.refusal = Reply.message(400, NO_ACCOUNT);
        } else if (!session.customer.mpin.equals(request.param("mPin"))) {
            checked.refusal = Reply.message(400, WRONG_MPIN);
        }
        return checked;
    }

    private static BigDecimal amount(BigDecimal amount) {
        return amount == null ? BigDecimal.ZERO : amount;
    }

    private static String money(BigDecimal amount) {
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
