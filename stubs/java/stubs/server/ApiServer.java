// Stands in for the app's API server, reached as RequestUrl's "dev" address
// http://dev.api.vendor.example:8000/v2 (the host is mapped to this machine by stubs/hosts). It serves
// every call of GameEmulatorApi and GameEmulatorUpdate from stubs/server/catalogue.json, and the
// files its data points to under /v2/files/. Started in-process by ApiServer.start().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    static final Catalogue catalogue;

    static {
        try {
            catalogue = new Catalogue(Paths.get("stubs/server/catalogue.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /*
     * Robolectric loads this class once per sandbox while the port is bound once per JVM, so the
     * state below lives in the system properties, shared by every copy of the class.
     */
    /** Body (JSON) of every accepted POST /feedbacks, oldest first. */
    public static final List<String> feedbacks = shared("feedbacks", Collections.synchronizedList(new ArrayList<String>()));
    /** Body (AnalyLog JSON) of every accepted POST /log, oldest first. */
    public static final List<String> logs = shared("logs", Collections.synchronizedList(new ArrayList<String>()));
    /** Ads on: /simulator/ads lists the ads; off: it answers meta code 7000. Starts as catalogue "ads_on". */
    public static final AtomicBoolean ads = shared("ads", new AtomicBoolean(catalogue.data.get("ads_on").getAsBoolean()));
    /** version_num of the newest app package /pkgs offers. Starts as the catalogue's. */
    public static final AtomicInteger latestVersion = shared("latestVersion",
            new AtomicInteger(catalogue.data.getAsJsonObject("app").get("version_num").getAsInt()));
    /** Bytes per second for files under /v2/files/ (to catch a download while it runs); 0 is full speed. */
    public static final AtomicInteger throttle = shared("throttle", new AtomicInteger(0));
    private static final AtomicBoolean started = shared("started", new AtomicBoolean());

    /** Catalogue sizes. */
    public static final int gameCount = catalogue.games.size();
    public static final int categoryCount = catalogue.data.getAsJsonArray("categories").size();
    public static final int platformCount = catalogue.platforms.size();
    public static final int recommendCount = catalogue.listed(catalogue.data.getAsJsonArray("recommend")).size();

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private ApiServer() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T shared(String name, T value) {
        Object old = System.getProperties().putIfAbsent("stubs.server." + name, value);
        return old != null ? (T) old : value;
    }

    /** Starts the server on 127.0.0.1:8000 once per JVM; later calls do nothing. Its threads are daemons. */
    public static void start() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        final Throwable[] failure = new Throwable[1];
        // The server's dispatcher thread takes its daemon state from the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
                server.createContext("/v2", ApiServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "api-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException | RuntimeException | Error e) {
                failure[0] = e;
            }
        }, "api-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            started.set(false);
            throw new IllegalStateException("API server stand-in not started on 127.0.0.1:8000", failure[0]);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/v2".length());
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject answer;
            int status = 200;
            try {
                answer = answer(ex.getRequestMethod(), path, query(ex.getRequestURI()), new String(body, StandardCharsets.UTF_8));
                if (answer == null) {
                    status = 404;
                    answer = envelope(404, "没有这个接口: " + ex.getRequestMethod() + " " + path, null);
                }
            } catch (JsonParseException | IllegalStateException | NumberFormatException | NullPointerException e) {
                status = 400;
                answer = envelope(400, "请求格式错误: " + e.getMessage(), null);
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8), 0, -1);
        } catch (IOException e) {
            // the client went away (a paused download)
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8), 0, -1);
        } finally {
            ex.close();
        }
    }

    /** The envelope Response<T> reads: meta (code, message), data, and pagination for paged lists. */
    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(200, "ok", data);
    }

    /** One page of games from offset (default 0) and limit (default 20), with its pagination. */
    private static JsonObject page(List<JsonObject> games, Map<String, String> q) {
        int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        limit = limit > 0 ? limit : 20;
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(games.size(), offset + limit); i++) {
            data.add(catalogue.game(games.get(i), false));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("offset", offset);
        pagination.addProperty("limit", limit);
        pagination.addProperty("total", games.size());
        JsonObject o = ok(data);
        o.add("pagination", pagination);
        return o;
    }

    /** The answer to an API call, or null when there is no such route. */
    private static JsonObject answer(String method, String path, Map<String, String> q, String body) {
        if ("POST".equals(method) && Arrays.asList("/feedbacks", "/log", "/pkgs").contains(path)) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            if (path.equals("/feedbacks")) {
                if (Catalogue.str(request, "content").trim().isEmpty()) {
                    return envelope(400, "反馈内容不能为空", null);
                }
                feedbacks.add(body);
                return envelope(200, "感谢您的反馈", null);
            }
            if (path.equals("/log")) {
                logs.add(body);
                return ok(null);
            }
            // /pkgs: the newest package when it is newer than the asking one, else "no update" (meta 404)
            JsonObject app = catalogue.data.getAsJsonObject("app");
            if (!Catalogue.str(app, "package").equals(Catalogue.str(request, "package"))
                    || request.get("version_num").getAsInt() >= latestVersion.get()) {
                return envelope(404, "已是最新版本", null);
            }
            JsonObject update = new JsonObject();
            update.addProperty("package", Catalogue.str(app, "package"));
            update.addProperty("version_num", latestVersion.get());
            update.addProperty("version_name", Catalogue.str(app, "version_name"));
            update.addProperty("desc", Catalogue.str(app, "desc"));
            update.addProperty("url", catalogue.url(Catalogue.str(app, "file")));
            update.addProperty("length", catalogue.files.get(Catalogue.str(app, "file")).length);
            return ok(update);
        }
        if (!"GET".equals(method)) {
            return null;
        }
        switch (path) {
            case "/simulator/categories":
                return ok(catalogue.groups(false));
            case "/simulator/platforms":
                return ok(catalogue.groups(true));
            case "/simulator/ads":
                return ads.get() ? ok(catalogue.ads()) : envelope(7000, "暂无广告", null);
            case "/simulator/games":
                return page(catalogue.search(q), q);
            case "/simulator/games/recommend":
                return page(catalogue.listed(catalogue.data.getAsJsonArray("recommend")), q);
            case "/simulator/games/hot":
                return page(catalogue.sorted(Comparator.comparingInt(g -> g.get("downloads").getAsInt())), q);
            case "/simulator/games/new":
                return page(catalogue.sorted(Comparator.comparing(g -> Catalogue.str(g, "date"))), q);
            default:
                break;
        }
        if (path.startsWith("/simulator/games/")) {
            JsonObject game = catalogue.games.get(Integer.parseInt(path.substring("/simulator/games/".length())));
            return game == null ? envelope(404, "游戏不存在", null) : ok(catalogue.game(game, true));
        }
        if (path.startsWith("/simulator/specials/")) {
            JsonObject special = catalogue.data.getAsJsonObject("specials").getAsJsonObject(path.substring("/simulator/specials/".length()));
            return special == null ? envelope(404, "专题不存在", null) : page(catalogue.listed(special.getAsJsonArray("games")), q);
        }
        return null;
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** A package, the APK or an image, whole or from a "Range: bytes=N-[M]" (206). */
    private static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = name.startsWith("images/") ? Catalogue.png(name.substring("images/".length())) : catalogue.files.get(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), 0, -1);
            return;
        }
        String type = name.endsWith(".png") || name.startsWith("images/") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (!m.matches()) {
            send(ex, 200, type, data, 0, data.length);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(m.group(2)));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, type, new byte[0], 0, 0);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(ex, 206, type, data, (int) from, (int) (to - from + 1));
    }

    /** Sends data[off, off + len) (len -1: all) with its Content-Length, at the throttle's pace. */
    private static void send(HttpExchange ex, int status, String type, byte[] data, int off, int len) throws IOException {
        len = len < 0 ? data.length - off : len;
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod()) || len == 0) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, len);
        OutputStream out = ex.getResponseBody();
        for (int i = off; i < off + len; i += 8192) {
            out.write(data, i, Math.min(8192, off + len - i));
            int pace = throttle.get();
            if (pace > 0) {
                try {
                    Thread.sleep(8192L * 1000 / pace);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        out.close();
    }
}
