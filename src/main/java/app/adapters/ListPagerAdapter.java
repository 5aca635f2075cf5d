/*
 * Shows a list of ready-made Views as ViewPager pages, where each View also serves as its own page
 * key. instantiateItem adds the listed view to the container, isViewFromObject matches by
 * identity, and destroyItem removes it again. Replacing or clearing the list calls
 * notifyDataSetChanged, and getItemPosition then drops pages no longer listed.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so the pager shows no pages until setItems is called.
     */
    private List items = CollectionsKt.emptyList();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) this.items.get(position);
        container.addView(view);
        return view;
    }

    public final void clearItems() {
        this.items = CollectionsKt.emptyList();
        notifyDataSetChanged();
    }

    public final void setItems(List data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // A page view no longer in the list goes on notifyDataSetChanged, so new items are shown.
        int position = this.items.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
