/*
 * Shows one titled section of entries in a RecyclerView, set up from layout attributes and filled
 * by loadItems. The constructor reads the title, colour, section type, cache flag, "more" button
 * and background flags, and attaches the shared SectionAdapter. The host sets the item, codi,
 * shop, brand, user and orderable-item ids before calling loadItems, because the request reads
 * them at call time. loadItems serves a cached array keyed by section type when it can; otherwise
 * it sends a request chosen by type, and the callback parses, may sample, shows and caches the
 * rows through showRows. The "more" button runs openList, which builds a matching search and opens
 * EntryListActivity.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SectionAdapter;
import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.CacheStore;
import app.core.SessionManager;
import app.databinding.WidgetEntrySectionBinding;
import app.extensions.JsonArrayKt;
import app.extensions.ViewExtensions;
import app.model.EntityType;
import app.model.SortOption;
import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EntrySectionView extends BaseSectionView {

    public static final Companion Companion = new Companion(null);
    /**
     * When true, loadItems reads from and writes to CacheStore under "section." plus the type
     * name, e.g. "section.SALE".
     */
    private boolean cached;
    /**
     * Each id starts at -1 and is passed to the requests unchanged if the host never sets it.
     */
    private int itemId = -1;
    private int codiId = -1;
    private int shopId = -1;
    private int brandId = -1;
    private String userId;
    private Integer orderableItemId;
    private SectionType type;
    private WidgetEntrySectionBinding binding;
    private final SectionAdapter adapter;

    /**
     * Static accessors for type and cached, which the callback class inside loadItems reads
     * through them.
     */
    public static final SectionType typeOf(EntrySectionView view) {
        return view.type;
    }

    public static final boolean isCached(EntrySectionView view) {
        return view.cached;
    }

    /**
     * Only BEST_SELLER, SALE, SHOP, BRAND and NEW_IN open a list; every other type returns before
     * any Intent is built. Each query is limited to orderable entries. NEW_IN adds nothing beyond
     * that, while the others add the same sort or filter that loadItems uses, except that SHOP and
     * BRAND also sort by popularity.
     */
    private final void openList() {
        SearchQueryBuilder queryBuilder = new SearchQueryBuilder().withOrderable(true);
        String title;
        if (this.type == SectionType.BEST_SELLER) {
            queryBuilder.withSort(SortOption.ORDER);
            title = ViewExtensions.getStringRes(this, R.string.shopping_best_seller);
        } else if (this.type == SectionType.SALE) {
            queryBuilder.withSale(true);
            title = ViewExtensions.getStringRes(this, R.string.shopping_sale);
        } else if (this.type == SectionType.SHOP) {
            queryBuilder.withSort(SortOption.POP).withShopId(this.shopId);
            // SHOP and BRAND reuse whatever text setTitle put in the header, so the list screen is
            // titled like the section.
            title = this.binding.sectionTitle.getText().toString();
        } else if (this.type == SectionType.BRAND) {
            queryBuilder.withSort(SortOption.POP).withBrandId(this.brandId);
            title = this.binding.sectionTitle.getText().toString();
        } else if (this.type == SectionType.NEW_IN) {
            title = ViewExtensions.getStringRes(this, R.string.shopping_new_arrivals);
        } else {
            return;
        }
        // EntryListActivity receives the entity type, the title and the built query under the keys
        // "type", "title" and "params".
        Intent intent = new Intent(getContext(), EntryListActivity.class);
        intent.putExtra("type", EntityType.ITEM);
        intent.putExtra("title", title);
        intent.putExtra("params", queryBuilder.build());
        getContext().startActivity(intent);
    }

    @Override
    protected void inflateBinding() {
        // The constructor reads binding right after the super call, so binding must already be set
        // by that point.
        WidgetEntrySectionBinding it = WidgetEntrySectionBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = it;
    }

    private final void onHeaderClick(View it) {
        openList();
    }

    public EntrySectionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Default-argument bridge: bit 2 of mask drops attributeSet and bit 4 replaces defStyleAttr
     * with -1. For example, mask 4 keeps attributeSet and passes -1.
     */
    public EntrySectionView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? -1 : defStyleAttr);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return this.binding.recycler;
    }

    public EntrySectionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The styled attributes are read with no default style and are recycled only after the
        // last read, at the end of the constructor.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.EntrySectionView);
        setTitle(obtainStyledAttributes.getString(R.styleable.EntrySectionView_sectionTitle));
        setTitleColor(obtainStyledAttributes.getColor(R.styleable.EntrySectionView_sectionTitleColor, ContextCompat.getColor(context, R.color.text)));
        // The section type comes from the enum position stored in sectionType, so reordering
        // SectionType changes which section an existing layout declares. Missing means DEFAULT,
        // and a value past the last constant throws.
        this.type = SectionType.values()[obtainStyledAttributes.getInt(R.styleable.EntrySectionView_sectionType, 0)];
        this.cached = obtainStyledAttributes.getBoolean(R.styleable.EntrySectionView_sectionCached, false);
        // The adapter is created and attached before the BEST_SELLER check below, because that
        // check configures it.
        this.adapter = new SectionAdapter();
        setAdapter(this.adapter);
        // sectionShowMore turns on the "more" button, which opens the full list for this section type.
        boolean showMore = obtainStyledAttributes.getBoolean(R.styleable.EntrySectionView_sectionShowMore, false);
        if (showMore) {
            this.binding.more.setVisibility(View.VISIBLE);
            this.binding.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    onHeaderClick(clickedView);
                }
            });
        }
        // sectionBackground defaults to true, so sections get the container background unless a layout
        // turns it off.
        if (obtainStyledAttributes.getBoolean(R.styleable.EntrySectionView_sectionBackground, true)) {
            // The "more" button only becomes visible and clickable when sectionShowMore is set.
            this.binding.sectionRoot.setBackgroundResource(R.drawable.background_container);
        }
        if (this.type == SectionType.BEST_SELLER) {
            // BEST_SELLER rows are shown numbered by the adapter.
            this.adapter.setNumbered(true);
        }
        obtainStyledAttributes.recycle();
    }

    public final int getBrandId() {
        return this.brandId;
    }

    public final int getCodiId() {
        return this.codiId;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final Integer getOrderableItemId() {
        return this.orderableItemId;
    }

    public final int getShopId() {
        return this.shopId;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * On a cache hit the cached array is shown and no request is sent. On a miss, or when caching
     * is off, one request is built below and its reply is handled by RecentRowsCallback.
     */
    public final void loadItems(int limit) {
        if (this.cached) {
            StringBuilder sb = new StringBuilder();
            sb.append("section.");
            sb.append(this.type);
            JSONArray jSONArray = (JSONArray) CacheStore.get(sb.toString(), JSONArray.class);
            if (jSONArray != null) {
                showRows(jSONArray);
                return;
            }
        }

        // Runs when the request completes and turns the payload into rows for showRows, hiding the
        // whole section when neither array form is present.
        final class RecentRowsCallback extends Lambda<Unit> implements Function1<JsonPayload, Unit> {
            public final void onResult(JsonPayload payload) {
                // The response holds either a plain array or an object with a "rows" array
                JSONArray rows = payload != null ? payload.toJsonArray() : null;
                if (rows == null) {
                    JSONObject jsonObject = payload != null ? payload.toJsonObject() : null;
                    rows = jsonObject != null ? jsonObject.optJSONArray("rows") : null;
                }
                if (rows == null) {
                    EntrySectionView.this.setVisibility(View.GONE);
                    return;
                }
                JSONArray shownRows = rows;

                // NEW_IN and SALE show a pick of at most limit rows from the reply. For example,
                // with limit 10 a NEW_IN section requests 100 rows and shows 10 of them.
                if (CollectionsKt.contains(CollectionsKt.listOf(SectionType.NEW_IN, SectionType.SALE), EntrySectionView.typeOf(EntrySectionView.this))) {
                    shownRows = JsonArrayKt.pickRandom(rows, limit);
                }
                EntrySectionView.this.showRows(shownRows);

                // The rows shown, after any sampling, are what gets cached, so later cached loads
                // repeat the same selection.
                if (EntrySectionView.isCached(EntrySectionView.this)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("section.");
                    sb.append(EntrySectionView.typeOf(EntrySectionView.this));
                    CacheStore.put(sb.toString(), shownRows);
                }
            }

            RecentRowsCallback() {
                super(1);
            }

            @Override
            public Unit invoke(JsonPayload payload) {
                onResult(payload);
                return Unit.INSTANCE;
            }
        }
        RecentRowsCallback parseCallback = new RecentRowsCallback();
        // Every type starts from this query: limit rows, orderable only, grouped, newest first.
        // DEFAULT keeps it as it is, and the branches below override the sort or add one filter.
        SearchQueryBuilder builder = new SearchQueryBuilder().withLimit(limit).withOrderable(true).withGroupBy(true).withSort(SortOption.RECENT);
        if (this.type == SectionType.BEST_SELLER) {
            builder.withSort(SortOption.ORDER);
        } else if (this.type == SectionType.SALE) {
            builder.withSale(true);
        } else if (this.type == SectionType.SHOP) {
            builder.withShopId(this.shopId);
        } else if (this.type == SectionType.BRAND) {
            builder.withBrandId(this.brandId);
        } else if (this.type == SectionType.NEW_IN) {
            // NEW_IN ignores the caller's limit and asks for 100 rows with no_total=1, leaving the
            // cut down to limit to the callback.
            builder.withLimit(100);
            builder.withParam("no_total", 1);
        }

        // These three types use their own endpoints and ignore the builder. USER_CODI with no
        // userId sends nothing and shows no progress bar.
        if (this.type == SectionType.RELATED_CODI) {
            ApiCall.execute(CodibookApi.instance.getPopularCodi(this.itemId, limit), parseCallback);
        } else if (this.type == SectionType.RECO_ITEM) {
            ApiCall.execute(CodibookApi.instance.getRecoItems(this.orderableItemId, SessionManager.getToken(), limit), parseCallback);
        } else if (this.type == SectionType.USER_CODI) {
            String uid = this.userId;
            if (uid != null) {
                ApiCall.execute(CodibookApi.instance.getUserCodi(uid, this.codiId, limit), parseCallback);
            } else {
                return;
            }
        } else {
            ApiCall.execute(CodibookApi.instance.getItems(builder.build()), parseCallback);
        }
        // The progress bar is shown only when a request was sent; showRows hides it again.
        this.binding.progressBar.setVisibility(View.VISIBLE);
    }

    public final void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public final void setCodiId(int codiId) {
        this.codiId = codiId;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final void setOrderableItemId(Integer orderableItemId) {
        this.orderableItemId = orderableItemId;
    }

    public final void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public final void setTitleColor(int color) {
        this.binding.sectionTitle.setTextColor(color);
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * An empty array hides the section, otherwise it is shown.
     */
    public final void showRows(JSONArray rows) {
        // The adapter receives the array even when it is empty; both the cache path and the
        // callback end here.
        this.adapter.setData(rows);
        this.binding.progressBar.setVisibility(View.GONE);
        setVisibility(rows.length() != 0 ? View.VISIBLE : View.GONE);
    }

    public final void setTitle(String title) {
        // A null title hides the whole title row. Any non-null value, including an empty string,
        // shows it.
        if (title == null) {
            this.binding.titleLayout.setVisibility(View.GONE);
            return;
        }
        this.binding.sectionTitle.setText(title);
        this.binding.titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only BEST_SELLER, NEW_IN, SALE, SHOP and BRAND have a list in openList. RELATED_CODI,
     * USER_CODI and RECO_ITEM use their own endpoints in loadItems.
     */
    public enum SectionType {
        DEFAULT,
        BEST_SELLER,
        NEW_IN,
        SALE,
        RELATED_CODI,
        USER_CODI,
        RECO_ITEM,
        SHOP,
        BRAND
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Default-argument bridge: bit 1 of mask replaces limit with 10, so a call with mask 1 loads
     * 10 rows.
     */
    public static void loadItems$default(EntrySectionView entrySectionView, int limit, int mask, Object marker) {
        if ((mask & 1) != 0) {
            limit = 10;
        }
        entrySectionView.loadItems(limit);
    }
}
