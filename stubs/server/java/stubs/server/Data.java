// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The data files beside the server: <dir>/data/<name>.json and other files under <dir>/data. */
public final class Data {
    /** The data folder (stubs/server), set from args[0] at start. */
    public static File dir;

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

    private Data() {
    }

    /** data/<name>.json parsed with {@link Json#parse}; read once, then served from the cache. */
    public static synchronized Object load(String name) throws IOException {
        Object v = CACHE.get(name);
        if (v == null) {
            File f = file(name + ".json");
            if (f == null) {
                throw new IOException("no data file data/" + name + ".json under " + dir);
            }
            v = Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            CACHE.put(name, v);
        }
        return v;
    }

    /** data/<name>.json when its top level is an object. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(String name) throws IOException {
        return (Map<String, Object>) load(name);
    }

    /** The existing regular file data/<relative>, or null (also null for paths leaving data/). */
    public static File file(String relative) throws IOException {
        File base = new File(dir, "data").getCanonicalFile();
        File f = new File(base, relative).getCanonicalFile();
        if (!f.toPath().startsWith(base.toPath()) || !f.isFile()) {
            return null;
        }
        return f;
    }
}
