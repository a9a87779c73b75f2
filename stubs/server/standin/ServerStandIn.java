/*
 * Stand-in for the maker's server (the ad and cross-promotion service behind BuildConfig.SERVER_ENDPOINT),
 * which is not rebuilt. A small HTTP server on 127.0.0.1 that answers each path of
 * com.privoza.networklibs.core.ApiService and the app's ie.Service from data.json beside this file,
 * and serves the files those answers link to from files/. Anything else is a 404.
 * It also answers the splash's country lookup (AppConst.URL_COUNTRY_ISO, "country" here) as that service does:
 * a two-letter code from data.json, as plain text.
 * "{BASE}" in data.json is replaced by this server's own base URL.
 *
 * Use: String baseUrl = ServerStandIn.start(); NetworkConfig.init(baseUrl, false); ... ServerStandIn.stop();
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ServerStandIn {

    private static HttpServer sServer;
    private static String sBaseUrl;

    /**
     * Starts the server on a free port of 127.0.0.1 (once) and returns its base URL, ending with "/".
     */
    public static synchronized String start() throws IOException {
        if (sServer == null) {
            final JsonObject data;
            try (InputStream in = ServerStandIn.class.getResourceAsStream("data.json")) {
                data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sBaseUrl = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
            sServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String path = exchange.getRequestURI().getPath().substring(1);
                    byte[] body = null;
                    String type = "application/json; charset=utf-8";
                    if (data.has(path) && data.get(path).isJsonPrimitive()) {
                        body = data.get(path).getAsString().getBytes(StandardCharsets.UTF_8);
                        type = "text/plain; charset=utf-8";
                    } else if (data.has(path)) {
                        body = data.get(path).toString().replace("{BASE}", sBaseUrl).getBytes(StandardCharsets.UTF_8);
                    } else if (path.startsWith("files/")) {
                        body = readResource(path);
                        type = path.endsWith(".png") ? "image/png" : "video/mp4";
                    }
                    if (body == null) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        exchange.getResponseHeaders().set("Content-Type", type);
                        exchange.sendResponseHeaders(200, body.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(body);
                        }
                    }
                    exchange.close();
                }
            });
            sServer.start();
        }
        return sBaseUrl;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static byte[] readResource(String name) throws IOException {
        try (InputStream in = ServerStandIn.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
