// Local stand-in for the app's REST server (not available): a small HTTPS server on 127.0.0.1
// (JDK com.sun.net.httpserver + Gson) that answers the paths of urls.xml from a data store seeded
// from stubs/server/data/seed.json, and applies what the app sends. Unknown paths answer 404 and
// are logged. TLS key material: the PKCS12 keystore named by the system property
// "localserver.keystore" (password "changeit").
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {

    private final Routes routes;
    private final Handlers handlers;
    private final JsonObject store;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private int port;

    private LocalServer(Path projectRoot) throws IOException {
        this.routes = Routes.load(projectRoot);
        Path seed = System.getProperty("localserver.seed") != null
                ? Path.of(System.getProperty("localserver.seed"))
                : projectRoot.resolve("stubs/server/data/seed.json");
        this.store = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        this.handlers = new Handlers(store);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static LocalServer start(Path projectRoot, int port) {
        return start(projectRoot, port, false);
    }

    /**
     * Starts on 127.0.0.1:port and, when alsoOn443, on 127.0.0.1:443 too (the fixed demo
     * bootstrap host is mapped to 127.0.0.1 by the build), serving the same handlers.
     */
    public static LocalServer start(Path projectRoot, int port, boolean alsoOn443) {
        try {
            LocalServer s = new LocalServer(projectRoot);
            SSLContext ssl = sslContext();
            s.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "localserver");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpsServer main = s.listen(ssl, new InetSocketAddress(loopback, port));
            s.port = main.getAddress().getPort();
            if (alsoOn443 && s.port != 443) {
                // localserver.address443 lets runs side by side each take 443 on their own
                // loopback address (their hosts file maps the demo host there).
                String at443 = System.getProperty("localserver.address443");
                s.listen(ssl, new InetSocketAddress(at443 == null ? loopback : InetAddress.getByName(at443), 443));
            }
            return s;
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("local server could not start: " + e, e);
        }
    }

    /** Starts on a free port and tries to add a listener on 443; ignores a refused 443. */
    public static LocalServer startOn443IfPossible(Path projectRoot, int port) {
        try {
            return start(projectRoot, port, true);
        } catch (IllegalStateException e) {
            return start(projectRoot, port, false);
        }
    }

    private HttpsServer listen(SSLContext ssl, InetSocketAddress address) throws IOException {
        HttpsServer server = HttpsServer.create(address, 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
        return server;
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        String path = System.getProperty("localserver.keystore");
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("system property localserver.keystore is not set");
        }
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(path))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + port;
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** The live data: tests may read it and change it (e.g. tokens.expired, tokens.scopeLimited). */
    public JsonObject store() {
        return store;
    }

    /** "METHOD path?query" of each answered request; "404 METHOD path?query" for unknown ones. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String line = method + " " + Routes.decode(path) + (rawQuery == null ? "" : "?" + rawQuery);
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> query = Routes.parseQuery(rawQuery);
            Routes.Match match = routes.match(Routes.decode(path), query);
            if (match == null) {
                requests.add("404 " + line);
                System.err.println("localserver: 404 " + line);
                send(ex, 404, "application/json", Handlers.error(404, 404, "No such path: " + path).toString());
                return;
            }
            requests.add(line);
            if (match.page) {
                send(ex, 200, "text/html; charset=utf-8", page(match.key, line));
                return;
            }
            Handlers.Request req = new Handlers.Request(method, Routes.decode(path), query, match,
                    body, ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("Cookie"), ex.getRequestHeaders().getFirst("Host"));
            Handlers.Reply reply;
            synchronized (store) {
                reply = handlers.handle(req);
            }
            send(ex, reply.status, reply.contentType, reply.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Handlers.error(500, 500, String.valueOf(e)).toString());
        } finally {
            ex.close();
        }
    }

    private static String page(String key, String line) {
        String what = line.replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key + "</title></head>"
                + "<body><h1>Local page</h1><p>" + what + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Routes read from urls.xml plus the literal ones (for checks). */
    int routeCount() {
        return routes.size();
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }
}
