/*
 * Fills the item detail sections from the JSON item held by the host ItemSpecificActivity. Nothing
 * is bound when the host is another activity or has no item data. onViewCreated shows the
 * with-items rows, sets up and loads the recommended items and the same-brand items, then hands
 * "content_detail" to bindContentDetail. bindContentDetail either hides the images area or
 * previews the content and wires the button that opens the full viewer. Any JSONException is
 * logged, and the steps after the failing one are skipped.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.delegates.FragmentBindings;
import app.core.Logger;
import app.databinding.FragmentItemDetailBinding;
import app.extensions.JsonObjectKt;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.ItemContentDetailActivity;
import com.miravel.codibook.activities.ItemSpecificActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;
import com.miravel.codibook.widget.EntrySectionView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemDetailFragment extends BaseFragment {
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ItemDetailFragment.class, "binding", "getBinding()Lcom/miravel/codibook/databinding/FragmentItemDetailBinding;", 0))};
    public static final ItemDetailFragment.ItemDetailFragmentFactory Companion = new ItemDetailFragment.ItemDetailFragmentFactory(null);
    private final FragmentViewBindingDelegate binding = FragmentBindings.viewBinding(this, ItemDetailBinder.INSTANCE);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity host = this.getActivity();
        ItemSpecificActivity activity = host instanceof ItemSpecificActivity ? (ItemSpecificActivity) host : null;
        if (activity != null) {
            JSONObject itemData = activity.getItemData();
            if (itemData != null) {
                try {
                    FragmentItemDetailBinding binding = this.getBinding();
                    JSONArray withItems = itemData.optJSONArray("with_items");
                    // A missing "with_items" leaves the container untouched. An empty array hides
                    // it.
                    if (withItems != null) {
                        if (withItems.length() == 0) {
                            binding.withItemsContainer.setVisibility(View.GONE);
                        } else {
                            binding.withItems.showRows(withItems);
                        }
                    }

                    // getInt throws when "orderable_item_id" is missing or not a number, which
                    // skips the brand section and content detail below.
                    binding.recommendItems.setOrderableItemId(itemData.getInt("orderable_item_id"));
                    EntrySectionView.loadItems$default(binding.recommendItems, 0, 1, null);
                    // optString gives an empty string when "brand_name" is missing, so the title
                    // still formats.
                    binding.brandItems.setTitle(this.getString(R.string.specific_shop_title, new Object[]{itemData.optString("brand_name")}));
                    // Like the orderable id, a missing "brand_id" throws and ends binding here.
                    binding.brandItems.setBrandId(itemData.getInt("brand_id"));
                    EntrySectionView.loadItems$default(binding.brandItems, 0, 1, null);
                    // A missing "content_detail" arrives as null and is treated as empty.
                    this.bindContentDetail(JsonObjectKt.optString(itemData, "content_detail"));
                } catch (JSONException ex) {
                    Logger.INSTANCE.logException("ItemDetailFragment", ex);
                }

            }
        }
    }

    private final void bindContentDetail(String contentDetail) {
        FragmentItemDetailBinding binding = this.getBinding();
        boolean empty = false;
        // Null and "" both count as empty and hide the whole images layout.
        if (contentDetail == null || contentDetail.length() == 0) {
            empty = true;
        }

        if (empty) {
            binding.imagesLayout.setVisibility(View.GONE);
        } else {
            // The preview is set to three images before the contents are given to it.
            binding.detailView.setImageCount(3);
            binding.detailView.setContents(contentDetail);
            // The listener captures this contentDetail, so the viewer opens what was bound here.
            binding.detailButton.setOnClickListener(clicked -> openContentDetail(this, contentDetail, clicked));
        }
    }

    private static final void openContentDetail(ItemDetailFragment fragment, String contentDetail, View view) {
        Intent intent = new Intent(fragment.getContext(), ItemContentDetailActivity.class);
        // The full contents go to the viewer with zoom controls turned on.
        intent.putExtra("extraContents", contentDetail);
        intent.putExtra("extraZoomControls", true);
        fragment.startActivity(intent);
    }

    private final FragmentItemDetailBinding getBinding() {
        return (FragmentItemDetailBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public ItemDetailFragment() {
        super(R.layout.fragment_item_detail);
    }

    public static final class ItemDetailFragmentFactory {
        public final ItemDetailFragment create() {
            // Takes no arguments; the data comes from the host activity once the view exists.
            return new ItemDetailFragment();
        }

        private ItemDetailFragmentFactory() {
        }

        public ItemDetailFragmentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
