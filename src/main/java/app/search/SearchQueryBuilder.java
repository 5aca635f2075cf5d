package app.search;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.api.ParamList;
import app.model.CodiCategory;
import app.model.SortOption;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Fluent builder over a single ParamList; each with* call writes one key and returns this. build
 * and getParams hand out that same list, so later calls still change it.
 */
public final class SearchQueryBuilder {
    public static final Companion companion = new Companion(null);
    private ParamList params;

    public SearchQueryBuilder() {
        this.params = new ParamList();
    }

    public final SearchQueryBuilder withKeyword(String str) {
        Intrinsics.checkNotNullParameter(str, "keyword");
        this.params.put("query", str);
        return this;
    }

    /**
     * -1 means no shop filter and is skipped. Any other value, null included, is stored.
     */
    public final SearchQueryBuilder withShopId(Integer num) {
        if (num == null || num.intValue() != -1) {
            this.params.put("shop_id", num);
        }
        return this;
    }

    /**
     * A null or empty list adds nothing. Duplicates collapse while keeping first-seen order, so
     * [3, 1, 3] becomes {3, 1}.
     */
    public final SearchQueryBuilder withShopIds(List<Integer> list) {
        if (!(list == null || list.isEmpty())) {
            this.params.put("shop_ids", new LinkedHashSet(list));
        }
        return this;
    }

    public final SearchQueryBuilder withStyle(String str) {
        Intrinsics.checkNotNullParameter(str, "style");
        this.params.put("style", str);
        return this;
    }

    /**
     * Writes the same "query" key as withKeyword, and also sets where=user_id.
     */
    public final SearchQueryBuilder withUserQuery(String str) {
        Intrinsics.checkNotNullParameter(str, "userId");
        this.params.put("where", "user_id");
        this.params.put("query", str);
        return this;
    }

    /**
     * Adds page=1 only when no page was set, so an explicit page is kept.
     */
    public final ParamList build() {
        if (!this.params.containsKey("page")) {
            withPage(1);
        }
        return this.params;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final SearchQueryBuilder removeParam(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        this.params.removeByKey(str);
        return this;
    }

    /**
     * Follows the same -1 rule as withShopId.
     */
    public final SearchQueryBuilder withBrandId(Integer num) {
        if (num == null || num.intValue() != -1) {
            this.params.put("brand_id", num);
        }
        return this;
    }

    public final SearchQueryBuilder withBrandIds(List<Integer> list) {
        if (!(list == null || list.isEmpty())) {
            this.params.put("brand_ids", new LinkedHashSet(list));
        }
        return this;
    }

    /**
     * This key carries the [] suffix, unlike the other id-list keys.
     */
    public final SearchQueryBuilder withCodiIds(List<Integer> list) {
        if (!(list == null || list.isEmpty())) {
            this.params.put("codi_ids[]", new LinkedHashSet(list));
        }
        return this;
    }

    public final SearchQueryBuilder withItemIds(List<Integer> list) {
        if (!(list == null || list.isEmpty())) {
            this.params.put("item_ids", new LinkedHashSet(list));
        }
        return this;
    }

    /**
     * Null values are skipped rather than stored.
     */
    public final SearchQueryBuilder withParam(String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "key");
        if (obj != null) {
            this.params.put(str, obj);
        }
        return this;
    }

    public final void setParams(ParamList paramList) {
        Intrinsics.checkNotNullParameter(paramList, "<set-?>");
        this.params = paramList;
    }

    /**
     * Uses the given list itself, so the caller sees every change made through the builder.
     */
    public SearchQueryBuilder(ParamList paramList) {
        Intrinsics.checkNotNullParameter(paramList, "params");
        this.params = paramList;
    }

    /**
     * Sent as the int 1 or 0. withReload sends the strings "1"/"0", and withGroupBy sends the raw
     * boolean.
     */
    public final SearchQueryBuilder withSale(boolean z) {
        this.params.put("sale", z ? 1 : 0);
        return this;
    }

    /**
     * Uses the option's toString form. A null option writes nothing, so any earlier sort value is
     * left as it was.
     */
    public final SearchQueryBuilder withSort(SortOption sortOption) {
        if (sortOption != null) {
            this.params.put("sort", sortOption.toString());
        }
        return this;
    }

    public final SearchQueryBuilder withStyleId(int i) {
        this.params.put("style_id", i);
        return this;
    }

    public final SearchQueryBuilder withSubTitle(String str) {
        if (str != null) {
            this.params.put("sub_title", str);
        }
        return this;
    }

    public final SearchQueryBuilder withNukki(boolean z) {
        this.params.put("nukki", z ? 1 : 0);
        return this;
    }

    public final ParamList getParams() {
        return this.params;
    }

    public final SearchQueryBuilder withCategoryId(String str) {
        if (str != null) {
            this.params.put("category_id", str);
        }
        return this;
    }

    public final SearchQueryBuilder withCharacteristic(CodiCategory codiCategory) {
        if (codiCategory != null) {
            this.params.put("characteristic", codiCategory.toString());
        }
        return this;
    }

    public final SearchQueryBuilder withCollectionId(Integer num) {
        if (num != null) {
            this.params.put("collection_id", num);
        }
        return this;
    }

    /**
     * Stores the value as given, null included. The same holds for the event, feeder, liker and
     * user ids.
     */
    public final SearchQueryBuilder withColor(String str) {
        this.params.put("color", str);
        return this;
    }

    public final SearchQueryBuilder withEventId(Integer num) {
        this.params.put("event_id", num);
        return this;
    }

    public final SearchQueryBuilder withFeederId(String str) {
        this.params.put("feeder_id", str);
        return this;
    }

    public final SearchQueryBuilder withGroupBy(boolean z) {
        this.params.put("groupby", z);
        return this;
    }

    public final SearchQueryBuilder withIncludeCodiItems(boolean z) {
        this.params.put("includeCodiItems", z ? 1 : 0);
        return this;
    }

    public final SearchQueryBuilder withItemId(int i) {
        this.params.put("item_id", i);
        return this;
    }

    public final SearchQueryBuilder withLikerId(String str) {
        this.params.put("liker_id", str);
        return this;
    }

    public final SearchQueryBuilder withLimit(int i) {
        this.params.put("limit", i);
        return this;
    }

    public final SearchQueryBuilder withUserId(String str) {
        this.params.put("user_id", str);
        return this;
    }

    public final SearchQueryBuilder withOrderable(boolean z) {
        this.params.put("orderable", z ? 1 : 0);
        return this;
    }

    public final SearchQueryBuilder withOrigin(String str) {
        if (str != null) {
            this.params.put("origin", str);
        }
        return this;
    }

    public final SearchQueryBuilder withPage(int i) {
        this.params.put("page", i);
        return this;
    }

    public final SearchQueryBuilder withParentId(String str) {
        if (str != null) {
            this.params.put("parent_id", str);
        }
        return this;
    }

    /**
     * Sent as the string "1" or "0", unlike the int flags elsewhere in this class.
     */
    public final SearchQueryBuilder withReload(boolean z) {
        this.params.put("reload", z ? "1" : "0");
        return this;
    }
}
