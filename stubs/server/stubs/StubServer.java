/*
 * Stand-in for the two servers the app talks to, on loopback and a free port: the maker's file
 * server (any path is a file of the data folder) and the video search API (/search filters the
 * data folder's catalogue.json by the query's words and answers in the API's own shape).
 * The tests and the start command run it and point the settings at it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer implements HttpHandler {
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The data folder; a test may point it elsewhere. */
    public volatile File root;
    public final String baseUrl;

    public StubServer(File root) throws IOException {
        this.root = root;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Points the settings songify.domain and songify.search at this server. */
    public StubServer useForApp() {
        System.setProperty("songify.domain", baseUrl);
        System.setProperty("songify.search", baseUrl + "search");
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body = null;
        if (path.equals("/search")) {
            body = search(exchange.getRequestURI().getRawQuery());
        } else {
            File file = new File(root, path);
            if (file.isFile()) body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private byte[] search(String rawQuery) throws IOException {
        String query = "";
        // Only q is read: any result limit or page token is ignored, and every matching entry
        // comes back in one reply holding only items, whereas the real search API pages its
        // results.
        for (String param : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (param.startsWith("q=")) query = URLDecoder.decode(param.substring(2), "UTF-8");
        }
        String[] words = query.toLowerCase().trim().split("\\s+");
        List<Map<String, String>> catalogue;
        try (Reader reader = Files.newBufferedReader(new File(root, "catalogue.json").toPath())) {
            catalogue = new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() {}.getType());
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, String> video : catalogue) {
            boolean matches = true;
            for (String word : words) matches &= video.get("title").toLowerCase().contains(word);
            if (!matches) continue;
            Map<String, Object> snippet = new HashMap<>();
            snippet.put("title", video.get("title"));
            snippet.put("thumbnails", Collections.singletonMap("default",
                    Collections.singletonMap("url", baseUrl + video.get("thumbnail"))));
            Map<String, Object> item = new HashMap<>();
            item.put("id", Collections.singletonMap("videoId", video.get("videoId")));
            item.put("snippet", snippet);
            items.add(item);
        }
        return new Gson().toJson(Collections.singletonMap("items", items)).getBytes(StandardCharsets.UTF_8);
    }
}
