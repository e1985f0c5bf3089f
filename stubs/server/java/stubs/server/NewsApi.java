// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: the news page's flash list, articles and economic calendar, from data/news.json.
package stubs.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /api/Data/GetCdn and GetZiXun on api.app-data.example (newest first, paged by "page"), and
 * /api/Data/GetDataCalendar on quotes.app-data.example (the events of the day "dt", yyyyMMdd).
 */
public final class NewsApi {
    static final String LIST_HOST = "api.app-data.example";
    static final String CALENDAR_HOST = "quotes.app-data.example";
    private static final String[] WEEKDAYS = {
        "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

    private NewsApi() {
    }

    public static void register(StandInServer s) {
        s.on(LIST_HOST, "/api/Data/GetCdn", req -> page(req, "flash", "dt"));
        s.on(LIST_HOST, "/api/Data/GetZiXun", req -> page(req, "articles", "recordDate"));
        s.on(CALENDAR_HOST, "/api/Data/GetDataCalendar", NewsApi::calendar);
    }

    /** One page of a list of news.json, newest first by the given field; past the end: empty. */
    @SuppressWarnings("unchecked")
    private static Reply page(Request req, String section, final String sortKey) throws Exception {
        int page;
        try {
            page = Integer.parseInt(String.valueOf(req.param("page")).trim());
        } catch (NumberFormatException e) {
            return Reply.refused("page required");
        }
        if (page < 1) {
            return Reply.refused("page must be 1 or more");
        }
        Map<String, Object> news = Data.map("news");
        int size = ((Number) news.get("pageSize")).intValue();
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>(
                (List<Map<String, Object>>) news.get(section));
        Collections.sort(items, new Comparator<Map<String, Object>>() {
            @Override
            @SuppressWarnings({"rawtypes"})
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((Comparable) b.get(sortKey)).compareTo(a.get(sortKey));
            }
        });
        int from = (int) Math.min((long) (page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        return Reply.success(new ArrayList<Object>(items.subList(from, to)));
    }

    /**
     * The events of the day: the templates kept for its weekday in news.json, dated that day.
     * An event whose time is still to come has no published value and no effect yet.
     */
    @SuppressWarnings("unchecked")
    private static Reply calendar(Request req) throws Exception {
        String dt = req.param("dt");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setLenient(false);
        Date date;
        try {
            if (dt == null || !dt.trim().matches("\\d{8}")) {
                throw new ParseException("dt", 0);
            }
            date = day.parse(dt.trim());
        } catch (ParseException e) {
            return Reply.refused("dt must be yyyyMMdd");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Map<String, Object> byWeekday = (Map<String, Object>) Data.map("news").get("calendar");
        List<Map<String, Object>> templates =
                (List<Map<String, Object>>) byWeekday.get(WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        String isoDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date now = new Date();
        List<Object> events = new ArrayList<Object>();
        for (int i = 0; templates != null && i < templates.size(); i++) {
            Map<String, Object> t = templates.get(i);
            String when = isoDay + "T" + t.get("time") + ":00";
            boolean published = !iso.parse(when).after(now);
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("id", dt.trim() + "-" + (i + 1));
            e.put("dt", when);
            e.put("t", t.get("t"));
            e.put("r", t.get("r"));
            e.put("p", t.get("p"));
            e.put("lvl", Integer.parseInt(String.valueOf(t.get("p"))));
            e.put("pv", t.get("pv"));
            e.put("ev", t.get("ev"));
            e.put("rv", published ? t.get("rv") : "");
            e.put("c", published ? t.get("c") : "");
            events.add(e);
        }
        return Reply.success(events);
    }
}
