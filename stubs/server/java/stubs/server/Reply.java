// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a handler answers: status code, content type and body bytes. */
public final class Reply {
    public final int code;
    public final String contentType;
    public final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the value written by {@link Json#write}. */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", utf8(Json.write(value)));
    }

    /** Any status with a short plain-text body. */
    public static Reply status(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", utf8(text == null ? "" : text));
    }

    /** 200 with raw bytes. */
    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    /** 200 with an HTML page. */
    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", utf8(page));
    }

    /** The /api/* convention: {"Success": true, "Message": "", "Data": data}. */
    public static Reply success(Object data) {
        return json(envelope(true, "", data));
    }

    /** The /api/* convention for a refused request (still HTTP 200): Success false, Data null. */
    public static Reply refused(String message) {
        return json(envelope(false, message, null));
    }

    private static Map<String, Object> envelope(boolean ok, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("Success", ok);
        m.put("Message", message);
        m.put("Data", data);
        return m;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
