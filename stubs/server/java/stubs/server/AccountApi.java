// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// This module: accounts (/api/User/*): SMS code, register, login, profile and token refresh,
// users kept in memory and seeded from data/account.json.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /api/User/SendRegCode, Register, Login, GetUserInfo, RefreshToken on api.example (http and
 * https). SendRegCode and Login are signed: signature = SHA1 (lower-case hex) of appid, timestamp
 * and nonce sorted and joined, with a timestamp no further than signatureSeconds from now.
 * Access tokens live tokenSeconds (a user may set its own, shorter value), refresh tokens
 * refreshSeconds; GetUserInfo answers Message "EXPIRED" for an old token and "INVALID" for an
 * unknown user or a token not issued to that user.
 */
public final class AccountApi {
    static final String HOST = "api.example";

    private static final SecureRandom RANDOM = new SecureRandom();

    private static Map<String, Object> settings;
    /** By UserID and by mobile: each user is a map of its fields (UserID, Mobile, Password, ...). */
    private static final Map<String, Map<String, Object>> BY_ID = new HashMap<String, Map<String, Object>>();
    private static final Map<String, Map<String, Object>> BY_MOBILE = new HashMap<String, Map<String, Object>>();
    /** mobile -> {code, expiry millis} of the last code sent. */
    private static final Map<String, Object[]> CODES = new HashMap<String, Object[]>();
    /** token -> {UserID, expiry millis}. */
    private static final Map<String, Object[]> TOKENS = new HashMap<String, Object[]>();
    private static final Map<String, Object[]> REFRESH_TOKENS = new HashMap<String, Object[]>();
    private static long nextId = 20001;

    private AccountApi() {
    }

    @SuppressWarnings("unchecked")
    public static void register(StandInServer s) throws Exception {
        settings = Data.map("account");
        for (Object o : (List<Object>) settings.get("users")) {
            add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
        }
        s.on(HOST, "/api/User/SendRegCode", AccountApi::sendRegCode);
        s.on(HOST, "/api/User/Register", AccountApi::registerUser);
        s.on(HOST, "/api/User/Login", AccountApi::login);
        s.on(HOST, "/api/User/GetUserInfo", AccountApi::getUserInfo);
        s.on(HOST, "/api/User/RefreshToken", AccountApi::refreshToken);
    }

