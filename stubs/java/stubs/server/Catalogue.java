// Stands in for the data behind the app's API server: reads stubs/server/catalogue.json, turns its
// entries into the JSON the app's api types read (GameBase, GameDetail, Category, ...), and makes the
// files the data points to (game packages, the update APK, PNG images) in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Builds the constructor's in-memory catalogue from a JSON file: platforms and games are indexed
 * by key and id, each game gets a zip holding one entry of pseudo-random bytes seeded by its id
 * and sized from its platform's size_kb, and the app gets random APK bytes seeded by its version
 * number. The methods then read these shared maps to shape games, groups, searches, orderings, id
 * lists and ads into JSON, taking each package's length and MD5 from its stored bytes. Images are
 * not stored; png draws a solid picture from a name when asked.
 */
final class Catalogue {

    final JsonObject data;
    final String base;
    final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    final Map<String, JsonObject> platforms = new LinkedHashMap<>();
    /** Files below base + "/files/" except images, by that relative path. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, String> packages = new HashMap<>();

    Catalogue(Path file) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        base = str(data, "base_url");
        for (JsonElement e : data.getAsJsonArray("platforms")) {
            platforms.put(str(e.getAsJsonObject(), "key"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("id").getAsInt();
            JsonObject p = platforms.get(str(g, "platform"));
            String rom = str(g, "rom");
            // The package holds one ROM file, named as the game's rom with its platform's extension.
            String entry = g.has("file") ? str(g, "file") : rom + "." + str(p, "rom_ext");
            String path = g.has("package") ? str(g, "package") : "packages/" + str(p, "key") + "/" + rom + ".zip";
            byte[] romBytes = new byte[p.get("size_kb").getAsInt() * 1024];
            new Random(id).nextBytes(romBytes);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                ZipEntry ze = new ZipEntry(entry);
                ze.setTime(LocalDate.parse(str(g, "date")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
                out.putNextEntry(ze);
                out.write(romBytes);
                out.closeEntry();
            }
            games.put(id, g);
            packages.put(id, path);
            files.put(path, zip.toByteArray());
        }
        JsonObject app = data.getAsJsonObject("app");
        byte[] apk = new byte[app.get("size").getAsInt()];
        new Random(app.get("version_num").getAsInt()).nextBytes(apk);
        files.put(str(app, "file"), apk);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    String url(String path) {
        return base + "/files/" + path;
    }

    /** A game as GameBase (lists) or GameDetail (detail) reads it. */
    JsonObject game(JsonObject g, boolean detail) {
        int id = g.get("id").getAsInt();
        JsonObject p = platforms.get(str(g, "platform"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(g, "name"));
        o.addProperty("icon_url", url("images/icon_" + id + ".png"));
        o.add("stars", g.get("stars"));
        JsonObject platform = new JsonObject();
        platform.add("id", p.get("id"));
        platform.addProperty("key", str(p, "key"));
        platform.addProperty("name", str(p, "name"));
        o.add("platform", platform);
        JsonObject category = new JsonObject();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").equals(g.get("category"))) {
                category.add("id", c.getAsJsonObject().get("id"));
                category.addProperty("name", str(c.getAsJsonObject(), "name"));
            }
        }
        o.add("category", category);
        byte[] pkg = files.get(packages.get(id));
        o.addProperty("package_length", pkg.length);
        o.addProperty("language", str(g, "language"));
        o.addProperty("package_url", url(packages.get(id)));
        o.addProperty("package_md5", md5(pkg));
        o.addProperty("rom", str(g, "rom"));
        if (detail) {
            o.addProperty("name_en", str(g, "name_en"));
            JsonArray shots = new JsonArray();
            for (int i = 1; i <= g.get("screenshots").getAsInt(); i++) {
                shots.add(url("images/shot_" + id + "_" + i + ".png"));
            }
            o.add("screenshots", shots);
            JsonObject keymap = new JsonObject();
            JsonArray keys = new JsonArray();
            for (JsonElement k : (g.has("keys") ? g : p).getAsJsonArray("keys")) {
                JsonObject key = new JsonObject();
                key.add("key", k.getAsJsonArray().get(0));
                key.add("desc", k.getAsJsonArray().get(1));
                keys.add(key);
            }
            keymap.add("keys", keys);
            keymap.addProperty("map", url("images/keymap_" + str(p, "key") + ".png"));
            o.add("keymap", keymap);
            o.addProperty("intro", str(g, "intro"));
            o.addProperty("directions", str(g.has("directions") ? g : p, "directions"));
        }
        return o;
    }

    /** Categories or platforms as Category reads them, each with the number of its games. */
    JsonArray groups(boolean isPlatform) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(isPlatform ? "platforms" : "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("icon_url", url("images/" + (isPlatform ? "platform_" + str(c, "key") : "category_" + c.get("id")) + ".png"));
            int count = 0;
            for (JsonObject g : games.values()) {
                count += (isPlatform ? str(g, "platform").equals(str(c, "key")) : g.get("category").equals(c.get("id"))) ? 1 : 0;
            }
            o.addProperty("count", count);
            o.addProperty("remark", str(c, "remark"));
            if (isPlatform) o.addProperty("key", str(c, "key"));
            out.add(o);
        }
        return out;
    }

    /** Games matching every filter given: keyword (name or English name), category_id, platform_id. */
    List<JsonObject> search(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : games.values()) {
            boolean ok = keyword.isEmpty() || str(g, "name").toLowerCase(Locale.ROOT).contains(keyword)
                    || str(g, "name_en").toLowerCase(Locale.ROOT).contains(keyword);
            ok &= !q.containsKey("category_id") || g.get("category").getAsLong() == Long.parseLong(q.get("category_id"));
            ok &= !q.containsKey("platform_id") || platforms.get(str(g, "platform")).get("id").getAsLong() == Long.parseLong(q.get("platform_id"));
            if (ok) out.add(g);
        }
        return out;
    }

    /** All games, highest first by the given order (downloads for hot, date for new), then by id. */
    List<JsonObject> sorted(Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>(games.values());
        out.sort(order.reversed().thenComparing(g -> g.get("id").getAsInt()));
        return out;
    }

    /** Games of an id list (the recommend list, a special), in its order. */
    List<JsonObject> listed(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            if (games.containsKey(id.getAsInt())) out.add(games.get(id.getAsInt()));
        }
        return out;
    }

    JsonArray ads() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("image", url(str(ad, "image")));
            out.add(ad);
        }
        return out;
    }

    /** A solid PNG, its colour from the name; screenshots, keymaps and ads wide, the rest square. */
    static byte[] png(String name) throws IOException {
        String key = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        boolean wide = key.startsWith("shot") || key.startsWith("keymap") || key.startsWith("ad");
        int w = wide ? 480 : 96, h = wide ? 270 : 96;
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, key.hashCode() | 0x404040);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
