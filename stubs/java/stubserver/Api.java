// A stand-in for the app's server (which cannot be had here): the paths CodibookApi calls.
package stubserver;

import static stubserver.Json.obj;
import static stubserver.StubServer.Auth.NONE;
import static stubserver.StubServer.Auth.OPTIONAL;
import static stubserver.StubServer.Auth.REQUIRED;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * One route per CodibookApi method. Reads are GET with query parameters, changes POST with a form
 * (or multipart) body; the token comes as "Authorization: Bearer TOKEN". Failures reply
 * {"err":true,"message":...,"msg":...}; changes that worked reply "err":false.
 */
final class Api {

    private Api() {
    }

    static void register(StubServer s, Store d) {
        s.on("GET", "api/time", NONE, r -> obj("timestamp", System.currentTimeMillis()));

        // ---- accounts and sessions
        s.on("POST", "api/login", NONE, r -> {
            synchronized (d) {
                JsonObject u = d.users.get(r.s("id"));
                if (u == null || u.get("password") == null || !Json.str(u, "password").equals(r.s("password"))) {
                    return obj("err", true, "message", "Wrong id or password.");
                }
                return obj("err", false, "token", d.newToken(Json.str(u, "user_id")), "user_id", Json.str(u, "user_id"));
            }
        });
        s.on("POST", "api/login/facebook", NONE, r -> social(r, d, "_sx.facebook." + r.s("facebook_id"), r.s("name"), r.s("email"), null));
        s.on("POST", "api/login/line", NONE, r -> social(r, d, "_sx.line." + r.s("line_id"), r.s("name"), null, r.s("picture_url")));
        s.on("POST", "api/signup", NONE, r -> {
            synchronized (d) {
                String id = r.s("id");
                String email = r.s("email");
                String problem = id == null || !id.matches("[A-Za-z0-9_]{3,20}") ? "Use 3 to 20 letters, digits or _ for the id."
                        : d.users.containsKey(id) ? "That id is taken."
                        : r.s("password") == null || r.s("password").length() < 4 ? "The password needs at least 4 characters."
                        : email == null || !email.contains("@") ? "Enter a valid e-mail address."
                        : emailOwner(d, email) != null ? "That e-mail address is already used."
                        : r.s("nick_name") == null ? "Enter a nickname." : null;
                if (problem != null) {
                    return obj("err", true, "msg", problem, "message", problem);
                }
                d.users.put(id, obj("user_id", id, "password", r.s("password"), "email", email, "nick_name", r.s("nick_name"),
                        "level_name", "Rookie", "rewards_code", r.s("rewards_code"), "referrer", r.s("referrer")));
                return obj("err", false, "token", d.newToken(id), "user_id", id);
            }
        });
        s.on("GET", "api/check/id", NONE, r -> obj("result", r.s("id") != null && !d.users.containsKey(r.s("id"))));
        s.on("GET", "api/check/email", NONE, r -> obj("result", r.s("email") != null && emailOwner(d, r.s("email")) == null));
        s.on("POST", "api/password/find", NONE, r -> {
            JsonObject u = r.s("email") == null ? null : emailOwner(d, r.s("email"));
            if (u == null) {
                return obj("err", true, "errorCode", -1, "msg", "No account uses that e-mail address.");
            }
            if (u.get("password") == null) { // a Facebook or LINE account has no password to reset
                return obj("err", true, "errorCode", -2, "msg", "This account signs in with Facebook or LINE.");
            }
            synchronized (d) {
                u.addProperty("password_reset_requested", Store.now());
            }
            return obj("err", false, "msg", "A reset link was sent to " + Json.str(u, "email") + ".");
        });
        s.on("POST", "api/token/extend", OPTIONAL, r -> d.extend(r.token) ? obj("token", r.token) : obj("err", true, "msg", "unknown token"));
        s.on("POST", "api/logout", OPTIONAL, r -> {
            d.dropToken(r.token);
            return obj("err", false);
        });
        s.on("POST", "api/push", REQUIRED, r -> {
            synchronized (d) {
                d.pushSettings.put(r.s("device_id"), obj("user_id", Json.str(r.user, "user_id"), "fcm_token", r.s("fcm_token"),
                        "disabled", r.list("disabled") == null ? List.of() : r.list("disabled")));
            }
            return obj("err", false);
        });
        s.on("GET", "api/me", REQUIRED, r -> {
            JsonObject u = r.user;
            return obj("result", obj("user_id", Json.str(u, "user_id"), "email", Json.str(u, "email"), "nick_name", Json.str(u, "nick_name"),
                    "profile_image_name", Store.abs(r, Json.str(u, "profile_image_name"))));
        });
        s.on("POST", "api/me", REQUIRED, r -> {
            synchronized (d) {
                JsonObject u = r.user;
                String email = r.s("email");
                JsonObject owner = email == null ? null : emailOwner(d, email);
                String problem = !Objects.equals(r.s("codibook_id"), Json.str(u, "user_id")) ? "You can only change your own profile."
                        : email == null || !email.contains("@") ? "Enter a valid e-mail address."
                        : owner != null && owner != u ? "That e-mail address is already used."
                        : r.s("nick_name") == null ? "Enter a nickname." : null;
                if (problem != null) {
                    return obj("err", true, "msg", problem);
                }
                u.addProperty("email", email);
                u.addProperty("nick_name", r.s("nick_name"));
                if (r.s("profile_image_name") != null) {
                    u.addProperty("profile_image_name", r.s("profile_image_name"));
                }
                return obj("err", false);
            }
        });
        s.on("POST", "api/upload/profile", REQUIRED, r -> {
            String url = Store.abs(r, upload(r, d));
            return obj("files", List.of(obj("url", url, "thumbnails", obj("small", obj("url", url)))));
        });
        s.on("POST", "api/notifications/read", REQUIRED, r -> {
            synchronized (d) {
                String key = r.s("codi_id") != null ? "codi:" + r.s("codi_id") : "user:" + r.s("user_id");
                return obj("err", false, "result", Json.set(r.user, "read_notifications", key, true));
            }
        });

        // ---- users and follows
        s.on("GET", "api/users", OPTIONAL, r -> {
            String q = r.s("query") == null ? "" : r.s("query");
            JsonObject viewer = viewer(r, d);
            List<JsonObject> found = d.users.values().stream()
                    .filter(u -> Store.matches(q, Json.str(u, "user_id"), Json.str(u, "nick_name"))).toList();
            return obj("result", obj("rows", rows(r.page(found, 30), u -> d.userRow(r, u, viewer)), "total", found.size()));
        });
        s.on("GET", "api/users/{}", OPTIONAL, r -> {
            JsonObject u = d.users.get(r.arg(0));
            if (u == null) {
                throw new StubServer.Fail(404, "no such user");
            }
            return d.userRow(r, u, r.user);
        });
        s.on("GET", "api/users/{}/follow", REQUIRED, r -> obj("result", Json.has(r.user, "follows", r.arg(0))));
        s.on("POST", "api/users/{}/follow", REQUIRED, r -> follow(r, d, true));
        s.on("POST", "api/users/{}/unfollow", REQUIRED, r -> follow(r, d, false));
        s.on("GET", "api/users/{}/followers", OPTIONAL, r -> {
            List<JsonObject> list = d.users.values().stream().filter(u -> Json.has(u, "follows", r.arg(0))).toList();
            return obj("followers", obj("rows", rows(r.page(list, 30), u -> d.userRow(r, u, r.user)), "total", list.size()));
        });
        s.on("GET", "api/users/{}/following", OPTIONAL, r -> {
            JsonObject u = d.users.get(r.arg(0));
            List<JsonObject> list = u == null ? List.of()
                    : Json.strings(u, "follows").stream().map(d.users::get).filter(Objects::nonNull).toList();
            return obj("friends", obj("rows", rows(r.page(list, 30), f -> d.userRow(r, f, r.user)), "total", list.size()));
        });
        s.on("GET", "api/users/{}/codi", OPTIONAL, r -> {
            int exclude = r.i("exclude", -1);
            List<JsonObject> list = d.codis.values().stream().filter(c -> r.arg(0).equals(Json.str(c, "user_id")) && Json.num(c, "codi_id") != exclude)
                    .sorted(Comparator.comparing((JsonObject c) -> Json.str(c, "regdate")).reversed()).toList();
            return obj("rows", rows(r.page(list, 10), c -> d.codiRow(r, c, r.user, false)));
        });

        // ---- codi
        s.on("GET", "api/codi", OPTIONAL, r -> codiList(r, d, d.findCodis(r), "rows"));
        s.on("GET", "api/mixed", OPTIONAL, r -> {
            JsonObject viewer = viewer(r, d);
            List<JsonObject> mixed = new ArrayList<>();
            d.findCodis(r).forEach(c -> mixed.add(d.codiRow(r, c, viewer, r.b("includeCodiItems"))));
            d.findItems(r, new ArrayList<>(d.items.values())).forEach(i -> mixed.add(d.itemRow(r, i, viewer)));
            mixed.sort(Comparator.comparingInt((JsonObject o) -> Json.num(o, "liked_cnt")).reversed()
                    .thenComparing(o -> Json.str(o, "regdate"), Comparator.reverseOrder()));
            return obj("rows", Json.arr(r.page(mixed, 50)), "total", mixed.size());
        });
        s.on("GET", "api/codi/reco", REQUIRED, r -> {
            String me = Json.str(r.user, "user_id");
            List<JsonObject> list = d.findCodis(r).stream().filter(c -> !me.equals(Json.str(c, "user_id")))
                    .sorted(Comparator.comparing((JsonObject c) -> !Json.has(r.user, "follows", Json.str(c, "user_id")))).toList();
            return codiList(r, d, list, "merged_set");
        });
        s.on("GET", "api/codi/popular", NONE, r -> obj("rows", rows(r.page(d.findCodis(withSort(r, "pop")), 10), c -> d.codiRow(r, c, null, false))));
        s.on("GET", "api/contest/codi", OPTIONAL, r -> {
            if (r.s("contest_id") == null) {
                Json.objects(d.seed, "contests").stream().filter(Api::valid).findFirst()
                        .ifPresent(c -> r.params.put("contest_id", String.valueOf(Json.num(c, "contest_id"))));
            }
            return codiList(r, d, d.findCodis(r), "list");
        });
        s.on("GET", "api/codi/{}", OPTIONAL, r -> {
            JsonObject c = d.codis.get(r.argInt(0));
            if (c == null) {
                throw new StubServer.Fail(404, "no such codi");
            }
            JsonObject row = d.codiRow(r, c, r.user, true);
            row.addProperty("content", Json.str(c, "description")); // the detail page's text and its style tags
            row.add("style", Json.arr(Json.objects(d.seed, "styles").stream().filter(st -> Json.str(st, "title").equals(Json.str(c, "style"))).toList()));
            return row;
        });
        s.on("POST", "api/codi/{}/delete", REQUIRED, r -> {
            synchronized (d) {
                int id = r.argInt(0);
                JsonObject c = d.codis.get(id);
                if (c == null || !Objects.equals(Json.str(c, "user_id"), Json.str(r.user, "user_id"))) {
                    return obj("err", true, "message", c == null ? "No such codi." : "Only the owner can delete a codi.");
                }
                d.codis.remove(id);
                d.comments.removeIf(m -> "codi".equals(Json.str(m, "type")) && Json.num(m, "target_id") == id);
                return obj("err", false);
            }
        });
        s.on("GET", "api/codi/{}/likers", NONE, r -> {
            JsonObject viewer = d.users.get(r.s("user_id"));
            int codiId = r.argInt(0);
            List<JsonObject> list = d.users.values().stream().filter(u -> Json.has(u, "liked_codi", codiId)).toList();
            return obj("users", rows(r.page(list, 30), u -> d.userRow(r, u, viewer)));
        });

        // ---- likes (GET: the state; POST liked=1|0: set it)
        for (String[] kind : new String[][] {{"codi", "liked_codi"}, {"items", "liked_items"}, {"brands", "liked_brands"}}) {
            s.on("GET", "api/" + kind[0] + "/{}/like", REQUIRED, r -> obj("result", Json.has(r.user, kind[1], r.argInt(0))));
            s.on("POST", "api/" + kind[0] + "/{}/like", REQUIRED, r -> {
                synchronized (d) {
                    boolean exists = switch (kind[0]) {
                        case "codi" -> d.codis.containsKey(r.argInt(0));
                        case "items" -> d.items.containsKey(r.argInt(0));
                        default -> d.brands.containsKey(r.argInt(0));
                    };
                    if (!exists) {
                        return obj("err", true, "message", "Nothing to like.");
                    }
                    Json.set(r.user, kind[1], r.argInt(0), r.b("liked"));
                    return obj("err", false, "result", r.b("liked"));
                }
            });
        }

        // ---- items
        s.on("GET", "api/items", OPTIONAL, r -> itemList(r, d, d.findItems(r, new ArrayList<>(d.items.values()))));
        s.on("GET", "api/search", OPTIONAL, r -> {
            if (r.s("query") == null) {
                return obj("err", true, "message", "Nothing to search for.", "rows", new JsonArray());
            }
            countKeyword(d, r.s("query"));
            return itemList(r, d, d.findItems(withSort(r, r.s("sort") == null ? "query" : r.s("sort")), new ArrayList<>(d.items.values())));
        });
        s.on("GET", "api/items/viewed", REQUIRED, r -> {
            List<JsonObject> viewed = new ArrayList<>(Json.strings(r.user, "viewed_items").stream()
                    .map(id -> d.items.get(Integer.parseInt(id))).filter(Objects::nonNull).toList());
            java.util.Collections.reverse(viewed); // latest first
            return itemList(r, d, viewed);
        });
        s.on("GET", "api/items/uploaded", REQUIRED, r -> {
            List<JsonObject> mine = d.items.values().stream().filter(i -> Objects.equals(Json.str(i, "owner_id"), Json.str(r.user, "user_id")))
                    .sorted(Comparator.comparing((JsonObject i) -> Json.str(i, "regdate")).reversed()).toList();
            return obj("result", itemList(r, d, mine));
        });
        s.on("GET", "api/items/reco", OPTIONAL, r -> {
            JsonObject base = d.items.get(r.i("item_id", -1));
            r.params.remove("item_id"); // the item the list is for, not a filter
            String parent = base == null ? null : d.parentOf(Json.str(base, "category_id"));
            List<JsonObject> list = d.findItems(withSort(r, "pop"), new ArrayList<>(d.items.values())).stream()
                    .filter(i -> i != base && (r.user == null || !Json.has(r.user, "liked_items", Json.num(i, "item_id"))))
                    .sorted(Comparator.comparing((JsonObject i) -> !Objects.equals(parent, d.parentOf(Json.str(i, "category_id"))))).toList();
            return obj("rows", rows(r.page(list, 10), i -> d.itemRow(r, i, r.user)));
        });
        s.on("GET", "api/items/{}", OPTIONAL, r -> {
            JsonObject item = d.items.get(r.argInt(0));
            if (item == null || item.has("owner_id") && (r.user == null || !Json.str(item, "owner_id").equals(Json.str(r.user, "user_id")))) {
                throw new StubServer.Fail(404, "no such item");
            }
            JsonObject row = d.itemRow(r, item, r.user);
            int id = Json.num(item, "item_id");
            List<JsonObject> with = d.codis.values().stream().filter(c -> Json.has(c, "items", id)).flatMap(c -> d.codiItems(c).stream())
                    .filter(i -> i != item).distinct().toList(); // worn with it in a codi
            row.add("with_items", rows(with, i -> d.itemRow(r, i, r.user)));
            JsonArray images = new JsonArray();
            images.add(Store.abs(r, Json.str(item, "image")));
            row.add("images", images);
            row.addProperty("content_detail", "<p>" + Json.str(item, "title") + "</p><img src=\"" + Store.abs(r, Json.str(item, "image")) + "\">");
            if (r.user != null) { // the latest view last
                synchronized (d) {
                    Json.set(r.user, "viewed_items", id, false);
                    Json.set(r.user, "viewed_items", id, true);
                }
            }
            return row;
        });
        s.on("GET", "api/items/{}/stock", NONE, r -> {
            JsonObject item = d.items.get(r.argInt(0));
            if (item == null) {
                return obj("error", "no such item");
            }
            String options = optionsOf(r.s("options"));
            return obj("result", Store.stock(item, options) <= 0, "stock", Store.stock(item, options)); // result: sold out
        });
        s.on("POST", "api/upload/item", REQUIRED, r -> obj("files", List.of(obj("url", Store.abs(r, upload(r, d))))));
        s.on("POST", "api/items/transparent", REQUIRED, r -> {
            byte[] bytes = d.fileBytes(r.s("url"));
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return obj("err", true, "message", "Not an uploaded image.");
            }
            BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    boolean light = ((rgb >> 16) & 0xff) > 235 && ((rgb >> 8) & 0xff) > 235 && (rgb & 0xff) > 235;
                    out.setRGB(x, y, light ? 0 : rgb | 0xff000000); // near-white background becomes clear
                }
            }
            return obj("err", false, "url", Store.abs(r, d.putFile("item.png", Store.png(out))));
        });
        s.on("POST", "api/items/confirm", REQUIRED, r -> {
            synchronized (d) {
                String url = r.s("url");
                String category = r.s("category_id");
                if (url == null || r.s("name") == null || category == null
                        || d.categories.stream().noneMatch(c -> category.equals(Json.str(c, "category_id")))) {
                    return obj("err", true, "message", "Image, name and a known category are needed.");
                }
                int id = d.newId();
                String image = r.b("transparent") && r.s("item_image_url") != null ? r.s("item_image_url") : url;
                d.items.put(id, obj("item_id", id, "owner_id", Json.str(r.user, "user_id"), "title", r.s("name"), "category_id", category,
                        "price", 0, "image", image, "width", 600, "height", 800, "orderable", false, "regdate", Store.now(),
                        "options", new JsonArray(), "stock", new JsonObject()));
                return obj("err", false, "item_id", id);
            }
        });
        s.on("GET", "api/items/{}/comments", NONE, r -> comments(r, d, "item"));
        s.on("POST", "api/items/{}/comments", REQUIRED, r -> writeComment(r, d, "item"));
        s.on("POST", "api/items/comments/{}/delete", REQUIRED, r -> deleteComment(r, d, "item"));
        s.on("GET", "api/codi/{}/comments", NONE, r -> comments(r, d, "codi"));
        s.on("POST", "api/codi/{}/comments", REQUIRED, r -> writeComment(r, d, "codi"));
        s.on("POST", "api/codi/comments/{}/delete", REQUIRED, r -> deleteComment(r, d, "codi"));

        // ---- cart
        s.on("POST", "api/cart", REQUIRED, r -> {
            JsonObject item = d.items.get(r.i("item_id", -1));
            return item == null ? obj("err", true, "message", "No such item.")
                    : addToCart(d, r.user, item, Math.max(1, r.i("quantity", 1)), r.s("options") == null ? "" : r.s("options"));
        });
        s.on("POST", "api/cart/add", REQUIRED, r -> {
            int id = r.i("id", -1);
            List<JsonObject> toAdd = "codi".equals(r.s("type")) ? (d.codis.containsKey(id) ? d.codiItems(d.codis.get(id)) : List.of())
                    : d.items.containsKey(id) ? List.of(d.items.get(id)) : List.of();
            if (toAdd.isEmpty()) {
                return obj("err", true, "message", "Nothing to add.");
            }
            JsonObject last = null;
            for (JsonObject item : toAdd) {
                last = addToCart(d, r.user, item, 1, null);
                if (last.get("err").getAsBoolean()) {
                    return last;
                }
            }
            return last;
        });

        // ---- catalogue
        s.on("GET", "api/brands", OPTIONAL, r -> {
            String filter = String.valueOf(r.s("filter")).toLowerCase(Locale.ROOT);
            if (filter.equals("liked") && r.user == null) {
                if (r.token != null) {
                    throw new StubServer.Fail(401, "expired or unknown token");
                }
                return obj("rows", new JsonArray()); // logged out: no liked brands
            }
            Stream<JsonObject> brands = d.brands.values().stream();
            List<JsonObject> list = switch (filter) {
                case "liked" -> brands.filter(b -> Json.has(r.user, "liked_brands", Json.num(b, "brand_id"))).toList();
                case "hot" -> brands.sorted(Comparator.comparingLong((JsonObject b) -> d.users.values().stream()
                        .filter(u -> Json.has(u, "liked_brands", Json.num(b, "brand_id"))).count()).reversed()).toList();
                case "beauty" -> brands.filter(b -> b.get("beauty").getAsBoolean()).toList();
                default -> brands.sorted(Comparator.comparing(b -> Json.str(b, "brand_name"))).toList();
            };
            return obj("rows", rows(list, b -> view(r, b, "logo")));
        });
        s.on("GET", "api/brands/{}", NONE, r -> {
            JsonObject b = d.brands.get(r.argInt(0));
            if (b == null) {
                throw new StubServer.Fail(404, "no such brand");
            }
            return view(r, b, "logo");
        });
        s.on("GET", "api/categories", NONE, r -> {
            String parent = "0".equals(r.s("parent_id")) ? null : r.s("parent_id"); // "0": the root, whose children are the top level
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject top : d.categories) {
                String id = Json.str(top, "category_id");
                boolean isTop = id.equals(Json.str(top, "parent_id"));
                if (isTop && (parent == null || parent.equals(id))) {
                    list.add(top);
                    if (parent != null || r.b("all")) { // a parent's own row comes first, then its children
                        d.categories.stream().filter(c -> id.equals(Json.str(c, "parent_id")) && c != top).forEach(list::add);
                    }
                }
            }
            return obj("rows", rows(list, c -> obj("category_id", Json.str(c, "category_id"), "parent_id", Json.str(c, "parent_id"),
                    "title", Json.str(c, "title"), "thumb", Store.abs(r, Json.str(c, "thumb")))));
        });
        s.on("GET", "api/colors", NONE, r -> d.seed.getAsJsonArray("colors").deepCopy());
        s.on("GET", "api/keywords/item", NONE, r -> {
            List<JsonObject> list;
            synchronized (d) {
                list = Json.objects(d.seed, "keywords").stream().sorted(Comparator.comparingInt((JsonObject k) -> Json.num(k, "count")).reversed())
                        .limit(r.i("limit", 20)).map(JsonObject::deepCopy).toList();
            }
            return obj("keywords", Json.arr(list));
        });
        s.on("GET", "api/keywords/style", NONE, r -> obj("rows", Json.arr(Json.objects(d.seed, "styles").stream().limit(r.i("limit", 20)).toList())));
        s.on("GET", "api/banners", NONE, r -> obj("rows", rows(Json.objects(d.seed, "banners").stream()
                .filter(b -> Json.has(b, "categories", String.valueOf(r.s("category")))).toList(), b -> view(r, b, "image_url_mobile"))));
        s.on("GET", "api/contest", NONE, r -> obj("rows", rows(Json.objects(d.seed, "contests"), c -> {
            JsonObject row = view(r, c, "mobile_image_name");
            row.addProperty("valid", valid(c) ? 1 : 0);
            return row;
        })));
        s.on("GET", "api/events", NONE, r -> obj("rows", rows(newestFirst(Json.objects(d.seed, "events")).stream().limit(r.i("limit", 20)).toList(),
                e -> view(r, e, "mobile_image_name"))));
        s.on("GET", "api/events/{}", NONE, r -> obj("rows", rows(one(d, "events", "event_id", r), e -> view(r, e, "mobile_image_name"))));
        s.on("GET", "api/collections", NONE, r -> {
            List<JsonObject> all = Json.objects(d.seed, "collections");
            return obj("rows", obj("rows", rows(r.page(all, 30), c -> view(r, c)), "total", all.size()));
        });
        s.on("GET", "api/collections/{}", NONE, r -> rows(one(d, "collections", "collection_id", r), c -> view(r, c)));
        s.on("GET", "api/tips", NONE, r -> obj("rows", rows(r.page(newestFirst(Json.objects(d.seed, "tips")), 30), t -> view(r, t, "cover_image"))));
        s.on("GET", "api/faq", NONE, r -> {
            List<String> wanted = r.list("category_ids");
            return obj("rows", Json.arr(Json.objects(d.seed, "faqs").stream()
                    .filter(f -> wanted == null || wanted.contains(String.valueOf(Json.num(f, "category_id"))))
                    .sorted(Comparator.comparingInt((JsonObject f) -> Json.num(f, "category_id"))).limit(r.i("limit", 100)).toList()));
        });
    }

    // ---- helpers

    private static JsonArray rows(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> row) {
        return Json.arr(list.stream().map(row).toList());
    }

    /** The viewer for like and follow flags: the token's user, else the "user_id" parameter. */
    private static JsonObject viewer(Req r, Store d) {
        return r.user != null ? r.user : r.s("user_id") == null ? null : d.users.get(r.s("user_id"));
    }

    private static Req withSort(Req r, String sort) {
        r.params.put("sort", sort);
        return r;
    }

    private static JsonObject codiList(Req r, Store d, List<JsonObject> list, String key) {
        JsonObject viewer = viewer(r, d);
        return obj(key, rows(r.page(list, 50), c -> d.codiRow(r, c, viewer, r.b("includeCodiItems"))), "total", list.size());
    }

    private static JsonObject itemList(Req r, Store d, List<JsonObject> list) {
        JsonObject viewer = viewer(r, d);
        return obj("rows", rows(r.page(list, 50), i -> d.itemRow(r, i, viewer)), "total", r.b("no_total") ? null : list.size());
    }

    private static JsonObject emailOwner(Store d, String email) {
        return d.users.values().stream().filter(u -> email.equalsIgnoreCase(Json.str(u, "email"))).findFirst().orElse(null);
    }

    /** Facebook or LINE log-in: the account keyed by the provider's id, made on first use. */
    private static JsonElement social(Req r, Store d, String id, String name, String email, String picture) {
        if (r.s("access_token") == null || id.endsWith(".null")) {
            return obj("err", true, "message", "The sign-in was not accepted.");
        }
        synchronized (d) {
            d.users.computeIfAbsent(id, k -> obj("user_id", id, "email", email, "nick_name", name == null ? "member" : name,
                    "profile_image_name", picture, "level_name", "Rookie", "referrer", r.s("referrer")));
            return obj("err", false, "token", d.newToken(id), "user_id", id);
        }
    }

    private static JsonElement follow(Req r, Store d, boolean on) throws StubServer.Fail {
        synchronized (d) {
            String target = r.arg(0);
            if (!d.users.containsKey(target) || target.equals(Json.str(r.user, "user_id"))) {
                throw new StubServer.Fail(400, "cannot follow " + target);
            }
            Json.set(r.user, "follows", target, on);
            return obj("err", false, "result", on, "follower", d.followerCount(target));
        }
    }

    /** Reads the path's file upload ("file" part) and stores it; returns its relative URL. */
    private static String upload(Req r, Store d) throws StubServer.Fail {
        if (r.file == null || r.file.length == 0) {
            throw new StubServer.Fail(400, "no file");
        }
        return d.putFile(r.fileName, r.file);
    }

    private static JsonArray comments(Req r, Store d, String type) throws StubServer.Fail {
        int target = r.argInt(0);
        List<JsonObject> list;
        synchronized (d) {
            list = d.comments.stream().filter(c -> type.equals(Json.str(c, "type")) && Json.num(c, "target_id") == target)
                    .sorted(Comparator.comparing((JsonObject c) -> Json.str(c, "regdate")).reversed()).toList();
        }
        return rows(r.page(list, 30), c -> {
            JsonObject u = d.users.getOrDefault(Json.str(c, "user_id"), new JsonObject());
            JsonObject row = obj("comment_id", Json.num(c, "comment_id"), "user_id", Json.str(c, "user_id"), "nick_name", Json.str(u, "nick_name"),
                    "profile_image_name", Store.abs(r, Json.str(u, "profile_image_name")), "content", Json.str(c, "content"),
                    "content_i18n", Json.str(c, "content"), "regdate", Json.str(c, "regdate"),
                    "satisfaction", c.has("satisfaction") ? c.get("satisfaction").getAsDouble() : null,
                    "comment_image", Store.abs(r, Json.str(c, "comment_image")));
            row.add("item_option", c.has("item_option") ? c.get("item_option").deepCopy() : new JsonArray());
            return row;
        });
    }

    private static JsonElement writeComment(Req r, Store d, String type) throws StubServer.Fail {
        int target = r.argInt(0);
        String content = r.s("content");
        synchronized (d) {
            if (content == null || content.isBlank() || !(type.equals("codi") ? d.codis : d.items).containsKey(target)) {
                return obj("err", true, "message", "Nothing to post.");
            }
            int id = d.newId();
            d.comments.add(obj("comment_id", id, "type", type, "target_id", target, "user_id", Json.str(r.user, "user_id"),
                    "content", content.trim(), "regdate", Store.now()));
            return obj("err", false, "comment_id", id);
        }
    }

    private static JsonElement deleteComment(Req r, Store d, String type) throws StubServer.Fail {
        int id = r.argInt(0);
        synchronized (d) {
            boolean removed = d.comments.removeIf(c -> Json.num(c, "comment_id") == id && type.equals(Json.str(c, "type"))
                    && Objects.equals(Json.str(c, "user_id"), Json.str(r.user, "user_id")));
            return removed ? obj("err", false) : obj("err", true, "message", "No comment of yours with that id.");
        }
    }

    /** A JSON array [{"key","value"}...] (checkStock) to the "key : value, ..." form addToCart sends. */
    private static String optionsOf(String json) {
        if (json == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        com.google.gson.JsonParser.parseString(json).getAsJsonArray()
                .forEach(e -> parts.add(Json.str(e.getAsJsonObject(), "key") + " : " + Json.str(e.getAsJsonObject(), "value")));
        return String.join(", ", parts);
    }

    /** Adds to the user's cart unless the stock (less what the cart holds already) is short. */
    private static JsonObject addToCart(Store d, JsonObject user, JsonObject item, int quantity, String options) {
        synchronized (d) {
            List<JsonObject> cart = d.carts.computeIfAbsent(Json.str(user, "user_id"), k -> new ArrayList<>());
            int itemId = Json.num(item, "item_id");
            JsonObject line = cart.stream().filter(l -> Json.num(l, "item_id") == itemId && Objects.equals(Json.str(l, "options"), options))
                    .findFirst().orElse(null);
            int inCart = line == null ? 0 : Json.num(line, "quantity");
            boolean orderable = item.has("orderable") && item.get("orderable").getAsBoolean();
            if (!orderable || Store.stock(item, options) < inCart + quantity) {
                return obj("err", true, "message", Json.str(item, "title") + (orderable ? " is sold out." : " cannot be ordered here."));
            }
            if (line == null) {
                cart.add(obj("item_id", itemId, "options", options, "quantity", quantity));
            } else {
                line.addProperty("quantity", inCart + quantity);
            }
            int count = cart.stream().mapToInt(l -> Json.num(l, "quantity")).sum();
            return obj("err", false, "message", Json.str(item, "title") + " is in the cart.", "cart_count", count);
        }
    }

    private static boolean valid(JsonObject contest) {
        return Instant.parse(Json.str(contest, "end")).isAfter(Instant.now());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        return list.stream().sorted(Comparator.comparing((JsonObject o) -> Json.str(o, "regdate")).reversed()).toList();
    }

    /** The seed object whose key is the path's id, as a list of none or one. */
    private static List<JsonObject> one(Store d, String table, String key, Req r) throws StubServer.Fail {
        JsonObject o = d.byId(table, key, r.argInt(0));
        return o == null ? List.of() : List.of(o);
    }

    /** A copy of a seed object with the named fields made absolute URLs. */
    private static JsonObject view(Req r, JsonObject o, String... urlFields) {
        JsonObject copy = o.deepCopy();
        for (String field : urlFields) {
            if (copy.has(field)) {
                copy.addProperty(field, Store.abs(r, Json.str(copy, field)));
            }
        }
        return copy;
    }

    private static void countKeyword(Store d, String query) {
        synchronized (d) {
            String q = query.trim().toLowerCase(Locale.ROOT);
            JsonObject found = Json.objects(d.seed, "keywords").stream().filter(k -> q.equals(Json.str(k, "keyword"))).findFirst().orElse(null);
            if (found == null) {
                d.seed.getAsJsonArray("keywords").add(obj("keyword", q, "count", 1));
            } else {
                found.addProperty("count", Json.num(found, "count") + 1);
            }
        }
    }
}
