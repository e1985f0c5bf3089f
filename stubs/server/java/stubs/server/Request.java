// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
package stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One incoming request as the handlers see it. */
public final class Request {
    public final String method;
    /** Host header, lower case, without the port ("" when absent). */
    public final String host;
    /** The local port the request came in on (80, 443 or 9300). */
    public final int port;
    /** Decoded path without the query (a trailing "?" is dropped). */
    public final String path;
    /** URL-decoded query parameters; for a repeated key the last one wins. */
    public final Map<String, String> query;
    /** The body decoded as UTF-8 ("" when empty). */
    public final String body;
    private final Map<String, List<String>> headers;

    Request(String method, String host, int port, String path, String rawQuery, String body,
            Map<String, List<String>> headers) {
        this.method = method;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = Collections.unmodifiableMap(parseForm(rawQuery));
        this.body = body;
        this.headers = headers;
    }

    /** The first value of a header (case-insensitive name), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** A query parameter, or null. */
    public String param(String name) {
        return query.get(name);
    }

    /** Parses "a=1&b=x+y" (a query string or a form body); last repeated key wins. */
    public static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) {
                out.put(k, v);
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s; // a stray "%" is kept as it came
        }
    }
}
