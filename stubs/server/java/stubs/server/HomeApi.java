// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: the home page's feed and the analysts' reference documents, from data/home.json.
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** /api/Data/GetAdvertPositionList and /api/Data/GetReference on api.example and service.example. */
public final class HomeApi {
    static final String[] HOSTS = {"api.example", "service.example"};

    private HomeApi() {
    }

    public static void register(StandInServer s) {
        for (String host : HOSTS) {
            s.on(host, "/api/Data/GetAdvertPositionList", HomeApi::advertPositionList);
            s.on(host, "/api/Data/GetReference", HomeApi::reference);
        }
    }

    /**
     * The feed of one appid: its adverts ("AP" pictures, "P" text pushes) and an "R" row for each
     * reference document (its first paragraph as the summary), newest first. An unknown appid has
     * an empty feed.
     */
    @SuppressWarnings("unchecked")
    private static Reply advertPositionList(Request req) throws Exception {
        String appid = req.param("appid");
        if (appid == null || appid.trim().isEmpty()) {
            return Reply.refused("appid required");
        }
        Map<String, Object> adverts = (Map<String, Object>) Data.map("home").get("adverts");
        List<Map<String, Object>> own = (List<Map<String, Object>>) adverts.get(appid.trim());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (own == null) {
            return Reply.success(rows);
        }
        rows.addAll(own);
        for (Map<String, Object> doc : references()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("ID", doc.get("ID"));
            row.put("Type", "R");
            row.put("Title", doc.get("Title"));
            row.put("Content", firstParagraph((String) doc.get("Content")));
            row.put("Image", doc.get("Image"));
            row.put("Avatar", doc.get("Avatar"));
            row.put("NickName", doc.get("NickName"));
            row.put("ReleaseDate", doc.get("ReleaseDate"));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((String) b.get("ReleaseDate")).compareTo((String) a.get("ReleaseDate"));
            }
        });
        return Reply.success(rows);
    }

    /** One reference document by docId; textOnly=true gives its text without the HTML tags. */
    private static Reply reference(Request req) throws Exception {
        String docId = req.param("docId");
        if (docId == null || docId.trim().isEmpty()) {
            return Reply.refused("docId required");
        }
        for (Map<String, Object> doc : references()) {
            if (docId.trim().equals(doc.get("ID"))) {
                Map<String, Object> out = new LinkedHashMap<String, Object>(doc);
                if ("true".equalsIgnoreCase(req.param("textOnly"))) {
                    out.put("Content", text((String) doc.get("Content")));
                }
                return Reply.success(out);
            }
        }
        return Reply.refused("内参文档不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> references() throws Exception {
        return (List<Map<String, Object>>) Data.map("home").get("references");
    }

    private static String firstParagraph(String html) {
        int end = html.indexOf("</p>");
        return text(end < 0 ? html : html.substring(0, end));
    }

    /** Paragraphs become lines; other tags are dropped. */
    private static String text(String html) {
        return html.replace("</p>", "\n").replaceAll("<[^>]+>", "").trim();
    }
}
