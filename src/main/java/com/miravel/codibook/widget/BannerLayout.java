package com.miravel.codibook.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.adapters.ListPagerAdapter;
import app.config.InnerWebLauncher;
import app.core.UrlRouter;
import app.databinding.LayoutBannerBinding;
import app.extensions.ImageViewKt;
import app.extensions.JsonObjectKt;
import app.extensions.ViewExtensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerLayout extends FrameLayout {

    /** The banner layout's view binding. */
    private final LayoutBannerBinding binding;
    /** The banner adapter. */
    private final ListPagerAdapter bannerAdapter = new ListPagerAdapter();

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = LayoutBannerBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        ViewPager pager = binding.viewPager;
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Height is the full display width divided by BANNER_RATIO, not this view's own width. For
        // example, a 1080 px wide display gives 1080 / 1.6 = 675 px.
        layoutParams.height = (int)(widthPixels / BANNER_RATIO);
        pager.setLayoutParams(layoutParams);
        pager.requestLayout();
        pager.setAdapter(bannerAdapter);
        // The container stays invisible until 500 ms after setBanners, so there is time for banner
        // images to load.
        binding.container.setVisibility(View.INVISIBLE);

        ViewExtensions.excludeEdgeGestures(this);
    }

    /** Number of banner items. */
    public int getCount() {
        return bannerAdapter.getCount();
    }

    /**
     * Opens the given URL through the {@link UrlRouter}, falling back to the web launcher
     * when the router does not handle it.
     * @param url The URL to be opened.
     */
    private void openUrl(String url) {
        // The web launcher is used only when the router returns false.
        if (UrlRouter.instance.openUrl(getContext(), url)) {
            // Do nothing
        } else {
            InnerWebLauncher.INSTANCE.openUrl(getContext(), url);
        }
    }

    /**
     * Sets the banner list.
     * @param list The list of banners (i.e. images).
     */
    public void setBanners(JSONArray list) {
        try {
            int length = list.length();
            // The view is set to GONE here, and a later non-empty call shows it again.
            if (length == 0) {
                // If no banners, hide
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);

            List<View> layouts = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject banner = list.getJSONObject(i);
                // A banner without link_url throws here and is rethrown unchecked, so no banner
                // from this call reaches the adapter.
                String url = banner.getString(LINK_URL);
                String imageUrl = JsonObjectKt.optString(banner, IMAGE_URL_MOBILE);
                // Banners without a mobile image are skipped, so the page count can be lower than
                // the array length. If every banner is skipped, the adapter ends up empty but the
                // view is not hidden.
                if (imageUrl != null) {
                    // Display image
                    FrameLayout container = new FrameLayout(getContext());
                    container.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // Add the place holder
                    View placeHolder = new PlaceHolder(getContext());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    placeHolder.setLayoutParams(params);

                    // Load image from URL
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image.setOnClickListener(v -> openUrl(url));
                    ImageViewKt.loadImageDefault(image, image.getContext(), imageUrl, null, null, 12, null);
                    // Add layout
                    container.addView(placeHolder);
                    container.addView(image);
                    layouts.add(container);
                }
            }
            // Banner order is reshuffled on every call, so it never follows the server order.
            Collections.shuffle(layouts);
            bannerAdapter.setItems(layouts);

            binding.indicator.setViewPager(binding.viewPager);

            // Require a delay since banner images may not be quick to load
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Make views visible
                binding.container.setVisibility(View.VISIBLE);
            }, 500L);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /** Clears the banner adapter. */
    public void stopAutoPlay() {
        bannerAdapter.clearItems();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged;
        // the return type only lets callers write "throw".
        throw (T) thrown;
    }

    static {
        Companion = new Companion();
    }

    /** Static fields. */
    public static final class Companion {

        private Companion() {}
    }

    //
    // Constants
    //

    /** Width-to-height ratio of a banner. */
    private static final double BANNER_RATIO = 1.6;
    /** The JSON key for banner URL. */
    private static final String LINK_URL = "link_url";
    /** The JSON key for image URL for mobile. */
    private static final String IMAGE_URL_MOBILE = "image_url_mobile";

    /** The Companion object. */
    public static final Companion Companion;
}
