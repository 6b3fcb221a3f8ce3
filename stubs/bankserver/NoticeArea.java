/*
 * Stand-in for the bank's API server: the bank's notices by time section and the
 * customer's share bids.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Routes: GET mbank/notices (clientId), the notices grouped into the sections Today, Yesterday
 * and Earlier (empty ones left out), each notice dated by its days since sent; GET customer/bids,
 * the customer's bids. Both need a live token.
 */
final class NoticeArea {

    private final Bank bank;

    NoticeArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        server.route("GET", "mbank/notices", this::notices);
        server.route("GET", "customer/bids", this::bids);
    }

    private Reply notices(Request request) {
        if (bank.liveSession(request.bearer()) == null) {
            return Reply.expiredToken(request);
        }
        if (!bank.seed.clientId.equals(request.param("clientId"))) {
            return Reply.message(400, "Unknown client: " + request.param("clientId"));
        }
        JsonObject sections = new JsonObject();
        for (JsonElement element : bank.seed.notices) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            int daysAgo = notice.remove("daysAgo").getAsInt();
            String section = daysAgo == 0 ? "Today" : daysAgo == 1 ? "Yesterday" : "Earlier";
            long sent = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo);
            notice.addProperty("dateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(sent)));
            if (!sections.has(section)) {
                sections.add(section, new JsonArray());
            }
            sections.getAsJsonArray(section).add(notice);
        }
        return Reply.details(sections);
    }

    private Reply bids(Request request) {
        Bank.Session session = bank.liveSession(request.bearer());
        if (session == null) {
            return Reply.expiredToken(request);
        }
        JsonElement bids = bank.seed.bids.get(session.customer.mobileNumber);
        return Reply.details(bids == null ? new JsonArray() : bids);
    }
}
