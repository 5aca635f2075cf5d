/*
 * Shows up to two product entries from a JSON array, plus a "more" button that opens the full set
 * for one codi. bindItems reuses the first two ProductItemView children of the binding's container
 * and creates any that are missing. It removes a slot whose entry is absent. The button appears
 * only when there are entries beyond the first two. The view hides itself for null or empty input
 * and becomes visible again on any later non-empty bind, so one instance can be rebound
 * repeatedly.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.extensions.StringKt;
import app.extensions.ViewExtensions;
import app.databinding.WidgetMoreItemListBinding;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CodiSpecificActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoreItemList extends FrameLayout {
	public static final Companion Companion = new Companion();

	@NonNull
	private final WidgetMoreItemListBinding binding;

	public MoreItemList(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		WidgetMoreItemListBinding _binding = WidgetMoreItemListBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
		binding = _binding;
	}

	public void bindItems(int codiId, @Nullable JSONArray items) {
		if (items == null || items.length() == 0) {
			setVisibility(GONE);
			return;
		}

		TextView moreButton = binding.moreButton;
		ViewGroup container = binding.container;
		// ensure 2 item views exist and are bound
		for (int i = 0; i < 2; i++) {
			ProductItemView itemView = null;
			// getChildAt returns null past the last child, and the instanceof check also rejects a
			// child of another type, so either case falls through to creating a fresh view.
			if (container.getChildAt(i) instanceof ProductItemView) {
				itemView = (ProductItemView) container.getChildAt(i);
			}
			if (itemView == null) {
				itemView = new ProductItemView(getContext());
				itemView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				container.addView(itemView);
			}

			JSONObject item = items.optJSONObject(i);
			if (item != null) {
				itemView.set(item);
			} else {
				// With a one-entry array the second slot is removed here, so a later bind with two
				// entries recreates it.
				container.removeView(itemView);
			}
		}

		// Handle 'more' button
		int moreCount = items.length() - 2;
		// Example: 5 entries give moreCount 3, which fills the more_items string; exactly 2
		// entries give 0 and hide the button.
		if (moreCount > 0) {
			String more = getContext().getString(R.string.more_items, moreCount);
			moreButton.setText(StringKt.toHtml$default(more, null, 1, null),
					TextView.BufferType.SPANNABLE);
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(v -> {
				Intent next = new Intent(getContext(), CodiSpecificActivity.class);
				next.putExtra("codiId", codiId);
				getContext().startActivity(next);
			});
		} else {
			moreButton.setVisibility(View.GONE);
		}
		setVisibility(VISIBLE);
	}

	@NonNull
	public WidgetMoreItemListBinding getBinding() {
		return binding;
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
