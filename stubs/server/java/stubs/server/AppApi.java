// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: the app's settings, page URLs, banners and notices (/api/Data/*), from data/app.json.
package stubs.server;

import java.util.ArrayList;
import java.util.Map;

/** /api/Data/GetAppSetting, SyncPageUrls, GetBanner, GetNoticeList on api.example and service.example. */
public final class AppApi {
    static final String[] HOSTS = {"api.example", "service.example"};

    private AppApi() {
    }

    public static void register(StandInServer s) {
        for (String host : HOSTS) {
            s.on(host, "/api/Data/GetAppSetting", req -> perAppid(req, "settings", true));
            s.on(host, "/api/Data/SyncPageUrls", req -> perAppid(req, "pageUrls", true));
            s.on(host, "/api/Data/GetBanner", req -> perAppid(req, "banners", false));
            s.on(host, "/api/Data/GetNoticeList", req -> perAppid(req, "notices", false));
        }
    }

    /**
     * Looks the appid up in the given section of app.json. An unknown appid is refused
     * (refuseUnknown) or answered with an empty list.
     */
    private static Reply perAppid(Request req, String section, boolean refuseUnknown) throws Exception {
        String appid = req.param("appid");
        if (appid == null || appid.trim().isEmpty()) {
            return Reply.refused("appid required");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> byAppid = (Map<String, Object>) Data.map("app").get(section);
        Object data = byAppid.get(appid.trim());
        if (data == null) {
            return refuseUnknown ? Reply.refused("unknown appid") : Reply.success(new ArrayList<Object>());
        }
        return Reply.success(data);
    }
}
