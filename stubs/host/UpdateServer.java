// Stand-in for the update server (not the real one): every https request of this program is handed to a
// local HTTP server that answers the newest version given for the resource id it receives.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateServer {

    /** Newest version by resource id. */
    public static final Map<String, String> Versions = new ConcurrentHashMap<>();
    private static HttpServer Http;
    private static boolean Routed;

    public static synchronized void Start() throws IOException {
        if (Http != null) {
            return;
        }
        Http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Http.createContext("/", Exchange -> {
            final String Query = String.valueOf(Exchange.getRequestURI().getQuery());
            final String Version = Versions.get(Query.replaceFirst("^(.*&)?resource=([^&]*).*$", "$2"));
            final byte[] Body = (Version == null ? "Invalid resource" : Version).getBytes(StandardCharsets.UTF_8);
            Exchange.getRequestBody().readAllBytes();
            Exchange.sendResponseHeaders(Version == null ? 404 : 200, Body.length);
            try (OutputStream Os = Exchange.getResponseBody()) {
                Os.write(Body);
            }
        });
        Http.start();
        if (!Routed) {
            Routed = true;
            // Every https URL the JVM opens from here on, not only update checks, goes to this
            // local server, keeping its path and query and dropping its host. The factory can be
            // set only once per JVM, hence Routed.
            URL.setURLStreamHandlerFactory(Protocol -> !Protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(final URL Url) throws IOException {
                    return new URL("http", "127.0.0.1", Http.getAddress().getPort(), Url.getFile()).openConnection();
                }
            });
        }
    }

    public static synchronized void Stop() {
        if (Http != null) {
            Http.stop(0);
            Http = null;
        }
    }
}
