package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.adapters.SimpleJsonAdapter;
import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.Logger;
import app.core.RemoteConfig;
import app.extensions.ImageViewKt;
import app.extensions.JsonArrayKt;
import app.extensions.JsonObjectKt;
import app.extensions.StringKt;
import app.extensions.ViewExtensions;
import app.model.CategoryListType;
import app.model.CodiCategory;
import app.model.CodiCategoryFilter;
import app.model.EntityType;
import app.model.SortOption;
import app.search.SearchQueryBuilder;
import app.databinding.WidgetCategoryBinding;

import kotlin.jvm.functions.Function0;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;

import feed.viewholder.PlainViewHolder;

import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A widget to display the list of categories.
 */
public final class CategoryView extends FrameLayout {

    /** Companion object fields. */
    public static final class Companion {

        private Companion() {}
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = WidgetCategoryBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        adapter = new CategoryAdapter();
        // Map default items
        itemsByType = MapsKt.mapOf(
                TuplesKt.to(CodiCategoryFilter.NEW, new JSONObject(MapsKt.mapOf(
                        TuplesKt.to("type", CodiCategoryFilter.NEW.toString()),
                        TuplesKt.to("title", String.format("%s %s", getContext().getString(R.string.new_item),
                                RemoteConfig.INSTANCE.getConfigValue(CategoryListType.CATEGORY_NEW))),
                        TuplesKt.to("thumb", R.drawable.ic_new)
                ))),
                TuplesKt.to(CodiCategoryFilter.BEST, new JSONObject(MapsKt.mapOf(
                        TuplesKt.to("type", CodiCategoryFilter.BEST.toString()),
                        TuplesKt.to("title", String.format("%s %s", getContext().getString(R.string.best_seller),
                                RemoteConfig.INSTANCE.getConfigValue(CategoryListType.CATEGORY_BEST_SELLER))),
                        TuplesKt.to("thumb", R.drawable.ic_best)
                ))),
                TuplesKt.to(CodiCategoryFilter.DELIGHT, new JSONObject(MapsKt.mapOf(
                        TuplesKt.to("type", CodiCategoryFilter.DELIGHT.toString()),
                        TuplesKt.to("title", getContext().getString(R.string.delight)),
                        TuplesKt.to("thumb", R.drawable.ic_delight)
                ))),
                TuplesKt.to(CodiCategoryFilter.CURVE, new JSONObject(MapsKt.mapOf(
                        TuplesKt.to("type", CodiCategoryFilter.CURVE.toString()),
                        TuplesKt.to("title", getContext().getString(R.string.category_curve)),
                        TuplesKt.to("thumb", R.drawable.ic_curve)
                ))),
                TuplesKt.to(CodiCategoryFilter.PETITE, new JSONObject(MapsKt.mapOf(
                        TuplesKt.to("type", CodiCategoryFilter.PETITE.toString()),
                        TuplesKt.to("title", getContext().getString(R.string.category_petite)),
                        TuplesKt.to("thumb", R.drawable.ic_petite)
                )))
        );
        // Set adapter item click listener
        adapter.setItemClickListener(v -> {
            try {
                // An item is clicked
                int position = binding.recyclerView.getChildAdapterPosition(v);
                JSONObject data = adapter.getItem(position);
                CodiCategoryFilter type = null;
                // Get category type from JSON value
                try {
                    // A missing or unrecognised type leaves type null, which sends the item to the
                    // subcategory branch below.
                    type = Enum.valueOf(CodiCategoryFilter.class, data.optString("type"));
                } catch (IllegalArgumentException ignored) {}

                SearchQueryBuilder builder = new SearchQueryBuilder()
                        .withOrderable(true);
                // "title" is required for every item, even subcategories that replace it below. If
                // it is missing, the click throws unchecked.
                String title = data.getString("title");
                // Set search parameters
                if (type == CodiCategoryFilter.BEST) {
                    builder.withSort(SortOption.ORDER);
                } else if (type == CodiCategoryFilter.NEW) {
                    builder.withSort(SortOption.RECENT);
                } else if (type == CodiCategoryFilter.DELIGHT) {
                    builder.withSort(SortOption.POP)
                            .withShopId(167);
                } else if (type == CodiCategoryFilter.CURVE) {
                    builder.withSort(SortOption.POP)
                            .withCharacteristic(CodiCategory.CURVE);
                } else if (type == CodiCategoryFilter.PETITE) {
                    builder.withSort(SortOption.POP)
                            .withCharacteristic(CodiCategory.PETITE);
                } else {
                    // This is a normal subcategory
                    String categoryId = JsonObjectKt.optString(data, "category_id");
                    String parentId = JsonObjectKt.optString(data, "parent_id");
                    // If both ids are absent, Objects.equals is true and only a null parent id is
                    // set.
                    if (Objects.equals(categoryId, parentId)) {
                        builder.withParentId(parentId);
                    } else {
                        builder.withParentId(parentId)
                                .withCategoryId(categoryId);
                    }
                    builder.withSort(SortOption.POP);
                    // Only subcategory titles are capitalized; static titles are used as built.
                    title = StringKt.capitalizeWords(data.optString("title"));
                }
                // Start activity
                Intent intent = new Intent(getContext(), EntryListActivity.class);
                intent.putExtra("type", EntityType.CATEGORY);
                intent.putExtra("title", title);
                intent.putExtra("params", builder.build());
                getContext().startActivity(intent);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
    }

    /**
     * Loads the categories.
     * @param callback Called when the loading is completed; may be null.
     */
    public void loadCategories(Function0 callback) {
        // parentId is read when the request is made, so it must be set before this call to take
        // effect.
        ApiCall.enqueue(CodibookApi.instance.getCategories(parentId), response -> {
            JsonPayload payload = (JsonPayload) response;
            JSONArray items = new JSONArray();
            // Add default categories at top
            for (CodiCategoryFilter category : topDefaultCategory) {
                // Top defaults go first, then server rows, then bottom defaults, in the order the
                // lists give.
                items.put(itemsByType.get(category));
            }
            // Add result categories
            JSONObject json = payload != null ? payload.toJsonObject() : null;
            JSONArray rows = json != null ? json.optJSONArray("rows") : null;
            // appendAll's result replaces items. A missing "rows" appends nothing, leaving only
            // the default categories.
            items = JsonArrayKt.appendAll(items, rows == null ? new JSONArray() : rows);
            // Add default categories at bottom
            for (CodiCategoryFilter category : bottomDefaultCategory) {
                items.put(itemsByType.get(category));
            }
            // Set data
            adapter.setData(items);
            // This also runs when the request failed, so the list then shows only the default
            // categories and the progress bar is hidden.
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            // Trigger callback
            if (callback != null) {
                // The callback runs whether the request succeeded or failed.
                callback.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /** Returns the category item count. */
    public int getCount() {
        return adapter.getItemCount();
    }

    /** Returns the parent identifier. */
    public String getParentId() {
        return parentId;
    }

    /**
     * Sets the parent identifier.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /** Returns the default categories added at top. */
    public List<CodiCategoryFilter> getTopDefaultCategory() {
        return topDefaultCategory;
    }

    /**
     * Sets the default categories added to the static categories at top.
     * By default, this is BEST, NEW.
     * @param category The category.
     */
    public void setTopDefaultCategory(List<CodiCategoryFilter> category) {
        // The list is kept by reference and read only when loadCategories runs; it must be set
        // before that call.
        this.topDefaultCategory = category;
    }

    /** Returns the default categories added at bottom. */
    public List<CodiCategoryFilter> getBottomDefaultCategory() {
        return bottomDefaultCategory;
    }

    /**
     * Sets the default categories added to the static categories at bottom.
     * By default, this is CURVE, PETITE.
     * @param category The category.
     */
    public void setBottomDefaultCategory(List<CodiCategoryFilter> category) {
        // Same rules as the top list: it is kept by reference and read on the next load.
        this.bottomDefaultCategory = category;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The parent identifier, by default 0. */
    private String parentId = "0";
    /** The categories that are added on top of the static categories, by default BEST, NEW. */
    private List<CodiCategoryFilter> topDefaultCategory = CollectionsKt.mutableListOf(new CodiCategoryFilter[]{CodiCategoryFilter.BEST, CodiCategoryFilter.NEW});
    /** The categories that are added on bottom of the static categories, by default CURVE, PETITE. */
    private List<CodiCategoryFilter> bottomDefaultCategory = CollectionsKt.mutableListOf(new CodiCategoryFilter[]{CodiCategoryFilter.CURVE, CodiCategoryFilter.PETITE});
    /** The view binding. */
    private final WidgetCategoryBinding binding;
    /** The category adapter. */
    private final CategoryAdapter adapter;
    /** Map of candidate items that are automatically added to the category list. */
    private Map<CodiCategoryFilter, JSONObject> itemsByType;

    static {
        Companion = new Companion();
    }

    /** Original Kotlin 'companion object'. */
    public static final Companion Companion;

    /**
     * Adapter of the category list.
     */
    private final class CategoryAdapter extends SimpleJsonAdapter {

        /** Function to bind category item. */
        public void bindItem(PlainViewHolder holder, int position) {
            JSONObject item = getItem(position);
            CodiCategoryFilter category = null;
            // Get category type from JSON value
            try {
                // Items built in the constructor always carry a type; server rows without a
                // recognised type are treated as subcategories.
                category = Enum.valueOf(CodiCategoryFilter.class, item.optString("type"));
            } catch (IllegalArgumentException ignored) {}

            ImageView thumbnailIcon = (ImageView)holder.findView(R.id.thumbnail);
            TextView nameText = (TextView)holder.findView(R.id.name);

            // The meaning of "thumb" depends on the branch: a URL for subcategories, a resource id
            // read with optInt for static categories.
            if (category == null) {
                // This is a subcategory
                ImageViewKt.loadImageDefault(thumbnailIcon, CategoryView.this.getContext(), item.optString("thumb"), null, null, 12, null);
            } else {
                // This is a static category
                thumbnailIcon.setImageResource(item.optInt("thumb"));
            }
            nameText.setText(item.optString("title"));

            // Logs every bind, including the whole item JSON.
            Logger.instance.verbose("CategoryAdapter", "item = " + item + ", category = " + category + ", position = " + position);
        }

        /** Function to create item view holder. */
        @Override
        public PlainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflateView(R.layout.list_item_category, parent);
            return new PlainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PlainViewHolder.
            bindItem((PlainViewHolder) holder, position);
        }
    }
}
