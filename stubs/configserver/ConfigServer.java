// Replacement for the config server that SplashActivity posts to (https://apps-admin.example/getAds.php),
// which can't be had here. On the JDK's own HTTP server, on a free loopback port: a POST to
// /getAds.php with the form field app_package answers {"result":[row]} with the row kept for that
// package in <rows>/<package>.json, and {"result":[]} for a package that it does not know.
package configserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    /** The rows shipped with the app: one for com.example.mplguide7. */
    public static final Path ROWS = Paths.get("stubs/configserver/rows");

    public static HttpServer start(Path rows) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/getAds.php", exchange -> {
            String appPackage = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], UTF_8).equals("app_package")) {
                    appPackage = URLDecoder.decode(pair[1], UTF_8);
                }
            }
            Path row = rows.resolve(appPackage + ".json");
            String result = Files.isRegularFile(row) ? Files.readString(row, UTF_8).trim() : "";
            byte[] body = ("{\"result\":[" + result + "]}").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The address of /getAds.php on a started server, for Global_class.ConfigUrl. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getAds.php";
    }
}
