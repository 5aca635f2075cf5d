/*
 * Turns links to the site into in-app navigation. openUrl accepts only URLs that match the site
 * host pattern and classifies the path with matchRoute against the ordered ROUTES table. It parses
 * the query once with a LenientQuerySanitizer, and buildQuery turns the shared filter parameters
 * into a SearchQueryBuilder. A per-route switch then fills the intent extras and picks the target
 * activity. Nothing is started for null input, foreign hosts, unmatched paths, or numeric route
 * ids that fail to parse as ints. Regexes are compiled from the site pattern resource on each
 * call, so calls share no state.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.extensions.QueryParams;
import app.extensions.StringKt;
import app.model.CodiCategory;
import app.model.EntityType;
import app.model.SortOption;
import app.search.SearchQueryBuilder;
import com.miravel.codibook.CodibookApplication;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.CodiSpecificActivity;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.ItemSpecificActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.UserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class UrlRouter {
    public static final UrlRouter instance = new UrlRouter();
    public static final UrlRouter INSTANCE = instance;
    
    // Path patterns appended to the site host pattern; the first one that matches wins.
    private static final Pair<RouteType, String>[] ROUTES = new Pair[] {
        TuplesKt.to(RouteType.CREATE, "\\/create"),
        TuplesKt.to(RouteType.CREATE, "\\/create_app"),
        TuplesKt.to(RouteType.USER, "\\/user\\/([^\\/\\?]*)"),
        TuplesKt.to(RouteType.SHOP, "\\/items\\/?\\?shop_id=([0-9]+)"),
        TuplesKt.to(RouteType.SHOP, "\\/items\\/?\\?shop=([0-9]+)"),
        TuplesKt.to(RouteType.BRAND, "\\/items\\/?\\?brand_id=([0-9]+)"),
        TuplesKt.to(RouteType.ITEMS, "\\/items\\/?\\?(.*)"),
        TuplesKt.to(RouteType.ITEM, "\\/item\\/([0-9]+)(\\?.+)?$"),
        TuplesKt.to(RouteType.CODI, "\\/codi\\/([0-9]+)(\\?.+)?$"),
        TuplesKt.to(RouteType.CODIES, "\\/codi\\/?\\?(.+)?$"),
        TuplesKt.to(RouteType.EVENT, "\\/event\\/\\?event_id=([0-9]+)"),
        TuplesKt.to(RouteType.CONTEST, "\\/contest\\/?\\?contest_id=([0-9]+)"),
        TuplesKt.to(RouteType.COLLECTION, "\\/collection\\/([0-9]+)"),
        TuplesKt.to(RouteType.COLLECTIONS, "\\/collection\\?.*")
    };
    
    private UrlRouter() {
    }

    // The site's host pattern is a setting (url_site_pattern).
    private static String sitePattern() {
        // Read from resources on every call, so each isSiteUrl check and each ROUTES attempt
        // fetches it again.
        return CodibookApplication.Companion.getAppContext().getString(R.string.url_site_pattern);
    }
    
    public final boolean isSiteUrl(String url) {
        // find searches anywhere in the string, so a match need not start at the beginning of the
        // URL unless the site pattern is anchored itself.
        return new Regex(sitePattern()).find(url, 0) != null;
    }
    
    // Returns the route type and the capture groups of its pattern.
    public final Pair<RouteType, List<String>> matchRoute(String url) {
        // Order matters because patterns are searched, not fully matched: "/items?shop_id=5" hits
        // SHOP before the catch-all ITEMS entry, but "/items?sort=new&shop_id=5" reaches ITEMS
        // because shop_id must follow the "?" directly.
        for (Pair<RouteType, String> route : ROUTES) {
            RouteType type = route.getFirst();
            String pattern = route.getSecond();
            // The path pattern is appended directly to the site pattern, so a route matches only
            // right after the host part.
            MatchResult match = new Regex(sitePattern() + pattern).find(url, 0);
            if (match != null) {
                // subList(2, ...) assumes the site pattern contributes exactly one capture group;
                // "/user/abc" then yields ["abc"], and the CREATE patterns, which capture nothing,
                // yield an empty list.
                List<String> groups = match.getGroupValues();
                // Skip the whole match and the optional subdomain group.
                return TuplesKt.to(type, groups.subList(2, groups.size()));
            }
        }
        // EXTERNAL carries a null list; openUrl sends it to its default branch, which returns
        // false.
        return TuplesKt.to(RouteType.EXTERNAL, null);
    }
    
    /**
     * Parameters that are absent reach the builder as null, and so does a non-numeric event_id,
     * collection_id, shop_id or brand_id.
     */
    private final SearchQueryBuilder buildQuery(LenientQuerySanitizer sanitizer) {
        SearchQueryBuilder qb = new SearchQueryBuilder()
            .withSort(SortOption.Companion.fromString(QueryParams.getDecodedParameter(sanitizer, "sort")))
            .withCharacteristic(CodiCategory.Companion.fromString(QueryParams.getDecodedParameter(sanitizer, "characteristic")))
            .withOrigin(QueryParams.getDecodedParameter(sanitizer, "origin"))
            .withSubTitle(QueryParams.getDecodedParameter(sanitizer, "sub_title"));
        String eventId = QueryParams.getDecodedParameter(sanitizer, "event_id");
        // toIntOrNull also gives null for values beyond int range, such as "99999999999", so such
        // ids are dropped.
        SearchQueryBuilder withEvent = qb.withEventId(eventId != null ? StringsKt.toIntOrNull(eventId) : null);
        String collectionId = QueryParams.getDecodedParameter(sanitizer, "collection_id");
        SearchQueryBuilder withCollection = withEvent.withCollectionId(collectionId != null ? StringsKt.toIntOrNull(collectionId) : null);
        String shopId = QueryParams.getDecodedParameter(sanitizer, "shop_id");
        // shop_id wins when both names are present; shop is read only when shop_id is absent.
        if (shopId == null) {
            shopId = QueryParams.getDecodedParameter(sanitizer, "shop");
        }
        SearchQueryBuilder withShop = withCollection.withShopId(shopId != null ? StringsKt.toIntOrNull(shopId) : null);
        String brandId = QueryParams.getDecodedParameter(sanitizer, "brand_id");
        SearchQueryBuilder withBrand = withShop.withBrandId(brandId != null ? StringsKt.toIntOrNull(brandId) : null)
            .withBrandIds(toInts(QueryParams.getDecodedParameterValues(sanitizer, "brand_ids")));
        List<String> itemIds = QueryParams.getDecodedParameterValues(sanitizer, "item_ids");
        // Same fallback for item_ids[]; codi_ids is read only in bracket form, and shop_ids and
        // brand_ids only in plain form.
        if (itemIds == null) {
            itemIds = QueryParams.getDecodedParameterValues(sanitizer, "item_ids[]");
        }
        SearchQueryBuilder result = withBrand.withItemIds(toInts(itemIds))
            .withShopIds(toInts(QueryParams.getDecodedParameterValues(sanitizer, "shop_ids")))
            .withCodiIds(toInts(QueryParams.getDecodedParameterValues(sanitizer, "codi_ids[]")));
        String orderable = QueryParams.getDecodedParameter(sanitizer, "orderable");
        String sale = QueryParams.getDecodedParameter(sanitizer, "sale");
        // A present flag maps "1" to true and any other value, such as "0" or "yes", to false; an
        // absent flag is not passed to the builder at all.
        if (orderable != null) {
            result.withOrderable(orderable.equals("1"));
        }
        if (sale != null) {
            result.withSale(sale.equals("1"));
        }
        return result;
    }
    
    // The id lists of a link's query as numbers (a value that is no number is left out); null stays null.
    private static List<Integer> toInts(List<String> values) {
        if (values == null) {
            return null;
        }
        // Example: ["3", "x", "5"] gives [3, 5]; a list of only invalid values gives an empty
        // list, not null.
        List<Integer> ids = new ArrayList<>();
        for (String value : values) {
            Integer id = StringsKt.toIntOrNull(value);
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    public final boolean openUrl(Context context, String url) {
        // A null context or URL, or a URL outside the site, ends here before any parsing.
        if ((context != null) && (url != null)) {
            if (!isSiteUrl(url)) {
                return false;
            }
        }
        else {
            return false;
        }
        Pair<RouteType, List<String>> route = matchRoute(url);
        Intent intent = new Intent();
        LenientQuerySanitizer sanitizer = new LenientQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        // The query is parsed once here; buildQuery and the per-route cases below all read from
        // this sanitizer.
        sanitizer.parseUrl(url);
        RouteType type = route.component1();
        List<String> keys = route.component2();
        // The first route capture, such as the id in "/item/123"; null when the list is null or
        // empty.
        String key = keys != null ? CollectionsKt.firstOrNull(keys) : null;
        // Built for every route, but attached to the intent only when the target is
        // EntryListActivity.
        SearchQueryBuilder qb = buildQuery(sanitizer);
        Bundle bundle = new Bundle();
        Logger.instance.verbose("URLParser", "url = " + url + ", type = " + type + ", keys = " + keys);
        Class<?> cls = null;
        switch (type) {
            case USER:
                intent.putExtra("userId", key);
                cls = UserActivity.class;
                break;
                
            case ITEM:
                // A non-numeric or out-of-range id ends with false; "/item/123?ref=x" sends itemId
                // 123 as an int extra.
                if ((key != null) && StringsKt.toIntOrNull(key) != null) {
                    intent.putExtra("itemId", StringsKt.toIntOrNull(key).intValue());
                    cls = ItemSpecificActivity.class;
                } else {
                    return false;
                }
                break;
                
            case ITEMS:
                String pc = QueryParams.getDecodedParameter(sanitizer, "pc");
                String cc = QueryParams.getDecodedParameter(sanitizer, "cc");
                String title = QueryParams.getDecodedParameter(sanitizer, "title");
                String featured = QueryParams.getDecodedParameter(sanitizer, "featured");
                if (featured != null) {
                    // Locale.ROOT keeps the upper-casing independent of the device language.
                    featured = featured.toUpperCase(Locale.ROOT);
                }
                // A pc with an empty or missing cc opens a category list, as for "?pc=10";
                // "?pc=10&cc=20", or no pc at all, opens an item list filtered by cc, which may be
                // null.
                if ((pc != null) && ((cc == null) || cc.length() == 0)) {
                    qb.withOrderable(true).withParentId(pc);
                    intent.putExtra("type", EntityType.CATEGORY);
                    String toolbarTitle = title != null ? title : context.getString(R.string.item);
                    intent.putExtra("title", StringKt.capitalizeWords(toolbarTitle));
                    intent.putExtra("filterMenu", true);
                    cls = EntryListActivity.class;
                } else {
                    qb.withCategoryId(cc);
                    intent.putExtra("type", EntityType.ITEM);
                    // The title falls back from featured to title to the generic item string
                    // before its words are capitalized.
                    String featuredTitle = featured != null ? featured : title != null ? title : context.getString(R.string.item);
                    intent.putExtra("title", StringKt.capitalizeWords(featuredTitle));
                    intent.putExtra("filterMenu", true);
                    cls = EntryListActivity.class;
                }
                break;
                
            case CODI:
                if ((key != null) && StringsKt.toIntOrNull(key) != null) {
                    intent.putExtra("codiId", StringsKt.toIntOrNull(key).intValue());
                    cls = CodiSpecificActivity.class;
                } else {
                    return false;
                }
                break;
                
            case CODIES:
                String listTitle = QueryParams.getDecodedParameter(sanitizer, "title");
                // Unlike ITEMS, BRAND and SHOP, a missing title is passed as a null extra with no
                // default.
                intent.putExtra("title", listTitle != null ? StringKt.capitalizeWords(listTitle) : null);
                intent.putExtra("type", EntityType.CODI);
                cls = EntryListActivity.class;
                break;
                
            case EVENT:
                // Only the path id is checked here; the same event_id also reaches the list
                // through buildQuery.
                if ((key != null) && StringsKt.toIntOrNull(key) != null) {
                    int eventId = StringsKt.toIntOrNull(key).intValue();
                    intent.putExtra("type", EntityType.EVENT);
                    cls = EntryListActivity.class;
                } else {
                    return false;
                }
                break;
                
            case CONTEST:
                bundle.putInt("extraTabIndex", 2);
                // The intent is replaced with MainActivity's; cls stays null, so setClass below is
                // skipped.
                intent = MainActivity.Companion.newIntent(context, R.id.tab_content, bundle);
                break;
                
            case COLLECTIONS:
                bundle.putInt("extraTabIndex", 1);
                intent = MainActivity.Companion.newIntent(context, R.id.tab_content, bundle);
                break;
                
            case BRAND:
                // The brand id reaches the list through buildQuery's brand_id; here it is only
                // checked, and the title defaults to the brand string.
                if ((key != null) && StringsKt.toIntOrNull(key) != null) {
                    int id = StringsKt.toIntOrNull(key).intValue();
                    String toolbarTitle = QueryParams.getDecodedParameter(sanitizer, "title");
                    if (toolbarTitle == null) {
                        toolbarTitle = context.getString(R.string.brand);
                    }
                    intent.putExtra("title", StringKt.capitalizeWords(toolbarTitle));
                    intent.putExtra("type", EntityType.BRAND);
                    intent.putExtra("filterMenu", true);
                    cls = EntryListActivity.class;
                } else {
                    return false;
                }
                break;
                
            case SHOP:
                // No id check: both SHOP patterns accept only digits, and the id reaches the list
                // through buildQuery's shop_id or shop.
                String toolbarTitle = QueryParams.getDecodedParameter(sanitizer, "title");
                if (toolbarTitle == null) {
                    toolbarTitle = context.getString(R.string.shop);
                }
                intent.putExtra("title", StringKt.capitalizeWords(toolbarTitle));
                intent.putExtra("type", EntityType.SHOP);
                intent.putExtra("filterMenu", true);
                cls = EntryListActivity.class;
                break;
                
            case COLLECTION:
                if ((key != null) && StringsKt.toIntOrNull(key) != null) {
                    int collectionId = StringsKt.toIntOrNull(key).intValue();
                    qb.withCollectionId(collectionId);
                    intent.putExtra("type", EntityType.COLLECTION);
                    cls = EntryListActivity.class;
                } else {
                    return false;
                }
                break;
                
            case CREATE:
                // The editor opens with no extras; both create paths land here.
                cls = EditorActivity.class;
                break;
                
            default:
                // EXTERNAL ends here with nothing started.
                return false;
        }
        // Six routes reach this branch: ITEMS, CODIES, EVENT, BRAND, SHOP and COLLECTION.
        if (EntryListActivity.class.equals(cls)) {
            intent.putExtra("params", qb.build());
        }
        // cls is null only for CONTEST and COLLECTIONS, whose intents come from
        // MainActivity.newIntent.
        if (cls != null) {
            intent.setClass(context, cls);
        }
        // Exceptions from startActivity are not caught here, so true means the intent was handed
        // off.
        context.startActivity(intent);
        return true;
    }
    
    public enum RouteType {
        /**
         * EXTERNAL never appears in ROUTES; matchRoute returns it when no pattern matches.
         */
        CREATE, USER, ITEM, ITEMS, CODI, CODIES, SHOP, BRAND, EVENT, CONTEST, COLLECTION, COLLECTIONS, EXTERNAL
    }
}
