// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: the market quotes of www.quotes-server.example (getfuture.php per exchange site,
// getfutureinfo.php per contract month with its chart pictures), from data/quotes.json; prices
// come from a price series per contract (IFutureApi.Series) read at the current minute.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /2.0/market/getfuture.php?lang=utf8&site=sh|dl|zz|zj and
 * /2.0/market/getfutureinfo.php?lang=utf8&site=&month=cu1807 on www.quotes-server.example.
 */
public final class QuotesServer {
    static final String HOST = "www.quotes-server.example";
    private static final Map<String, IFutureApi.Series> SERIES = new ConcurrentHashMap<String, IFutureApi.Series>();

    private QuotesServer() {
    }

    public static void register(StandInServer s) {
        s.on(HOST, "/2.0/market/getfuture.php", QuotesServer::future);
        s.on(HOST, "/2.0/market/getfutureinfo.php", QuotesServer::futureInfo);
    }

    /**
     * The contracts of one site, each quoted from its price series: close is the price of the
     * current minute, lastClose the last one of the trading day before. An unknown site is
     * answered 404.
     */
    private static Reply future(Request req) throws Exception {
        Reply bad = checkLang(req);
        if (bad != null) {
            return bad;
        }
        List<Map<String, Object>> contracts = site(req.param("site"));
        if (contracts == null) {
            return Reply.status(404, "unknown site");
        }
        List<Object> data = new ArrayList<Object>();
        long now = IFutureApi.nowMinute();
        for (Map<String, Object> c : contracts) {
            IFutureApi.Series s = series(c);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("month", c.get("month"));
            row.put("name", c.get("name"));
            row.put("name2", c.get("name2"));
            row.put("close", s.fmt(s.price(now)));
            row.put("lastClose", s.fmt(s.price(IFutureApi.dayOf(now) * IFutureApi.DAY + IFutureApi.DAY_START - 1)));
            row.put("vol", String.valueOf(c.get("vol")));
            row.put("tradable", c.get("tradable"));
            data.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * The chart pictures of one contract month, one per kind in data "pictures", served as
     * http://img.example/img/kline_<month>_<kind>.png. A site, when given, must be the month's
     * own; a missing month is answered 400, an unknown one 404.
     */
    private static Reply futureInfo(Request req) throws Exception {
        Reply bad = checkLang(req);
        if (bad != null) {
            return bad;
        }
        String month = req.param("month");
        if (month == null || month.trim().isEmpty()) {
            return Reply.status(400, "month required");
        }
        String site = req.param("site");
        Map<String, Object> sites = sites();
        for (Map.Entry<String, Object> e : sites.entrySet()) {
            if (site != null && !site.isEmpty() && !site.equals(e.getKey())) {
                continue;
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> contracts = (List<Map<String, Object>>) e.getValue();
            for (Map<String, Object> c : contracts) {
                if (month.trim().equals(c.get("month"))) {
                    List<Object> data = new ArrayList<Object>();
                    for (Object p : (List<?>) Data.map("quotes").get("pictures")) {
                        Map<?, ?> pic = (Map<?, ?>) p;
                        Map<String, Object> row = new LinkedHashMap<String, Object>();
                        row.put("title", pic.get("title"));
                        row.put("url", "http://img.example/img/kline_" + c.get("month") + "_" + pic.get("kind") + ".png");
                        data.add(row);
                    }
                    Map<String, Object> out = new LinkedHashMap<String, Object>();
                    out.put("data", data);
                    return Reply.json(out);
                }
            }
        }
        return Reply.status(404, "unknown month");
    }

    private static Reply checkLang(Request req) {
        String lang = req.param("lang");
        if (lang != null && !lang.isEmpty() && !"utf8".equals(lang)) {
            return Reply.status(400, "unsupported lang");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sites() throws Exception {
        return (Map<String, Object>) Data.map("quotes").get("sites");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> site(String site) throws Exception {
        if (site == null) {
            return null;
        }
        return (List<Map<String, Object>>) sites().get(site);
    }

    /**
     * A contract's series (seed = its month): a walk around its last close in the data, with the
     * daily volatility of the closes there (root mean square of their log changes).
     */
    private static IFutureApi.Series series(final Map<String, Object> c) {
        return SERIES.computeIfAbsent((String) c.get("month"), month -> {
            List<?> closes = (List<?>) c.get("closes");
            double squares = 0;
            for (int i = 1; i < closes.size(); i++) {
                double change = Math.log(IFutureApi.num(closes.get(i)) / IFutureApi.num(closes.get(i - 1)));
                squares += change * change;
            }
            int decimals = ((Number) c.get("decimals")).intValue();
            return new IFutureApi.Series(month, IFutureApi.num(closes.get(closes.size() - 1)),
                    Math.sqrt(squares / (closes.size() - 1)), Math.pow(10, -decimals), decimals, new IFutureApi.Series[0]);
        });
    }
}
