// Stand-in for the app's content server, which can't be had here: a small HTTP server on this machine
// that answers CategoriesList.php from stubs/server/data.tsv and serves the images in stubs/server/images.
// The app reaches it through the JVM's http.proxyHost and http.proxyPort.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    static final Path DIR = Paths.get("stubs/server");
    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "image/png";
        if (path.equals("/app/CategoriesList.php")) {
            body = answer(exchange.getRequestURI().getQuery()).getBytes("UTF-8");
            type = "application/json";
        } else if (path.startsWith("/app/admin/images/")) {
            Path image = DIR.resolve("images").resolve(Paths.get(path).getFileName());
            body = Files.exists(image) ? Files.readAllBytes(image) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // getSubCategoriesList: the categories whose parent is id; getSubCategoryDetails: the items of category id.
    static String answer(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        boolean categories = "getSubCategoriesList".equals(params.get("method"));
        String[] keys = categories ? new String[] {"id", null, "name", "icon"} : new String[] {"id", null, "name", "url", "image"};
        List<Map<String, String>> list = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"))) {
            String[] row = line.split("\t");
            if (row[0].equals(categories ? "category" : "item") && row[2].equals(params.get("id"))) {
                Map<String, String> entry = new HashMap<>();
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        entry.put(keys[i], row[i + 1]);
                    }
                }
                list.add(entry);
            }
        }
        return new JSONObject(Map.of(categories ? "data" : "details", new JSONArray(list))).toString();
    }
}
