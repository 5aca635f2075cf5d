/*
 * Collects search request parameters in one ParamList through chained with* calls, each of which
 * writes a key and returns the same builder. build makes sure a "page" key exists and then hands
 * back that same list, not a copy, so later calls on the builder still change what was returned.
 * Flags use fixed encodings: sale, nukki, includeCodiItems and orderable become 1 or 0 integers,
 * reload becomes the strings "1" or "0", and groupby keeps the raw boolean. Some setters skip null
 * or empty input and keep any earlier value, while others store the argument as given.
 */
package app.search;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.api.ParamList;
import app.model.CodiCategory;
import app.model.SortOption;

import java.util.LinkedHashSet;
import java.util.List;

public final class SearchQueryBuilder {
    public static final Companion companion = new Companion(null);
    /**
     * Every with* method writes into this list. The ParamList constructor and setParams put a
     * caller's list here, and that list is then changed in place.
     */
    private ParamList params;

    public SearchQueryBuilder() {
        this.params = new ParamList();
    }

    public final SearchQueryBuilder withKeyword(String keyword) {
        // A null keyword throws NullPointerException before anything is written. withUserQuery
        // writes the same "query" key, so whichever of the two runs last decides its value.
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.params.put("query", keyword);
        return this;
    }

    public final SearchQueryBuilder withShopId(Integer shopId) {
        // -1 means no shop and leaves the list untouched, while null passes this test and is
        // stored. For example, withShopId(-1) adds nothing and withShopId(7) sets shop_id to 7.
        if (shopId == null || shopId.intValue() != -1) {
            this.params.put("shop_id", shopId);
        }
        return this;
    }

    public final SearchQueryBuilder withShopIds(List<Integer> shopIds) {
        // Null or empty lists are ignored. The LinkedHashSet drops repeats but keeps first-seen
        // order, so [5, 2, 5] is stored as {5, 2}.
        if (!(shopIds == null || shopIds.isEmpty())) {
            this.params.put("shop_ids", new LinkedHashSet(shopIds));
        }
        return this;
    }

    public final SearchQueryBuilder withStyle(String style) {
        Intrinsics.checkNotNullParameter(style, "style");
        this.params.put("style", style);
        return this;
    }

    public final SearchQueryBuilder withUserQuery(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // Pairs where=user_id with the id in "query". A later withKeyword replaces the id but
        // leaves "where" set.
        this.params.put("where", "user_id");
        this.params.put("query", userId);
        return this;
    }

