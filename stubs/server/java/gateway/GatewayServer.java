// Stand-in for the product's gateway server (which can't be had): the HTTP side, page bundles and images.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers the app's gateway calls by path, whatever the request's host (requests come in through the
 * JVM's http proxy setting, in absolute form), serves {@code /js/view/...} page bundles and images.
 * Its files live in {@code stubs/server}.
 */
public final class GatewayServer {

    static final Path DIR = Paths.get("stubs/server");

    private static HttpServer server;
    private static volatile Store store;

    private GatewayServer() {
    }

    /** Starts the server on 127.0.0.1 once per JVM (port 0: any free port); returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            if (store == null) reset();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", GatewayServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "gateway");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        }
        return server.getAddress().getPort();
    }

    /** Seeds the store afresh from data.json (users, bindings, messages...; tokens and SMS codes dropped). */
    public static void reset() {
        try {
            store = new Store(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DIR.resolve("data.json"), e);
        }
    }

    /** The last SMS code issued for the phone, or null. */
    public static String smsCode(String phone) {
        if (store == null) reset();
        return store.smsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 17766);
        System.out.println("Gateway stand-in listening on 127.0.0.1:" + port
                + " (use it as the http proxy: curl -x http://127.0.0.1:" + port + " ...)");
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/gateway/")) {
                Map<String, String> params = form(ex.getRequestURI().getRawQuery());
                params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                JSONObject answer = store.call(path, params, ex.getRequestHeaders().getFirst("token"));
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8",
                            JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/js/view/")) {
                Path base = DIR.resolve("js/view").normalize();
                file(ex, base, base.resolve(path.substring("/js/view/".length())).normalize(),
                        "application/javascript;charset=UTF-8");
            } else {
                // images by file name, whatever the folder; a .gif name may be served by a PNG
                Path base = DIR.resolve("images");
                String name = path.substring(path.lastIndexOf('/') + 1);
                Path f = base.resolve(name);
                if (!Files.isRegularFile(f) && name.endsWith(".gif")) {
                    f = base.resolve(name.substring(0, name.length() - 4) + ".png");
                }
                file(ex, base, f, "image/png");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void file(HttpExchange ex, Path base, Path f, String type) throws IOException {
        if (f.startsWith(base) && !f.equals(base) && Files.isRegularFile(f)) {
            send(ex, 200, type, Files.readAllBytes(f));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
