// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: the course articles of content-api.example (/user/weekendClass/*), from data/levelup.json.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * queryIntroductionArticle.do and queryAnalysisArticle.do (one column each, paged by page from 0
 * and pageSize) and queryArticleById.do. Answers are {"code":0,"msg":"success","data":...}; bad
 * paging gets HTTP 400, an unknown article HTTP 404.
 */
public final class LevelUpApi {
    static final String HOST = "content-api.example";
    static final String BASE = "/user/weekendClass/";

    private LevelUpApi() {
    }

    public static void register(StandInServer s) {
        s.on(HOST, BASE + "queryIntroductionArticle.do", req -> column(req, "introduction"));
        s.on(HOST, BASE + "queryAnalysisArticle.do", req -> column(req, "analysis"));
        s.on(HOST, BASE + "queryArticleById.do", LevelUpApi::byId);
    }

    /** One page of a column's articles, without their content. */
    private static Reply column(Request req, String column) throws Exception {
        int page = number(req.param("page"), -1);
        int pageSize = number(req.param("pageSize"), -1);
        if (page < 0 || pageSize <= 0) {
            return Reply.status(400, "page (from 0) and pageSize (above 0) required");
        }
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : articles()) {
            if (column.equals(a.get("column"))) {
                all.add(a);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        long from = (long) page * pageSize;
        for (long k = from; k < all.size() && k < from + pageSize; k++) {
            Map<String, Object> a = all.get((int) k);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("articleId", a.get("articleId"));
            row.put("title", a.get("title"));
            row.put("backgroundPic", a.get("backgroundPic"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("page", page);
        data.put("pageSize", pageSize);
        data.put("total", all.size());
        data.put("data", rows);
        return ok(data);
    }

    /** The whole article, content included; an unknown or missing id is a 404. */
    private static Reply byId(Request req) throws Exception {
        String id = req.param("articleId");
        for (Map<String, Object> a : articles()) {
            if (id != null && String.valueOf(a.get("articleId")).equals(id.trim())) {
                Map<String, Object> data = new LinkedHashMap<String, Object>(a);
                data.remove("column");
                return ok(data);
            }
        }
        return Reply.status(404, "no article " + id);
    }

    private static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("data", data);
        return Reply.json(m);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> articles() throws Exception {
        return (List<Map<String, Object>>) Data.map("levelup").get("articles");
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
