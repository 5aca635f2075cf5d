/*
 * Drives the shopping home tab: it fills a banner carousel, an event banner and several item
 * sections, and supports pull-to-refresh. Banners and the event are read from CacheStore first and
 * fetched from CodibookApi only on a miss, and a successful display writes them back. onRefresh
 * clears both cache keys and hides the container; the event response later calls stopRefreshing to
 * end the spinner and show the container again. Every view access goes through getBinding, and the
 * display methods check isAdded (most also check for a view), so late responses are dropped.
 */
package app.screens;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.Analytics;
import app.core.CacheStore;
import app.core.Logger;
import app.databinding.HomeFragmentBinding;
import app.delegates.FragmentBindings;
import app.model.ContentCategory;
import app.model.EntityType;
import app.search.SearchQueryBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;
import com.miravel.codibook.widget.BannerLayout;
import com.miravel.codibook.widget.EntrySectionView;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import app.extensions.ImageViewKt;

/**
 * Shopping home tab. onRefresh() is the refreshLayout's refresh listener, registered in
 * onViewCreated. Banners and the event are cached under "shopping.banner" and "shopping.event" and
 * reused until onRefresh() clears them.
 */
public final class ShoppingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Property handle passed to bindingDelegate.getValue; index 0 describes the binding getter and
	 * is filled in by the static initializer.
	 */
	static final kotlin.reflect.KProperty[] bindingProperties;

	public static final Companion Companion = new Companion(null);

	private final FragmentViewBindingDelegate bindingDelegate;

	public ShoppingFragment() {
		super(R.layout.fragment_shopping);
		// The factory supplies HomeFragmentBinding.bind for this fragment's view.
		this.bindingDelegate = FragmentBindings.viewBinding(this, ShoppingBindingFactory.INSTANCE);
	}

	private final void hideBanner() {
		if (!isAdded() || getView() == null) {
			return;
		}
		getBinding().banner.setVisibility(View.GONE);
	}

	private final void hideEventBanner() {
		if (!isAdded()) {
			return;
		}
		getBinding().eventBanner.setVisibility(View.GONE);
	}

	/**
	 * Starts both cached-or-network loads, then asks each section to load its items; loadBanners
	 * and loadEvent may return before their network responses arrive.
	 */
	private final void loadContent() {
		loadBanners();
		loadEvent();

		EntrySectionView[] sections = {
			getBinding().bestSellerSection,
			getBinding().saleSection,
			getBinding().newInSection
		};

		for (EntrySectionView section : sections) {
			Intrinsics.checkNotNullExpressionValue(section, "section");
			// These three sections use loadItems with its default count, while recommendSection
			// below gets an explicit count.
			EntrySectionView.loadItems$default(section, 0, 1, null);
		}

		getBinding().recommendSection.loadItems(15);
	}

	private final void showBanners(JSONArray banners) {
		// A null array is ignored, leaving the current banner as it is.
		if (!isAdded() || getView() == null || banners == null) {
			return;
		}

		BannerLayout banner = getBinding().banner;
		Intrinsics.checkNotNullExpressionValue(banner, "binding.banner");
		try {
			banner.stopAutoPlay();
			// The layout gets a fresh copy parsed from the array's text, while the original is
			// what is cached below. A failure in parsing or in setBanners hides the banner and
			// skips caching.
			banner.setBanners(new JSONArray(banners.toString()));

			// An empty list is still cached after hiding, so later loads hide the banner again
			// without a request.
			if (banner.getCount() == 0) {
				hideBanner();
			}
		} catch (JSONException err) {
			Logger.instance.logException("ShoppingFragment", err);
			hideBanner();
			return;
		}

		CacheStore.putArray("shopping.banner", banners);
	}

	private final void showEvent(JSONObject event) {
		if (!isAdded() || getView() == null) {
			return;
		}

		try {
			ImageView eventImage = getBinding().eventImage;
			Intrinsics.checkNotNullExpressionValue(eventImage, "binding.eventImage");
			// The image name is read with optString, which does not throw when it is absent, but
			// title and event_id are required: getString or getInt throws JSONException when
			// either is missing, which hides the event banner and skips caching.
			ImageViewKt.loadImageDefault(eventImage, this, event.optString("mobile_image_name"), null, null, 12, null);
			getBinding().eventTitle.setText(event.getString("title"));

			int eventId = event.getInt("event_id");
			View eventBannerView = getBinding().eventBanner;
			Intrinsics.checkNotNullExpressionValue(eventBannerView, "binding.eventBanner");
			eventBannerView.setVisibility(View.VISIBLE);
			// eventId is captured on each call, so every showEvent rebinds the click to the latest
			// event.
			eventBannerView.setOnClickListener(it -> openEventList(eventId, this, it));
		} catch (JSONException err) {
			Logger.instance.logException("ShoppingFragment", err);
			hideEventBanner();
			return;
		}

		CacheStore.putObject("shopping.event", event);
	}

	/**
	 * Opens the entry list for one event: params come from SearchQueryBuilder with ordering
	 * enabled and the event id, and type is EntityType.EVENT.
	 */
	private static final void openEventList(int eventId, ShoppingFragment fragment, View v) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		SearchQueryBuilder builder = new SearchQueryBuilder().withOrderable(true).withEventId(eventId);
		Intent intent = new Intent(fragment.getActivity(), EntryListActivity.class);
		intent.putExtra("type", EntityType.EVENT);
		intent.putExtra("params", builder.build());
		fragment.startActivity(intent);
	}

	private final void loadBanners() {
		// A cached array skips the request entirely; only onRefresh removes it.
		JSONArray banners = (JSONArray) CacheStore.get("shopping.banner", JSONArray.class);
		if (banners != null) {
			showBanners(banners);
			return;
		}

		final class BannersCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			BannersCallback() {
				super(1);
			}

			@Override
			public Object invoke(Object obj) {
				handleResponse((JsonPayload) obj);
				return Unit.INSTANCE;
			}

			/**
			 * A null payload, a null result from toJsonObject or a missing rows array all hide the
			 * banner; this callback does not stop refreshing.
			 */
			public final void handleResponse(JsonPayload payload) {
				JSONArray rows;
				JSONObject json = payload == null ? null : payload.toJsonObject();
				if (json == null || (rows = json.optJSONArray("rows")) == null) {
					rows = null;
				}
				if (rows == null) {
					hideBanner();
				} else {
					showBanners(rows);
				}
			}
		}
		ApiCall.enqueue(CodibookApi.instance.getBanners(ContentCategory.SHOPPING), new BannersCallback());
	}

	private final void loadEvent() {
		JSONObject event = (JSONObject) CacheStore.get("shopping.event", JSONObject.class);
		if (event != null) {
			showEvent(event);
			return;
		}

		final class EventCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			EventCallback() {
				super(1);
			}

			@Override
			public Object invoke(Object obj) {
				handleResponse((JsonPayload) obj);
				return Unit.INSTANCE;
			}

			public final void handleResponse(JsonPayload payload) {
				// Returns before stopRefreshing when the fragment is gone, so the refresh spinner
				// is only stopped on a live view.
				if (!ShoppingFragment.this.isAdded() || getView() == null) {
					return;
				}

				// Stopped before the row check, so an empty or failed response still ends a
				// refresh, and the previous event banner then stays as it was.
				stopRefreshing();

				JSONArray rows;
				JSONObject row0;
				JSONObject json = payload == null ? null : payload.toJsonObject();
				if (json == null || (rows = json.optJSONArray("rows")) == null) {
					row0 = null;
				} else {
					// The newest event (the first row) is the one shown.
					row0 = rows.optJSONObject(0);
				}
				if (row0 == null) {
					return;
				}

				showEvent(row0);
			}
		}
		ApiCall.enqueue(CodibookApi.instance.getEvents(), new EventCallback());
	}

	/**
	 * Resets both the refreshing state and the container visibility that onRefresh() changed. It does
	 * nothing while the first condition is false.
	 */
	private final void stopRefreshing() {
		if (getBinding().refreshLayout.isRefreshing() && isAdded()) {
			getBinding().refreshLayout.setRefreshing(false);
			getBinding().container.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Clearing both keys makes loadBanners and loadEvent request fresh data.
		String[] cacheKeys = {"shopping.banner", "shopping.event"};
		for (String cacheKey : cacheKeys) {
			CacheStore.remove(cacheKey);
		}

		try {
			loadContent();
			// Hidden after loading starts; EventCallback's call to stopRefreshing makes it visible
			// again.
			getBinding().container.setVisibility(View.INVISIBLE);
		} catch (NullPointerException err) {
			Logger.instance.logException("ShoppingFragment", err);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reported on every start, including returns from other screens.
		Analytics.instance.sendScreen(R.string.screen_shopping);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		// Registers onRefresh, then runs the initial load, which uses any cached banners and
		// event.
		getBinding().refreshLayout.setOnRefreshListener(this);
		loadContent();
	}

	private final HomeFragmentBinding getBinding() {
		return (HomeFragmentBinding) bindingDelegate.getValue(this, bindingProperties[0]);
	}

	public final void scrollToTop() {
		// Public entry point that animates the container back to its top.
		getBinding().container.smoothScrollTo(0, 0);
	}

	public static final class Companion {
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}

	static {
		// Builds the property reference for the binding getter that getBinding passes as
		// bindingProperties[0].
		bindingProperties = new kotlin.reflect.KProperty[]{
			kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ShoppingFragment.class, "binding", "getBinding()Lapp/databinding/HomeFragmentBinding;", 0))
		};
	}
}