    public final ParamList build() {
        // Page 1 is added only when no page was set, so an explicit withPage value, even 0, is
        // kept.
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

    public final SearchQueryBuilder removeParam(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.params.removeByKey(key);
        return this;
    }

    public final SearchQueryBuilder withBrandId(Integer brandId) {
        // Follows the same -1 rule as withShopId: -1 is skipped and null is stored.
        if (brandId == null || brandId.intValue() != -1) {
            this.params.put("brand_id", brandId);
        }
        return this;
    }

    public final SearchQueryBuilder withBrandIds(List<Integer> brandIds) {
        if (!(brandIds == null || brandIds.isEmpty())) {
            this.params.put("brand_ids", new LinkedHashSet(brandIds));
        }
        return this;
    }

    public final SearchQueryBuilder withCodiIds(List<Integer> codiIds) {
        if (!(codiIds == null || codiIds.isEmpty())) {
            // Unlike shop_ids, brand_ids and item_ids, this key ends in "[]". Duplicates are
            // removed in the same way.
            this.params.put("codi_ids[]", new LinkedHashSet(codiIds));
        }
        return this;
    }

    public final SearchQueryBuilder withItemIds(List<Integer> itemIds) {
        if (!(itemIds == null || itemIds.isEmpty())) {
            this.params.put("item_ids", new LinkedHashSet(itemIds));
        }
        return this;
    }

    public final SearchQueryBuilder withParam(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A null value is skipped, so this method cannot clear a key; removeParam is the way to
        // drop one.
        if (value != null) {
            this.params.put(key, value);
        }
        return this;
    }

    public final void setParams(ParamList paramList) {
        Intrinsics.checkNotNullParameter(paramList, "<set-?>");
        // Replaces the whole list, so parameters set earlier on this builder are no longer seen by
        // later calls.
        this.params = paramList;
    }

    public SearchQueryBuilder(ParamList paramList) {
        // Keeps the passed list itself, so the caller's ParamList receives every later write.
        Intrinsics.checkNotNullParameter(paramList, "params");
        this.params = paramList;
    }

    public final SearchQueryBuilder withSale(boolean sale) {
        this.params.put("sale", sale ? 1 : 0);
        return this;
    }

    public final SearchQueryBuilder withSort(SortOption sortOption) {
        if (sortOption != null) {
            // A null option leaves any earlier sort value in place.
            this.params.put("sort", sortOption.toString());
        }
        return this;
    }

    public final SearchQueryBuilder withStyleId(int styleId) {
        this.params.put("style_id", styleId);
        return this;
    }

    public final SearchQueryBuilder withSubTitle(String subTitle) {
        if (subTitle != null) {
            this.params.put("sub_title", subTitle);
        }
        return this;
    }

    public final SearchQueryBuilder withNukki(boolean nukki) {
        this.params.put("nukki", nukki ? 1 : 0);
        return this;
    }

    public final ParamList getParams() {
        return this.params;
    }

    public final SearchQueryBuilder withCategoryId(String categoryId) {
        if (categoryId != null) {
            this.params.put("category_id", categoryId);
        }
        return this;
    }

    public final SearchQueryBuilder withCharacteristic(CodiCategory codiCategory) {
        if (codiCategory != null) {
            this.params.put("characteristic", codiCategory.toString());
        }
        return this;
    }

    public final SearchQueryBuilder withCollectionId(Integer collectionId) {
        if (collectionId != null) {
            this.params.put("collection_id", collectionId);
        }
        return this;
    }

    public final SearchQueryBuilder withColor(String color) {
        // Has no null check, unlike withCategoryId or withOrigin, so null reaches put as is. The
        // same holds for event_id, feeder_id, liker_id and user_id.
        this.params.put("color", color);
        return this;
    }

    public final SearchQueryBuilder withEventId(Integer eventId) {
        this.params.put("event_id", eventId);
        return this;
    }

    public final SearchQueryBuilder withFeederId(String feederId) {
        this.params.put("feeder_id", feederId);
        return this;
    }

    public final SearchQueryBuilder withGroupBy(boolean groupBy) {
        // Stored as a boolean, while the other flags use 1 or 0.
        this.params.put("groupby", groupBy);
        return this;
    }

    public final SearchQueryBuilder withIncludeCodiItems(boolean includeCodiItems) {
        this.params.put("includeCodiItems", includeCodiItems ? 1 : 0);
        return this;
    }

    public final SearchQueryBuilder withItemId(int itemId) {
        this.params.put("item_id", itemId);
        return this;
    }

    public final SearchQueryBuilder withLikerId(String likerId) {
        this.params.put("liker_id", likerId);
        return this;
    }

    public final SearchQueryBuilder withLimit(int limit) {
        this.params.put("limit", limit);
        return this;
    }

    public final SearchQueryBuilder withUserId(String userId) {
        this.params.put("user_id", userId);
        return this;
    }

    public final SearchQueryBuilder withOrderable(boolean orderable) {
        this.params.put("orderable", orderable ? 1 : 0);
        return this;
    }

    public final SearchQueryBuilder withOrigin(String origin) {
        if (origin != null) {
            this.params.put("origin", origin);
        }
        return this;
    }

    public final SearchQueryBuilder withPage(int page) {
        this.params.put("page", page);
        return this;
    }

    public final SearchQueryBuilder withParentId(String parentId) {
        if (parentId != null) {
            this.params.put("parent_id", parentId);
        }
        return this;
    }

    public final SearchQueryBuilder withReload(boolean reload) {
        // Stored as the strings "1" or "0", not as integers like the other flags.
        this.params.put("reload", reload ? "1" : "0");
        return this;
    }
}
