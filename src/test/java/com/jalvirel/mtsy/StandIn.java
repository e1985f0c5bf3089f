package com.jalvirel.mtsy;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: wait for the stand-in server that the build starts, and run the main looper until
 * the answers from it are on screen.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Waits (up to 60 s) until the stand-in server answers on api.example:80. */
    public static void waitForServer() {
        // Retries every 200 ms. A successful connect is the whole check; try-with-resources closes
        // the socket at once.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket socket = new Socket("api.example", 80)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the stand-in server is not running", e);
                }
                sleep(200);
            }
        }
    }

    /**
     * Takes stand-in routes down, one "<status> <host><path>" a line (status 0: no answer at all);
     * null: all up again.
     */
    public static void down(String routes) throws IOException {
        // Files.write truncates, so each call replaces the earlier list rather than adding to it.
        File f = new File("target/stand-in/down");
        f.getParentFile().mkdirs();
        // A missing file is not an error here; the result of delete is ignored.
        if (routes == null) {
            f.delete();
        } else {
            Files.write(f.toPath(), routes.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // Idles before checking, so work already queued runs before the first test of the
                // condition.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Checked after the condition, so a condition met at the deadline still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper for the given time, for answers that must not come. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Keeps draining the looper for the whole span even when nothing arrives, so it always
        // takes at least millis.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see it; the wait just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
