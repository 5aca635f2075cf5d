/*
 * Lets the user pick an item category and returns it to the caller. The rows come from CacheStore
 * under "category", or from the server when that entry is absent. showCategories binds the rows to
 * the list and keeps them in the categories field. A tap returns the parent id, a resolved id
 * string and the title, then finishes. A row whose parent_id equals its category_id counts as top
 * level, both for indentation and for resolving ids.
 */
package com.miravel.codibook.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.adapters.JsonListAdapter;
import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.callback.SingleArgCallback;
import app.config.ViewCache;
import app.core.CacheStore;
import app.databinding.CategoryPickerBinding;
import app.extensions.NumberKt;

import com.miravel.codibook.R;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class CategoryPickerActivity extends BaseActivity {

  public static final Companion Companion = new Companion(null);

  /**
   * LazyThreadSafetyMode.NONE skips locking, so the binding is inflated once, on the first
   * getBinding() call in onCreate.
   */
  private final Lazy bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater(this));
  /**
   * Set only by showCategories and read by resolveCategoryIds; while it is null, that scan treats
   * the list as having zero rows.
   */
  private JSONArray categories;


  public static final class Companion {

    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }


  private final CategoryPickerBinding getBinding() {
    return (CategoryPickerBinding)bindingLazy.getValue();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(getBinding().getRoot());
    // When the cache already holds an array, the list is shown at once and no request is made.
    JSONArray payload = CacheStore.get("category", JSONArray.class);
    if (payload != null) {
      this.showCategories(payload);
    } else {
      // Loads the categories from the server and caches them
      final class CategoriesLoader extends Lambda implements SingleArgCallback {

        CategoriesLoader() {
          super(1);
        }

        public final void onResponse(JsonPayload response) {
          JSONObject json;
          if (response != null) {
            json = response.toJsonObject();
          } else {
            json = null;
          }

          JSONArray categories;
          if (json != null) {
            categories = json.optJSONArray("rows");
          } else {
            categories = null;
          }

          // A null response, or a body without a "rows" array, closes the picker with no result
          // set.
          if (categories == null) {
            finish();
          } else {
            applyCategories(CategoryPickerActivity.this, categories);
            // The rows are cached after they are shown, so later opens of the picker read them
            // from CacheStore instead of the server.
            CacheStore.put("category", categories);
          }
        }

        @Override
        public Object invoke(Object value) {
          this.onResponse((JsonPayload)value);
          return Unit.INSTANCE;
        }
      }

      ApiCall.enqueue(CodibookApi.instance.getItemCategory(null, true), new CategoriesLoader());
    }
  }

  /**
   * Static bridge that the local callback class uses to reach the private showCategories.
   */
  public static final void applyCategories(CategoryPickerActivity activity, JSONArray array) {
    activity.showCategories(array);
  }

  private final void showCategories(final JSONArray data) {
    final CategoryPickerActivity activity = this;
    final JsonListAdapter adapter = new CategoryAdapter(activity);
    adapter.setData(data);
    getBinding().listView.setAdapter(adapter);
    getBinding().listView.setOnItemClickListener(
      (parent, view, position, id) -> onCategoryItemClick(data, activity, parent, view, position, id));
    // Stored after the adapter and click listener are set up; resolveCategoryIds needs it to find
    // the children of a tapped top-level row.
    this.categories = data;
  }

  private static final void onCategoryItemClick(
    JSONArray data,
    CategoryPickerActivity activity,
    AdapterView parent,
    View view,
    int position,
    long id
  ) {
    JSONObject item = data.optJSONObject(position);
    String parentId = item.optString("parent_id");
    String categoryId = item.optString("category_id");

    Intent intent = new Intent();
    intent.putExtra("extraParentId", parentId);
    Intrinsics.checkNotNullExpressionValue(parentId, "parentId");
    Intrinsics.checkNotNullExpressionValue(categoryId, "categoryId");
    intent.putExtra("extraCategoryId", activity.resolveCategoryIds(parentId, categoryId));
    intent.putExtra("extraCategoryTitle", item.optString("title"));
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }


  // A top-level category resolves to the comma-separated ids of its child categories
  private final String resolveCategoryIds(String parentId, String categoryId) {
    // Example: rows {parent 1, id 1}, {parent 1, id 4}, {parent 1, id 7} and {parent 2, id 9}.
    // Tapping the first row gives parentId = categoryId = "1", so the loop collects "4" and "7"
    // and returns "4,7".
    if (Intrinsics.areEqual(parentId, categoryId)) {
      ArrayList childIds = new ArrayList();
      JSONArray source = this.categories;
      int length;
      if (source != null) {
        length = source.length();
      } else {
        length = 0;
      }

      int count = length;

      for(int i = 0; i < count; ++i) {
        source = this.categories;
        JSONObject item;
        if (source != null) {
          item = source.optJSONObject(i);
        } else {
          item = null;
        }

        if (item != null) {
          String itemCategoryId = item.optString("category_id");
          String itemParentId = item.optString("parent_id");
          // The first test drops top-level rows, including the tapped row itself; the second keeps
          // only rows under the tapped parent.
          if (!Intrinsics.areEqual(itemParentId, itemCategoryId) && Intrinsics.areEqual(itemParentId, parentId)) {
            childIds.add(itemCategoryId);
          }
        }
      }

      // A top-level row with no children yields an empty string.
      return TextUtils.join(",", childIds);
    } else {
      return categoryId;
    }
  }


  private final class CategoryAdapter extends JsonListAdapter {

    public CategoryAdapter(Context context) {
      super(context, R.layout.simple_list_item);
    }

    @Override
    protected void bindView(View view, int position) {
      Intrinsics.checkNotNullParameter(view, "view");
      JSONObject item = this.getJsonItem(position);
      TextView titleView = (TextView) ViewCache.INSTANCE.findCachedView(view, R.id.text);
      if (titleView != null) {
        titleView.setText(item.optString("title"));
      }

      // Child categories are indented further than top-level ones
      int indent = 15;
      // Compares the ids as ints, while resolveCategoryIds compares them as strings; optInt reads
      // a missing field as 0.
      if (item.optInt("parent_id") != item.optInt("category_id")) {
        indent = 30;
      }

      // Only the left padding changes, 15 or 30 dp converted to pixels; the other sides keep the
      // values from the layout.
      if (titleView != null) {
        titleView.setPadding(
          NumberKt.dpToPx(indent),
          titleView.getPaddingTop(),
          titleView.getPaddingRight(),
          titleView.getPaddingBottom()
        );
      }
    }
  }
}
