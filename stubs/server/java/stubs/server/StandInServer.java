// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
// Run: java -cp <classes> stubs.server.StandInServer <abs path of stubs/server>
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 (or the address in -Dstandin.ip) :80, :9300 (http) and :443 (https) and
 * routes on Host header and path.
 */
public final class StandInServer {

    static final String IP = System.getProperty("standin.ip", "127.0.0.1");

    /** The feature modules; each has public static void register(StandInServer s). One line each. */
    static final Class<?>[] MODULES = {
        AppApi.class,
        AccountApi.class,
        RecordsApi.class,
        LevelUpApi.class,
        QuotesServer.class,
        IFutureApi.class,
        NewsApi.class,
        HomeApi.class,
    };

    private static final String PASSWORD = "changeit";
    private static final Pattern IMG = Pattern.compile("/img/[A-Za-z0-9_.-]+\\.png");

    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();

    /** Routes host ("*" = any host) + exact path (a trailing "?" is ignored) to a handler. */
    public void on(String host, String path, Handler h) {
        routes.put(host.toLowerCase() + " " + trimPath(path), h);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <data folder, e.g. /abs/path/stubs/server>");
            System.exit(2);
        }
        Data.dir = new File(args[0]).getAbsoluteFile();
        StandInServer s = new StandInServer();
        for (Class<?> m : MODULES) {
            Method r = m.getMethod("register", StandInServer.class);
            r.invoke(null, s);
        }
        ExecutorService pool = Executors.newFixedThreadPool(32);
        SSLContext tls = tls(new File(Data.dir, "keystore.jks"));
        s.listen(80, null, pool);
        s.listen(9300, null, pool);
        s.listen(443, tls, pool);
        log("stand-in: ready on " + IP + ":80, :443, :9300, data " + Data.dir);
    }

    private void listen(int port, SSLContext tls, ExecutorService pool) {
        InetSocketAddress at = new InetSocketAddress(IP, port);
        HttpServer server;
        try {
            if (tls != null) {
                HttpsServer https = HttpsServer.create(at, 64);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                server = https;
            } else {
                server = HttpServer.create(at, 64);
            }
        } catch (IOException e) {
            System.err.println("stand-in: cannot bind " + IP + ":" + port + " (" + e + ")."
                    + " Is another server on it, or are privileged ports not allowed for this user?");
            System.exit(1);
            return;
        }
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    private static SSLContext tls(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        } catch (IOException e) {
            System.err.println("stand-in: cannot read " + keystore + " (" + e + ")");
            System.exit(1);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) throws IOException {
        String line = ex.getRequestMethod() + " ?";
        int code = 500;
        try {
            URI uri = ex.getRequestURI();
            String host = hostOf(ex.getRequestHeaders().getFirst("Host"));
            String path = trimPath(uri.getPath() == null ? "/" : uri.getPath());
            String raw = uri.getRawQuery();
            line = ex.getRequestMethod() + " " + host + ":" + ex.getLocalAddress().getPort() + path
                    + (raw == null ? "" : "?" + raw);
            Request req = new Request(ex.getRequestMethod(), host, ex.getLocalAddress().getPort(), path,
                    raw, readBody(ex.getRequestBody()), ex.getRequestHeaders());
            int down = down(req);
            if (down == 0) {
                code = 0;
                return; // closed unanswered: a network error
            }
            Reply reply;
            try {
                reply = down > 0 ? Reply.status(down, "stand-in: down") : dispatch(req);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, "stand-in: " + e);
            }
            code = reply.code;
            send(ex, reply);
        } finally {
            log(line + " -> " + code);
            ex.close();
        }
    }

    private Reply dispatch(Request req) throws Exception {
        Handler h = routes.get(req.host + " " + req.path);
        if (h == null) {
            h = routes.get("* " + req.path);
        }
        if (h != null) {
            return h.handle(req);
        }
        if (IMG.matcher(req.path).matches()) {
            File f = Data.file(req.path.substring(1));
            if (f != null) {
                return Reply.bytes("image/png", Files.readAllBytes(f.toPath()));
            }
        }
        log("stand-in: no route for " + req.method + " " + req.host + req.path);
        return Reply.status(404, "stand-in: no route for " + req.host + req.path);
    }

    /**
     * Routes a test takes down: a line "<status> <host><path>" in target/stand-in/down answers that
     * status, and status 0 closes the connection unanswered. -1 when the route is up.
     */
    private static int down(Request req) throws IOException {
        File f = new File(Data.dir, "../../target/stand-in/down");
        if (f.isFile()) {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.trim().split(" ");
                if (p.length == 2 && p[1].equals(req.host + req.path)) {
                    return Integer.parseInt(p[0]);
                }
            }
        }
        return -1;
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.code, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head && r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    static String hostOf(String header) {
        if (header == null) {
            return "";
        }
        String h = header.trim().toLowerCase();
        if (h.startsWith("[")) {
            int end = h.indexOf(']');
            return end < 0 ? h : h.substring(0, end + 1);
        }
        int colon = h.indexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    private static String trimPath(String p) {
        while (p.endsWith("?")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? "/" : p;
    }

    /** Appends a timestamped line to target/stand-in/outbox.log (SMS codes, pushes, ...). */
    public static synchronized void outbox(String line) {
        File f = new File(Data.dir, "../../target/stand-in/outbox.log").toPath().normalize().toFile();
        f.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
            w.write(now() + " " + line + "\n");
        } catch (IOException e) {
            System.err.println("stand-in: cannot write " + f + " (" + e + ")");
        }
        log("outbox: " + line);
    }

    static synchronized void log(String line) {
        System.out.println(now() + " " + line);
        System.out.flush();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }
}
