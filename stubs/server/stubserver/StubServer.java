package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for the servers the app calls and that can't be reached here: the GIF API
 * (api.giphy.com: /v1/gifs/search, /v1/gifs/trending and the clips their results link to) and the
 * other-apps list (app.example, Utils.MoreAppUrl). It answers HTTPS on 127.0.0.1:443 from the data
 * files in stubs/server/data, with the key that scripts/prepare.sh makes; stubs/hosts and the trust
 * store point the host names at it. Surefire starts it as a run listener (pom.xml), once per run,
 * and stops it at the end.
 */
public class StubServer extends RunListener {

    private static final String PASSWORD = "changeit";
    private final Path base = Paths.get(System.getProperty("basedir", "."));
    private final Path data = base.resolve("stubs/server/data");
    private final List<String[]> catalogue = new ArrayList<>();
    private HttpsServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        for (String line : Files.readAllLines(data.resolve("catalogue.tsv"))) {
            String[] entry = line.split("\t");
            if (entry.length == 4 && !entry[0].equals("id")) {
                catalogue.add(entry);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(base.resolve("target/stub-key.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
        // security providers: the JDK's TLS set-up fails on Conscrypt's EC parameters.
        ssl.createSSLEngine();

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v1/gifs/search", exchange -> gifs(exchange, true));
        server.createContext("/v1/gifs/trending", exchange -> gifs(exchange, false));
        server.createContext("/clips/", this::clip);
        server.createContext("/media/", exchange -> file(exchange, exchange.getRequestURI().getPath().substring(7)));
        server.createContext("/moreapps.json", exchange -> send(exchange, 200, "application/json",
                Files.readAllBytes(data.resolve("moreapps.json"))));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * One page of the catalogue: search keeps the entries whose title or tags hold q. An offset or
     * limit that is not a number is a bad request.
     */
    private void gifs(HttpExchange exchange, boolean search) throws IOException {
        // Any api_key in the query is ignored here, whereas the real GIF API refuses a request
        // without a valid key.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String term = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int offset;
        int limit;
        try {
            offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            limit = Integer.parseInt(query.getOrDefault("limit", "25"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "application/json", "{\"message\":\"Invalid offset or limit\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String[]> found = new ArrayList<>();
        for (String[] entry : catalogue) {
            if (!search || (entry[1] + " " + entry[2]).toLowerCase(Locale.ROOT).contains(term)) {
                found.add(entry);
            }
        }
        List<String> page = new ArrayList<>();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            page.add(gif(found.get(i)));
        }
        String body = "{\"data\":[" + String.join(",", page) + "],\"pagination\":{\"total_count\":" + found.size()
                + ",\"count\":" + page.size() + ",\"offset\":" + offset + "}}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private String gif(String[] entry) throws IOException {
        String clips = "https://api.giphy.com/clips/" + entry[0] + "/";
        long size = Files.size(data.resolve("media/" + entry[3] + ".gif"));
        // Each rendition gets fixed widths and heights whatever its file holds, unlike the real
        // GIF API, which reports each rendition's own dimensions.
        return "{\"id\":\"" + entry[0] + "\",\"title\":\"" + entry[1] + "\",\"images\":{"
                + "\"preview_gif\":{\"url\":\"" + clips + "preview.gif\",\"width\":100,\"height\":100,\"size\":" + size + "},"
                + "\"fixed_width_small\":{\"mp4\":\"" + clips + "small.mp4\",\"width\":100,\"height\":56},"
                + "\"fixed_width\":{\"mp4\":\"" + clips + "medium.mp4\",\"width\":200,\"height\":112},"
                + "\"original_mp4\":{\"mp4\":\"" + clips + "large.mp4\",\"width\":480,\"height\":270}}}";
    }

    /**
     * /clips/{id}/preview.gif is the entry's colour; /clips/{id}/{small,medium,large}.mp4 its clip.
     */
    private void clip(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        for (String[] entry : catalogue) {
            if (parts.length == 4 && entry[0].equals(parts[2])) {
                file(exchange, parts[3].equals("preview.gif") ? entry[3] + ".gif" : parts[3]);
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        Path file = data.resolve("media").resolve(name).normalize();
        if (!file.startsWith(data.resolve("media")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "video/mp4", Files.readAllBytes(file));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
