// Part of the stand-in server: a JDK-only HTTP/HTTPS server that the tests and the run command
// start in its own JVM in place of the real hosts (api.example, service.example, ...).
package stubs.server;

/** Answers one routed request; registered with {@link StandInServer#on}. */
public interface Handler {
    Reply handle(Request req) throws Exception;
}
