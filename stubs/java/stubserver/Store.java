// A stand-in for the app's server (which cannot be had here): its data, loaded from /seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * In-memory data. Users hold their own follows and likes as arrays (follows, liked_codi,
 * liked_items, liked_brands, viewed_items); counts are computed from them on every read. Methods
 * that touch the data are synchronized on the store.
 */
final class Store {

    /** How long a token lives; extendToken starts it again. */
    static final Duration TOKEN_LIFE = Duration.ofDays(30);

    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> brands = new LinkedHashMap<>();
    final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    final Map<Integer, JsonObject> codis = new LinkedHashMap<>();
    final List<JsonObject> categories;
    final List<JsonObject> comments;
    final Map<String, List<JsonObject>> carts = new LinkedHashMap<>();
    final Map<String, JsonObject> pushSettings = new LinkedHashMap<>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 10_000;

    private record Session(String userId, Instant expires) {
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        Json.objects(seed, "users").forEach(u -> users.put(Json.str(u, "user_id"), u));
        Json.objects(seed, "brands").forEach(b -> brands.put(Json.num(b, "brand_id"), b));
        Json.objects(seed, "items").forEach(i -> items.put(Json.num(i, "item_id"), i));
        Json.objects(seed, "codis").forEach(c -> codis.put(Json.num(c, "codi_id"), c));
        categories = Json.objects(seed, "categories");
        comments = Json.objects(seed, "comments");
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized int newId() {
        return ++nextId;
    }

