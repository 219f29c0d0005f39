package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server, which can't be had here. It answers Api.php, whose action
 * query picks the operation (post, reel, igtv, profile, stories, ads_random), from the catalogue in
 * catalogue.tsv beside it, and serves the catalogue's media files under /media/. A media item is
 * {id, type, media_url, preview_url, caption, username, profile_pic_url, items}; an error is
 * {"error": "..."} with status 404. Start: java stubs/server/ApiServer.java [port [folder]]
 */
public final class ApiServer {
    private static final Pattern SHORTCODE = Pattern.compile("/(?:p|reel|tv)/([^/?#]+)");

    private final Path folder;
    private final Map<String, List<String[]>> rows = new HashMap<>();

    private ApiServer(Path folder) throws IOException {
        this.folder = folder;
        for (String line : Files.readAllLines(folder.resolve("catalogue.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] row = line.split("\t");
                rows.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
            }
        }
    }

    /** Starts the server on this machine's port, serving the catalogue in folder. */
    public static HttpServer start(int port, Path folder) throws IOException {
        ApiServer api = new ApiServer(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/Api.php", api::answer);
        server.createContext("/media/", api::media);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("API server at http://localhost:" + port + "/Api.php");
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/";
        String action = query.getOrDefault("action", "");
        String answer;
        switch (action) {
            case "post":
            case "reel":
            case "igtv":
                Matcher m = SHORTCODE.matcher(query.getOrDefault("url", ""));
                String[] post = m.find() ? find("post", 1, m.group(1)) : null;
                answer = post == null ? null : post(post, base);
                break;
            case "profile":
                String[] user = find("user", 1, query.get("username"));
                answer = user == null ? null : item(user[1], "image", user[2], user[3], user, base, "");
                break;
            case "stories":
                user = find("user", 1, query.get("username"));
                StringBuilder stories = new StringBuilder();
                for (String[] story : user == null ? List.<String[]>of() : rows.getOrDefault("story", List.of())) {
                    if (story[1].equals(user[1])) {
                        stories.append(stories.length() == 0 ? "" : ",").append(item(story[2], story[3], story[4], "", user, base, ""));
                    }
                }
                answer = user == null ? null : "{\"username\":" + q(user[1]) + ",\"items\":[" + stories + "]}";
                break;
            case "ads_random":
                List<String[]> ads = rows.getOrDefault("ad", List.of());
                String[] ad = ads.isEmpty() ? null : ads.get(new Random().nextInt(ads.size()));
                answer = ad == null ? null : "{\"id\":" + q(ad[1]) + ",\"title\":" + q(ad[2]) + ",\"content1\":" + q(ad[3])
                        + ",\"content2\":" + q(ad[4]) + ",\"btn_text\":" + q(ad[5]) + ",\"img_link\":" + q(base + ad[6])
                        + ",\"action\":" + q(ad[7]) + "}";
                break;
            default:
                answer = "{\"error\":" + q("Unknown action: " + action) + "}";
        }
        if (answer == null) {
            answer = "{\"error\":" + q(action.equals("profile") || action.equals("stories")
                    ? "User not found: " + query.get("username") : "Media not found") + "}";
        }
        System.out.println(exchange.getRequestURI() + " -> " + answer);
        send(exchange, answer.startsWith("{\"error\"") ? 404 : 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private String post(String[] post, String base) {
        String[] user = find("user", 1, post[5]);
        if (!post[3].equals("carousel")) {
            return item(post[2], post[3], post[4], post[6], user, base, "");
        }
        // A carousel carries its first item's media and all its items.
        StringBuilder items = new StringBuilder();
        String[] first = null;
        for (String[] item : rows.getOrDefault("item", List.of())) {
            if (item[1].equals(post[1])) {
                first = first == null ? item : first;
                items.append(items.length() == 0 ? "" : ",").append(item(item[2], item[3], item[4], post[6], user, base, ""));
            }
        }
        return first == null ? null : item(post[2], first[3], first[4], post[6], user, base, ",\"items\":[" + items + "]");
    }

    private static String item(String id, String type, String file, String caption, String[] user, String base, String more) {
        return "{\"id\":" + q(id) + ",\"type\":" + q(type) + ",\"media_url\":" + q(base + file) + ",\"preview_url\":"
                + q(base + file) + ",\"caption\":" + q(caption) + ",\"username\":" + q(user[1])
                + ",\"profile_pic_url\":" + q(base + user[2]) + more + "}";
    }

    private String[] find(String kind, int column, String key) {
        for (String[] row : rows.getOrDefault(kind, List.of())) {
            if (row[column].equals(key)) {
                return row;
            }
        }
        return null;
    }

    private void media(HttpExchange exchange) throws IOException {
        Path file = folder.resolve("media").resolve(exchange.getRequestURI().getPath().substring(7)).normalize();
        if (!file.startsWith(folder.resolve("media")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println(exchange.getRequestURI() + " -> " + Files.size(file) + " bytes");
        send(exchange, 200, file.toString().endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON string. */
    private static String q(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
