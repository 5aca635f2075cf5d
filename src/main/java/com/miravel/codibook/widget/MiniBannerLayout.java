/*
 * Shows one randomly chosen mini banner. On construction it takes the banner list from the cache,
 * or fetches MOBILE_MINI banners from the API and caches the returned rows. The chosen banner adds
 * a centered spinner, then a full-width image a quarter of the screen width tall, and makes the
 * whole layout open the banner link. An empty list hides the layout.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.config.DeviceInfo;
import app.config.DisplayUtils;
import app.config.InnerWebLauncher;
import app.core.CacheStore;
import app.core.Logger;
import app.core.UrlRouter;
import app.extensions.ImageViewKt;
import app.extensions.NumberKt;
import app.extensions.ViewExtensions;
import app.model.ContentCategory;

import com.miravel.codibook.R;

import kotlin.Unit;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MiniBannerLayout extends FrameLayout {
    public MiniBannerLayout(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, -1);
    }
    public MiniBannerLayout(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        ViewExtensions.excludeEdgeGestures(this);
        loadBanners();
    }
    private void addBannerImage(String url) {
        if (url == null) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getBannerHeight());
        imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        addView(imageView, params);
        Context context = getContext();
        ImageViewKt.loadImage(imageView, context, url, null, null);
    }
    private void addProgressBar() {
        // The spinner is a 30 dp square with the same amount of top and bottom padding.
        int px = NumberKt.dpToPx(30);
        Context context = getContext();
        ProgressBar progressBar = new ProgressBar(context, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, px);
        params.gravity = Gravity.CENTER;
        progressBar.setPadding(0, px, 0, px);
        addView(progressBar, params);
    }
    private void loadBanners() {
        // Uses the "miniBanner" key, the same key the fetch below writes to, so later layouts can
        // reuse the stored rows.
        Object cached = CacheStore.get("miniBanner", JSONArray.class);
        if (cached != null) {
            showRandomBanner((JSONArray) cached);
            return;
        }
        ApiCall.enqueue(CodibookApi.instance.getBanners(ContentCategory.MOBILE_MINI), (JsonPayload jsonPayload) -> {
            JSONArray rows;
            rows = null;
            if (jsonPayload != null) {
                JSONObject jsonObject = jsonPayload.toJsonObject();
                if (jsonObject != null) {
                    rows = jsonObject.optJSONArray("rows");
                }
            }
            // A missing payload or missing rows adds nothing and leaves the layout visible but
            // empty; only an empty array hides it.
            if (rows == null) {
                return Unit.INSTANCE;
            }
            showRandomBanner(rows);
            // The rows are stored after they are displayed, so later layouts can skip the request.
            CacheStore.put("miniBanner", rows);
            return Unit.INSTANCE;
        });
    }
    private void showRandomBanner(JSONArray banners) {
        if (banners == null || banners.length() == 0) {
            setVisibility(GONE);
            return;
        }
        // nextInt gives an index from 0 to n minus 1, so four rows give 0 to 3.
        int random = new Random().nextInt(banners.length());
        try {
            JSONObject banner = banners.getJSONObject(random);
            // getString throws JSONException when a key is missing. That happens before anything
            // is added, so a bad row leaves the layout empty and only logs.
            String imageUrl = banner.getString("image_url_mobile");
            String linkUrl = banner.getString("link_url");
            // The image is added after the spinner, so it is drawn above it, and its transparent
            // background lets the spinner show through until the picture arrives.
            addProgressBar();
            addBannerImage(imageUrl);
            setOnClickListener(view -> onBannerClick(this, linkUrl, view));
        } catch (JSONException ex) {
            Logger.instance.logException("MiniBannerLayout", ex);
        }
    }
    private static void onBannerClick(MiniBannerLayout miniBannerLayout, String url, View view) {
        // UrlRouter is tried first, and a true result means it handled the URL; otherwise the link
        // opens in the in-app web view.
        if (UrlRouter.instance.openUrl(miniBannerLayout.getContext(), url)) {
            return;
        }
        InnerWebLauncher innerWebLauncher = InnerWebLauncher.INSTANCE;
        Context context = miniBannerLayout.getContext();
        innerWebLauncher.openUrl(context, url);
    }
    private int getBannerHeight() {
        // A screen 1080 px wide gives a banner 270 px tall.
        return DisplayUtils.INSTANCE.getScreenSize(getContext()).getWidth() / 4;
    }
    final public void updateHeight() {
        // Only tablets have their height reset here, and on phones the layout params are left
        // unchanged.
        if (!DeviceInfo.isTablet()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // When no params exist yet, new match_parent by wrap_content params are made before
            // the height is overridden.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = getBannerHeight();
        setLayoutParams(layoutParams);
    }
    public static final class Companion {
        private Companion() { }
    }
    public static final Companion Companion = new Companion();
}
