/*
 * Displays a list of image URLs in one of two layouts chosen by orientation. Horizontal is a
 * ViewPager of zoomable images with a circle indicator. Vertical is a WebView that loads a zoom
 * page from a string resource, and ImageViewerPageClient feeds the URLs into that page. The
 * orientation comes from the viewerOrientation attribute and decides which layout is inflated.
 * Calling setOrientation re-inflates the layout and drops any images already shown, so setImages
 * must be called again after each orientation change.
 */
package com.miravel.codibook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.GlideHelper;

import com.miravel.codibook.R;

import com.jsibbold.zoomage.ZoomageView;

import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ImageViewer extends RelativeLayout {
    private Orientation orientation;
    /**
     * The indicator is hidden when there are zero or one URLs, because there is nothing to page
     * through.
     */
    private void setHorizontalImages(List<String> urls) {
        ViewPager pager = findViewById(R.id.pager);
        CircleIndicator indicator = findViewById(R.id.indicator);
        pager.setAdapter(new ImagePagerAdapter(urls));
        indicator.setViewPager(pager);
        if (urls.size() <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void setVerticalImages(List<String> urls) {
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden, and the wide
        // viewport with overview mode fits the page to the view width.
        WebView webView = findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // The URLs cannot be pushed yet, because the page's loadImage function does not exist
        // until loading ends, so the client sends them from onPageFinished.
        webView.loadUrl(webView.getContext().getString(R.string.url_image_viewer_zoom));
        webView.setWebViewClient(new ImageViewerPageClient(urls, webView));
    }
    private void inflateLayout() {
        // VERTICAL picks the vertical layout, and HORIZONTAL or null picks the horizontal one.
        int layoutResourceId = orientation == Orientation.VERTICAL ? R.layout.widget_image_viewer_vertical : R.layout.widget_image_viewer_horizontal;
        // Old children are removed first so that switching orientation does not stack two layouts
        // inside this view.
        removeAllViews();
        inflate(getContext(), layoutResourceId, this);
    }
    public void setImages(List<String> urls) {
        // The views looked up by each branch exist only in the layout inflated for the current
        // orientation.
        if (orientation == Orientation.VERTICAL) {
            setVerticalImages(urls);
        } else {
            setHorizontalImages(urls);
        }
    }
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        inflateLayout();
        invalidate();
        requestLayout();
    }
    public enum Orientation {
        HORIZONTAL,
        VERTICAL,
    }
    public ImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    public ImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageViewer, defStyleAttr, 0);
        try {
            // The attribute is used as an index into values(), so 0 is HORIZONTAL and 1 is
            // VERTICAL, and a missing attribute gives 0.
            orientation = Orientation.values()[a.getInt(R.styleable.ImageViewer_viewerOrientation, 0)];
        } finally {
            // The TypedArray is recycled in finally, so it is released even if the lookup throws.
            a.recycle();
        }
        inflateLayout();
    }
    @SuppressWarnings("FieldCanBeLocal")
    private final class ImagePagerAdapter extends PagerAdapter {
        /**
         * This is a raw list whose items are cast to String when a page is built.
         */
        private final List urls;
        private final ArrayList views = new ArrayList();
        public ImagePagerAdapter(List urls) {
            this.urls = urls;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url;
            url = (String) urls.get(position);
            ZoomageView imageView = new ZoomageView(ImageViewer.this.getContext());
            // Glide scales the image to fit centered, and override(2048) sets a 2048 by 2048 pixel
            // target size.
            GlideHelper.getRequestManager(ImageViewer.this.getContext()).load(url).fitCenter().override(2048).into(imageView);
            // Each page fills the whole pager.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(imageView);
            return imageView;
        }
        @Override
        public int getCount() { return urls.size(); }
        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed by reference, both from the container and from the tracking
            // list.
            container.removeView((ZoomageView) object);
            views.remove(object);
        }
    }
    public static final class Companion {
        private Companion() { }
    }
    public static final Companion Companion = new Companion();
}
