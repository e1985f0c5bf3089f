// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: trade records, current holdings and analysts (service.example, from data/records.json)
// and the feedback form (qh.service.example /api/User/ApplyAccount).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /api/Data/GetReview, GetHold (by appid) and GetInstructor (by insID) on service.example;
 * /api/User/ApplyAccount on qh.service.example keeps each message (and writes it to the outbox).
 */
public final class RecordsApi {

    /** The accepted feedback messages, in order. */
    private static final List<Map<String, Object>> MESSAGES = new ArrayList<Map<String, Object>>();

    private RecordsApi() {
    }

    public static void register(StandInServer s) {
        s.on("service.example", "/api/Data/GetReview", req -> perAppid(req, "reviews"));
        s.on("service.example", "/api/Data/GetHold", req -> perAppid(req, "holds"));
        s.on("service.example", "/api/Data/GetInstructor", RecordsApi::instructor);
        s.on("qh.service.example", "/api/User/ApplyAccount", RecordsApi::applyAccount);
    }

    /** The appid's rows of the given section; a missing or unknown appid is refused. */
    private static Reply perAppid(Request req, String section) throws Exception {
        String appid = req.param("appid");
        if (appid == null || appid.trim().isEmpty()) {
            return Reply.refused("appid required");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> byAppid = (Map<String, Object>) Data.map("records").get(section);
        Object rows = byAppid.get(appid.trim());
        if (rows == null) {
            return Reply.refused("unknown appid");
        }
        return Reply.success(rows);
    }

    /** One analyst by insID; a missing or unknown id is refused. */
    private static Reply instructor(Request req) throws Exception {
        String insID = req.param("insID");
        if (insID == null || insID.trim().isEmpty()) {
            return Reply.refused("insID required");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> byId = (Map<String, Object>) Data.map("records").get("instructors");
        Object teacher = byId.get(insID.trim());
        if (teacher == null) {
            return Reply.refused("unknown instructor");
        }
        return Reply.success(teacher);
    }

    /**
     * A JSON message {N: name, M: mobile, Q: QQ, P: question, Pf: platform, V: app}, POSTed.
     * Name, mobile and QQ are required; an accepted message is kept and written to the outbox.
     */
    private static Reply applyAccount(Request req) {
        if (!"POST".equals(req.method)) {
            return Reply.refused("POST required");
        }
        Object body;
        try {
            body = Json.parse(req.body);
        } catch (RuntimeException e) {
            return Reply.refused("JSON body required");
        }
        if (!(body instanceof Map)) {
            return Reply.refused("JSON object required");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> in = (Map<String, Object>) body;
        String name = text(in.get("N"));
        String mobile = text(in.get("M"));
        String qq = text(in.get("Q"));
        if (name.isEmpty()) {
            return Reply.refused("name required");
        }
        if (mobile.isEmpty()) {
            return Reply.refused("mobile required");
        }
        if (qq.isEmpty()) {
            return Reply.refused("QQ required");
        }
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("N", name);
        message.put("M", mobile);
        message.put("Q", qq);
        message.put("P", text(in.get("P")));
        message.put("Pf", text(in.get("Pf")));
        message.put("V", text(in.get("V")));
        synchronized (MESSAGES) {
            MESSAGES.add(message);
        }
        StandInServer.outbox("ApplyAccount " + Json.write(message));
        return Reply.success(null);
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v).trim();
    }
}
