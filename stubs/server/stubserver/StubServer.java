/*
 * Stand-in for the app's backend (URLUtil's SERVER_URL), which can't be had here: a small HTTP server on
 * the JDK's com.sun.net.httpserver. It keeps its data in memory, seeded at start from stubs/server/seed.json,
 * and answers the paths the app calls by doing their work on that data. Compiled with the tests.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One path's work: returns the reply body, a String (sent as UTF-8 text) or a byte[]. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    public final Store db;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(Store db) {
        this.db = db;
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ProfileRoutes.register(this);
        DecorRoutes.register(this);
        BookingRoutes.register(this);
        MallRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Route route = routes.get(path);
        byte[] out;
        int code = 200;
        try {
            Req req = new Req(db, path);
            parseForm(req, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseForm(req, new String(body, StandardCharsets.UTF_8));
            }
            Object reply;
            synchronized (db) {
                reply = route == null ? null : route.handle(req);
            }
            if (reply == null) {
                reply = storedImage(path);
            }
            if (reply == null) {
                code = 404;
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                out = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A stored picture (stubs/server/images), asked for as PATH or image/PATH; null when there is none. */
    private static byte[] storedImage(String path) throws IOException {
        java.nio.file.Path dir = java.nio.file.Paths.get(Store.SEED).toAbsolutePath().getParent().resolve("images");
        java.nio.file.Path f = dir.resolve(path.startsWith("image/") ? path.substring(6) : path).normalize();
        return f.startsWith(dir) && java.nio.file.Files.isRegularFile(f) ? java.nio.file.Files.readAllBytes(f) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return bo.toByteArray();
    }

    private static void parseForm(Req req, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.add(k, v);
        }
    }

    private static void parseMultipart(Req req, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                req.files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.add(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the server on its own: java stubserver.StubServer [port] [seed file]. */
    public static void main(String[] args) throws Exception {
        Store db = Store.load(args.length > 1 ? args[1] : Store.SEED);
        StubServer s = new StubServer(db).start(args.length > 0 ? Integer.parseInt(args[0]) : 7982);
        System.out.println("stub server on " + s.host());
    }
}