    private static synchronized Reply sendRegCode(Request req) throws Exception {
        String refused = signatureRefused(req.param("appid"), req.param("timestamp"), req.param("nonce"),
                req.param("signature"));
        if (refused != null) {
            return Reply.refused(refused);
        }
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) {
            return Reply.refused("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, new Object[]{code, System.currentTimeMillis() + seconds("codeSeconds") * 1000});
        StandInServer.outbox("SMS " + mobile + " 注册验证码 " + code);
        return Reply.success(null);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Reply registerUser(Request req) throws Exception {
        if (!"POST".equals(req.method)) {
            return Reply.status(405, "POST only");
        }
        Map<String, Object> body;
        try {
            body = (Map<String, Object>) Json.parse(req.body);
        } catch (RuntimeException e) {
            return Reply.refused("请求格式错误");
        }
        String mobile = string(body.get("Mobile"));
        String code = string(body.get("Code"));
        String password = string(body.get("Password"));
        if (!knownAppid(string(body.get("AppId")))) {
            return Reply.refused("未知的appid");
        }
        if (!isMobile(mobile)) {
            return Reply.refused("请输入正确的手机号");
        }
        if (password.length() < 6) {
            return Reply.refused("密码至少6位");
        }
        if (BY_MOBILE.containsKey(mobile)) {
            return Reply.refused("该手机号已注册");
        }
        Object[] sent = CODES.get(mobile);
        if (sent == null || !sent[0].equals(code) || (Long) sent[1] < System.currentTimeMillis()) {
            return Reply.refused("验证码错误");
        }
        CODES.remove(mobile);
        Map<String, Object> user = new LinkedHashMap<String, Object>((Map<String, Object>) settings.get("newUser"));
        user.put("UserID", String.valueOf(nextId));
        user.put("Mobile", mobile);
        user.put("Password", password);
        user.put("NickName", "用户" + mobile.substring(7));
        user.put("Origin", string(body.get("Origin")));
        add(user);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("UserID", user.get("UserID"));
        return Reply.success(data);
    }

    private static synchronized Reply login(Request req) throws Exception {
        String refused = signatureRefused(req.param("appid"), req.param("timestamp"), req.param("nonce"),
                req.param("signature"));
        if (refused != null) {
            return Reply.refused(refused);
        }
        Map<String, Object> user = BY_MOBILE.get(string(req.param("mobile")));
        if (user == null || !user.get("Password").equals(req.param("password"))) {
            return Reply.refused("手机号或密码错误");
        }
        String id = (String) user.get("UserID");
        Map<String, Object> data = profile(user);
        data.put("Token", issue(TOKENS, id, tokenSeconds(user)));
        data.put("RefreshToken", issue(REFRESH_TOKENS, id, seconds("refreshSeconds")));
        data.put("AgentCode", user.get("AgentCode"));
        return Reply.success(data);
    }

    private static synchronized Reply getUserInfo(Request req) {
        Map<String, Object> user = BY_ID.get(string(req.param("userId")));
        Object[] token = TOKENS.get(string(req.param("token")));
        if (user == null || token == null || !token[0].equals(user.get("UserID"))) {
            return Reply.refused("INVALID");
        }
        if ((Long) token[1] < System.currentTimeMillis()) {
            return Reply.refused("EXPIRED");
        }
        return Reply.success(profile(user));
    }

    private static synchronized Reply refreshToken(Request req) {
        Object[] refresh = REFRESH_TOKENS.get(string(req.param("refreshToken")));
        Map<String, Object> user = refresh == null ? null : BY_ID.get((String) refresh[0]);
        if (user == null || (Long) refresh[1] < System.currentTimeMillis()) {
            return Reply.refused("INVALID");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("Token", issue(TOKENS, (String) user.get("UserID"), tokenSeconds(user)));
        return Reply.success(data);
    }

    private static void add(Map<String, Object> user) {
        String id = (String) user.get("UserID");
        BY_ID.put(id, user);
        BY_MOBILE.put((String) user.get("Mobile"), user);
        try {
            nextId = Math.max(nextId, Long.parseLong(id) + 1);
        } catch (NumberFormatException e) {
            // a non-numeric seeded id leaves the counter as it is
        }
    }

    private static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"UserID", "Mobile", "NickName", "Level", "Avatar"}) {
            data.put(k, user.get(k));
        }
        return data;
    }

    private static String issue(Map<String, Object[]> store, String userId, long lifetimeSeconds) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String token = hex(b);
        store.put(token, new Object[]{userId, System.currentTimeMillis() + lifetimeSeconds * 1000});
        return token;
    }

    private static long tokenSeconds(Map<String, Object> user) {
        Object own = user.get("tokenSeconds");
        return own instanceof Number ? ((Number) own).longValue() : seconds("tokenSeconds");
    }

    private static long seconds(String setting) {
        return ((Number) settings.get(setting)).longValue();
    }

    /** Null when the signature holds, else the message to refuse with. */
    static String signatureRefused(String appid, String timestamp, String nonce, String signature) throws Exception {
        if (!knownAppid(appid)) {
            return "未知的appid";
        }
        if (timestamp == null || nonce == null || nonce.isEmpty() || signature == null) {
            return "缺少签名参数";
        }
        long ts;
        try {
            ts = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            return "时间戳错误";
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - ts) > seconds("signatureSeconds")) {
            return "请求已过期";
        }
        String[] parts = {appid, timestamp, nonce};
        Arrays.sort(parts);
        byte[] sha1 = MessageDigest.getInstance("SHA1")
                .digest((parts[0] + parts[1] + parts[2]).getBytes(StandardCharsets.UTF_8));
        return hex(sha1).equals(signature) ? null : "签名错误";
    }

    @SuppressWarnings("unchecked")
    private static boolean knownAppid(String appid) {
        return appid != null && ((List<Object>) settings.get("appids")).contains(appid);
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static String string(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x & 0xFF));
        }
        return b.toString();
    }
}
