/*
 * Shows the text, date, like count and style tags of a codi, filled in by bindCodi from its JSON.
 * At most ten style tags become clickable "#title" entries carrying their style id. A click opens
 * EntryListActivity with a popularity-sorted codi search for that style. likedCount keeps the
 * number currently displayed so that adjustLikedCount can step it by one after a like or unlike.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ParamList;
import app.delegates.FragmentBindings;
import app.databinding.ReviewDetailBinding;
import app.extensions.JsonArrayKt;
import app.extensions.JsonObjectKt;
import app.extensions.StringKt;
import app.model.EntityType;
import app.model.SortOption;
import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;
import com.miravel.codibook.widget.TagList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.text.NumberFormat;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CodiContentFragment extends BaseFragment {
    /**
     * Mirrors the number in likeCountText; setLikedCount updates both.
     */
    private int likedCount;
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(CodiContentFragment.class, "binding", "getBinding()Lcom/miravel/codibook/databinding/ReviewDetailBinding;", 0))};
    public static final CodiContentFragment.CodiContentFragmentFactory Companion = new CodiContentFragment.CodiContentFragmentFactory(null);
    private final FragmentViewBindingDelegate binding = FragmentBindings.viewBinding(this, CodiContentBinder.INSTANCE);

    // Opens the codi search for the style id stored in the clicked tag
    private static final void onTagClick(CodiContentFragment fragment, View view) {
        Object tag = view.getTag();
        // Does nothing unless the tag is an Integer style id and the view is a TextView with text.
        Integer styleId = tag instanceof Integer ? (Integer) tag : null;
        if (styleId != null) {
            TextView textView = view instanceof TextView ? (TextView) view : null;
            CharSequence title = textView != null ? textView.getText() : null;
            if (title == null) {
                return;
            }

            // Example: style id 12 yields a search filtered to style 12 and sorted by popularity,
            // titled with the tag's text.
            ParamList params = new SearchQueryBuilder().withStyleId(styleId).withSort(SortOption.POP).build();
            Intent intent = new Intent(fragment.getActivity(), EntryListActivity.class);
            intent.putExtra("type", EntityType.SEARCH_CODI);
            intent.putExtra("params", params);
            intent.putExtra("title", title);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getBinding().tagList.setStyle(R.style.Keyword);
        this.getBinding().tagList.clearPadding(7, 7);
    }

    public final void bindCodi(JSONObject data) {
        // Calls made while the fragment is not attached are ignored, because the binding and
        // resources need a host.
        if (!this.isAdded()) {
            return;
        }

        ReviewDetailBinding binding = this.getBinding();
        String content = data.optString("content");
        String trimmed = StringsKt.trim(content).toString();
        // Content with a '#' anywhere stays hidden. Otherwise the trimmed text is shown.
        if (!StringsKt.contains(trimmed, "#", false)) {
            binding.content.setText(trimmed);
            binding.content.setVisibility(View.VISIBLE);
        }

        String regdate = JsonObjectKt.optString(data, "regdate");
        // The date is shown in display form; a missing "regdate" sets null text.
        binding.dateText.setText(regdate != null ? StringKt.toDisplayText(regdate) : null);
        // A missing "liked_cnt" counts as 0.
        this.setLikedCount(data.optInt("liked_cnt", 0));
        int tagCount = 0;
        JSONArray styles = data.optJSONArray("style");
        if (styles != null) {
            Iterator iterator = JsonArrayKt.iterator(styles);

            // Add at most ten style tags
            while (iterator.hasNext()) {
                JSONObject styleItem = (JSONObject) iterator.next();
                String label = JsonObjectKt.optString(styleItem, "title");
                if (label != null) {
                    // Entries lacking either "title" or "style_id" are skipped and do not count
                    // toward the ten; with twelve valid entries only the first ten become tags.
                    Integer styleId = JsonObjectKt.optInt(styleItem, "style_id");
                    if (styleId != null) {
                        ++tagCount;
                        // The label is prefixed with '#', for example "casual" shows as "#casual";
                        // onTagClick later expects the style id back as the view's Integer tag.
                        TagList.addTagOrDefaults$default(binding.tagList, "#" + label, null, null, styleId, 6, null);
                        if (tagCount >= 10) {
                            break;
                        }
                    }
                }
            }
        }

        // The listener is set even when no tags were added.
        binding.tagList.setOnClickListener(clicked -> onTagClick(this, clicked));
    }

    public final void setLikedCount(int likedCount) {
        // Formatted with the default locale's grouping, e.g. 12345 shows as "12,345" under a US
        // locale.
        this.getBinding().likeCountText.setText(NumberFormat.getInstance().format(Integer.valueOf(likedCount)));
        this.likedCount = likedCount;
    }

    public final void adjustLikedCount(boolean like) {
        // Example: with likedCount 5, true shows 6 and false shows 4.
        this.setLikedCount(like ? this.likedCount + 1 : this.likedCount - 1);
    }

    private final ReviewDetailBinding getBinding() {
        return (ReviewDetailBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public CodiContentFragment() {
        super(R.layout.fragment_codi_content);
    }

    public static final class CodiContentFragmentFactory {
        private CodiContentFragmentFactory() {
        }

        public CodiContentFragmentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
