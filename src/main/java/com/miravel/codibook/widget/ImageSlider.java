/*
 * A swipeable image pager with a page indicator. setImages builds one EntryImage per URL string
 * and hands the finished views to SliderAdapter, which adds and removes those same views as pages
 * instead of inflating new ones. It then links the indicator to the pager, shows the container and
 * hides the progress bar. Giving the adapter a new list makes the pager drop every existing page
 * and rebuild from that list.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.databinding.WidgetImageSliderBinding;
import app.extensions.ViewExtensions;
import app.model.TargetType;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class ImageSlider extends FrameLayout {

    public static final Companion Companion = new Companion(null);
    private final WidgetImageSliderBinding binding;
    private final SliderAdapter adapter;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Holds the views for all pages; with no list set the count is 0.
     */
    private static final class SliderAdapter extends PagerAdapter {
        private List images;

        @Override
        public int getCount() {
            List list = this.images;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            List list = this.images;
            ImageView it = list != null ? (ImageView) list.get(position) : null;
            ImageView imageView = it;
            if (it == null) {
                imageView = new ImageView(viewGroup.getContext());
            }
            viewGroup.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // Only detaches the view; it stays in the list and is added again if the page is
            // revisited.
            viewGroup.removeView((ImageView) object);
        }

        // Pages of an earlier list are dropped, so the pager builds the new list's pages.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Replaces the whole list and notifies the pager, which then drops its old pages because
         * getItemPosition returns POSITION_NONE.
         */
        public final void setItems(List data) {
            this.images = data;
            notifyDataSetChanged();
        }
    }

    public ImageSlider(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ImageSlider(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? -1 : defStyleAttr);
    }

    public ImageSlider(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        WidgetImageSliderBinding inflate = WidgetImageSliderBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
        this.adapter = new SliderAdapter();
        this.binding.imageViewPager.setAdapter(this.adapter);
    }

    /**
     * images must hold String URLs, because each element is cast to String in the loop. Each one
     * becomes an EntryImage loaded with the given target type.
     */
    public final void setImages(List images, TargetType type) {
        WidgetImageSliderBinding binding = this.binding;
        ArrayList items = new ArrayList();
        for (String url : (List<String>) images) {
            Context context = getContext();
            EntryImage image = new EntryImage(context, null);
            image.setImage(url, type);
            items.add(image);
        }
        // With zero or one image the indicator is hidden but keeps its space.
        if (images.size() <= 1) {
            binding.indicator.setVisibility(View.INVISIBLE);
        } else {
            binding.indicator.setVisibility(View.VISIBLE);
        }
        this.adapter.setItems(items);
        // The indicator is linked after the adapter holds the new list.
        binding.indicator.setViewPager(binding.imageViewPager);
        binding.container.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }
}