    // ---- sessions

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(userId, Instant.now().plus(TOKEN_LIFE)));
        return token;
    }

    /** The user of a live token, or null for an absent, unknown or expired one. */
    JsonObject userForToken(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expires.isBefore(Instant.now())) {
            return null;
        }
        return users.get(s.userId);
    }

    /** Renews a live token; false when it is unknown or expired. */
    boolean extend(String token) {
        return userForToken(token) != null
                && tokens.computeIfPresent(token, (t, s) -> new Session(s.userId, Instant.now().plus(TOKEN_LIFE))) != null;
    }

    void dropToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    // ---- files

    /** Stores bytes under a new name; returns the name (relative to the server, "files/NAME"). */
    String putFile(String originalName, byte[] bytes) {
        String ext = originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')) : ".bin";
        String name = "up-" + newId() + ext.toLowerCase(Locale.ROOT);
        files.put(name, bytes);
        return "files/" + name;
    }

    /** An uploaded file, or for a seeded image name a plain placeholder in a colour of its name. */
    byte[] file(String name) {
        byte[] bytes = files.get(name);
        if (bytes != null || !name.endsWith(".png") || !isSeededImage("files/" + name)) {
            return bytes;
        }
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return png(image);
    }

    private boolean isSeededImage(String path) {
        return seed.toString().contains("\"" + path + "\"");
    }

    byte[] fileBytes(String url) {
        int at = url == null ? -1 : url.indexOf("files/");
        return at < 0 ? null : files.get(url.substring(at + 6));
    }

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- rows as the app reads them

    static String abs(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : r.base + path;
    }

    int followerCount(String userId) {
        return (int) users.values().stream().filter(u -> Json.has(u, "follows", userId)).count();
    }

    int codiLikes(int codiId) {
        return (int) users.values().stream().filter(u -> Json.has(u, "liked_codi", codiId)).count();
    }

    int itemLikes(int itemId) {
        return (int) users.values().stream().filter(u -> Json.has(u, "liked_items", itemId)).count();
    }

    JsonObject userRow(Req r, JsonObject u, JsonObject viewer) {
        String id = Json.str(u, "user_id");
        int likes = codis.values().stream().filter(c -> id.equals(Json.str(c, "user_id")))
                .mapToInt(c -> codiLikes(Json.num(c, "codi_id"))).sum();
        return Json.obj("user_id", id, "user_key", "uk-" + Integer.toHexString(id.hashCode()),
                "nick_name", Json.str(u, "nick_name"), "profile_image_name", abs(r, Json.str(u, "profile_image_name")),
                "cover_image", abs(r, Json.str(u, "cover_image")), "level_name", Json.str(u, "level_name"),
                "follower", followerCount(id), "following", Json.strings(u, "follows").size(), "likes", likes,
                "is_following", viewer != null && Json.has(viewer, "follows", id) ? 1 : 0);
    }

    JsonObject itemRow(Req r, JsonObject it, JsonObject viewer) {
        int id = Json.num(it, "item_id");
        int price = Json.num(it, "price");
        int before = Json.num(it, "price_before_sale");
        boolean sale = before > price;
        JsonObject brand = brands.getOrDefault(Json.num(it, "brand_id"), new JsonObject());
        String image = abs(r, Json.str(it, "image"));
        JsonObject row = Json.obj("item_id", id, "title", Json.str(it, "title"), "brand_id", Json.num(it, "brand_id"),
                "brand_name", Json.str(brand, "brand_name"), "shop_id", Json.num(brand, "shop_id"), "shop_title", Json.str(brand, "brand_name"),
                "category_id", Json.str(it, "category_id"), "parent_id", parentOf(Json.str(it, "category_id")),
                "currency", "KRW", "price_currency", money(price), "price_origin_currency", price,
                "is_sale", sale ? 1 : 0, "price_before_sale_currency", sale ? money(before) : null,
                "price_origin", String.valueOf(sale ? before : price), "price_origin_sale", String.valueOf(price),
                "thumb", image, "thumb_big", image, "title_image_name", image, "thumb_size", Json.obj("width", Json.num(it, "width"), "height", Json.num(it, "height")),
                "liked", viewer != null && Json.has(viewer, "liked_items", id) ? 1 : 0, "liked_cnt", itemLikes(id),
                "newin", Instant.parse(Json.str(it, "regdate")).isAfter(Instant.now().minus(Duration.ofDays(30))),
                "is_coupon_available", it.has("coupon") && it.get("coupon").getAsBoolean(), "shipping", Json.num(it, "shipping"), "free_shipping_price", Json.num(it, "free_shipping_price"),
                "orderable_item_id", it.has("orderable") && it.get("orderable").getAsBoolean() ? id : null,
                "regdate", Json.str(it, "regdate"), "owner_id", Json.str(it, "owner_id"));
        row.add("options", it.has("options") ? it.get("options").deepCopy() : new JsonArray());
        return row;
    }

    JsonObject codiRow(Req r, JsonObject c, JsonObject viewer, boolean withItems) {
        int id = Json.num(c, "codi_id");
        JsonObject owner = users.getOrDefault(Json.str(c, "user_id"), new JsonObject());
        JsonArray codiItems = Json.arr(codiItems(c).stream().map(it -> itemRow(r, it, viewer)).toList());
        String image = abs(r, Json.str(c, "image"));
        return Json.obj("codi_id", id, "title", Json.str(c, "title"), "description", Json.str(c, "description"),
                "style", Json.str(c, "style"), "user_id", Json.str(c, "user_id"), "nick_name", Json.str(owner, "nick_name"),
                "profile_image_name", abs(r, Json.str(owner, "profile_image_name")), "image_name", image, "thumb_big", image,
                "liked", viewer != null && Json.has(viewer, "liked_codi", id) ? 1 : 0, "liked_cnt", codiLikes(id),
                "regdate", Json.str(c, "regdate"), "contest_id", c.has("contest_id") ? Json.num(c, "contest_id") : null,
                "items", codiItems, "codi_items", withItems ? codiItems : null);
    }

    List<JsonObject> codiItems(JsonObject codi) {
        return Json.strings(codi, "items").stream().map(s -> items.get(Integer.parseInt(s))).filter(Objects::nonNull).toList();
    }

    String parentOf(String categoryId) {
        return categories.stream().filter(c -> Objects.equals(Json.str(c, "category_id"), categoryId))
                .map(c -> Json.str(c, "parent_id")).findFirst().orElse(categoryId);
    }

    /** Now as the app's dates are written: UTC with milliseconds, e.g. 2024-05-01T09:00:00.000Z. */
    static String now() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.now());
    }

    static String money(int won) {
        return String.format(Locale.ROOT, "\u20a9%,d", won);
    }

    /** Units left for an option string ("key : value, key : value"; "" for an item without options). */
    static int stock(JsonObject item, String options) {
        JsonObject stock = item.getAsJsonObject("stock");
        if (stock == null) {
            return 0;
        }
        if (options == null) { // no options chosen: anything in stock counts
            return stock.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).sum();
        }
        JsonElement left = stock.get(options);
        return left == null ? 0 : left.getAsInt();
    }

    // ---- list queries

    /** Codis matching the request's filters, sorted by its "sort". */
    List<JsonObject> findCodis(Req r) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        String query = r.s("query");
        if ("user_id".equals(r.s("where")) && query != null) {
            tests.add(c -> query.equals(Json.str(c, "user_id")));
        } else if (query != null) {
            tests.add(c -> matches(query, Json.str(c, "title"), Json.str(c, "description"), Json.str(c, "style")));
        }
        String style = r.s("style");
        if (style != null) {
            tests.add(c -> matches(style, Json.str(c, "style"), Json.str(c, "title"), Json.str(c, "description")));
        }
        JsonObject liker = users.get(r.s("liker_id"));
        if (r.s("liker_id") != null) {
            tests.add(c -> liker != null && Json.has(liker, "liked_codi", Json.num(c, "codi_id")));
        }
        JsonObject feeder = users.get(r.s("feeder_id"));
        if (r.s("feeder_id") != null) {
            tests.add(c -> feeder != null && Json.has(feeder, "follows", Json.str(c, "user_id")));
        }
        int collectionId = r.i("collection_id", -1);
        if (collectionId >= 0) {
            JsonObject collection = byId("collections", "collection_id", collectionId);
            tests.add(c -> collection != null && Json.has(collection, "codis", Json.num(c, "codi_id")));
        }
        List<String> ids = r.list("codi_ids[]") != null ? r.list("codi_ids[]") : r.list("codi_ids");
        if (ids != null) {
            tests.add(c -> ids.contains(Json.str(c, "codi_id")));
        }
        int itemId = r.i("item_id", -1);
        if (itemId >= 0) {
            tests.add(c -> Json.has(c, "items", itemId));
        }
        int contestId = r.i("contest_id", -1);
        if (contestId >= 0) {
            tests.add(c -> c.has("contest_id") && Json.num(c, "contest_id") == contestId);
        }
        String characteristic = r.s("characteristic");
        if (characteristic != null) {
            tests.add(c -> characteristic.equals(Json.str(c, "characteristic")));
        }
        Comparator<JsonObject> recent = Comparator.comparing((JsonObject c) -> Json.str(c, "regdate")).reversed();
        Comparator<JsonObject> order = switch (String.valueOf(r.s("sort"))) {
            case "pop", "top", "query", "order" -> Comparator.comparingInt((JsonObject c) -> codiLikes(Json.num(c, "codi_id"))).reversed().thenComparing(recent);
            default -> recent;
        };
        return codis.values().stream().filter(c -> tests.stream().allMatch(t -> t.test(c))).sorted(order).toList();
    }

    /** Items matching the request's filters, sorted by its "sort". */
    List<JsonObject> findItems(Req r, List<JsonObject> from) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        tests.add(i -> !i.has("owner_id")); // a user's own uploads are listed only to that user
        String query = r.s("query");
        if (query != null) {
            tests.add(i -> matches(query, Json.str(i, "title"), Json.str(brands.getOrDefault(Json.num(i, "brand_id"), new JsonObject()), "brand_name"),
                    String.join(" ", Json.strings(i, "keywords"))));
        }
        JsonObject liker = users.get(r.s("liker_id"));
        if (r.s("liker_id") != null) {
            tests.add(i -> liker != null && Json.has(liker, "liked_items", Json.num(i, "item_id")));
        }
        addIdTest(tests, r, "brand_id", "brand_ids", i -> String.valueOf(Json.num(i, "brand_id")));
        addIdTest(tests, r, "shop_id", "shop_ids", i -> String.valueOf(Json.num(brands.getOrDefault(Json.num(i, "brand_id"), new JsonObject()), "shop_id")));
        addIdTest(tests, r, "item_id", "item_ids", i -> String.valueOf(Json.num(i, "item_id")));
        List<String> categoryIds = r.list("category_id");
        if (categoryIds != null) {
            tests.add(i -> categoryIds.contains(Json.str(i, "category_id")) || categoryIds.contains(parentOf(Json.str(i, "category_id"))));
        }
        String parentId = r.s("parent_id");
        if (parentId != null) {
            tests.add(i -> parentId.equals(parentOf(Json.str(i, "category_id"))));
        }
        int eventId = r.i("event_id", -1);
        if (eventId >= 0) {
            JsonObject event = byId("events", "event_id", eventId);
            tests.add(i -> event != null && Json.has(event, "items", Json.num(i, "item_id")));
        }
        String color = r.s("color");
        if (color != null) {
            tests.add(i -> Json.strings(i, "colors").stream().anyMatch(color.replace("#", "")::equalsIgnoreCase));
        }
        if (r.b("sale")) {
            tests.add(i -> Json.num(i, "price_before_sale") > Json.num(i, "price"));
        }
        if (r.b("orderable")) {
            tests.add(i -> i.has("orderable") && i.get("orderable").getAsBoolean());
        }
        String characteristic = r.s("characteristic");
        if (characteristic != null) {
            tests.add(i -> characteristic.equals(Json.str(i, "characteristic")));
        }
        Comparator<JsonObject> recent = Comparator.comparing((JsonObject i) -> Json.str(i, "regdate")).reversed();
        Comparator<JsonObject> order = switch (String.valueOf(r.s("sort"))) {
            case "pop", "top", "query" -> Comparator.comparingInt((JsonObject i) -> itemLikes(Json.num(i, "item_id"))).reversed().thenComparing(recent);
            case "order" -> Comparator.comparingInt((JsonObject i) -> Json.num(i, "sold")).reversed();
            case "price" -> Comparator.comparingInt((JsonObject i) -> Json.num(i, "price"));
            case "price_desc" -> Comparator.comparingInt((JsonObject i) -> Json.num(i, "price")).reversed();
            case "review_desc" -> Comparator.comparingLong((JsonObject i) -> comments.stream()
                    .filter(c -> "item".equals(Json.str(c, "type")) && Json.num(c, "target_id") == Json.num(i, "item_id")).count()).reversed();
            default -> recent;
        };
        return from.stream().filter(i -> tests.stream().allMatch(t -> t.test(i))).sorted(order).toList();
    }

    private static void addIdTest(List<Predicate<JsonObject>> tests, Req r, String one, String many, java.util.function.Function<JsonObject, String> id) {
        List<String> wanted = r.list(many) != null ? r.list(many) : r.list(one);
        if (wanted != null) {
            tests.add(i -> wanted.contains(id.apply(i)));
        }
    }

    /** Case-insensitive: every word of query occurs in one of the texts. */
    static boolean matches(String query, String... texts) {
        String all = String.join(" ", java.util.Arrays.stream(texts).filter(Objects::nonNull).toList()).toLowerCase(Locale.ROOT);
        return java.util.Arrays.stream(query.toLowerCase(Locale.ROOT).trim().split("\\s+")).allMatch(all::contains);
    }

    JsonObject byId(String table, String key, int id) {
        return Json.objects(seed, table).stream().filter(o -> Json.num(o, key) == id).findFirst().orElse(null);
    }
}
