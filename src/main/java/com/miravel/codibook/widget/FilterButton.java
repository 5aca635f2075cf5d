/*
 * A filter button whose label is its type's name (brand, category, colour or size), optionally
 * followed by a chosen value or a colour swatch, and which holds the chosen filter as an Intent.
 * The selected state lives on the inner button, and isActive needs both that state and stored
 * data. A click reports the current selected state to the listener; if the button was selected, it
 * is then cleared back to its default label with no data. Selecting the button and storing data
 * are left to the caller through setSelected and setData.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.ButtonFilterBinding;
import app.extensions.NumberKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterButton extends RelativeLayout {

    public static final Companion Companion = new Companion(null);
    private final ButtonFilterBinding binding;
    private OnFilterChangedListener listener;
    private Intent data;
    private FilterType filterType;

    public interface OnFilterChangedListener {
        void onFilterChanged(FilterButton view, boolean selected);
    }

    public enum FilterType {
        Brand,
        Category,
        Color,
        Size
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() { }
    }

    /**
     * Undoes everything setTitle(int) and setData add: deselects, removes the swatch and its
     * padding, drops data and restores the plain type label.
     */
    private final void reset() {
        this.binding.button.setSelected(false);
        this.binding.button.setCompoundDrawablePadding(0);
        this.binding.colorBox.setVisibility(View.GONE);
        this.data = null;
        setTitle$default(this, null, 1, null);
    }

    /**
     * The listener sees the state from before any reset, so clicking a selected button reports
     * true and then clears it. Clicking an unselected button reports false and changes nothing
     * here.
     */
    private final void notifyListener() {
        OnFilterChangedListener onFilterChangedListener = this.listener;
        if (onFilterChangedListener != null) {
            onFilterChangedListener.onFilterChanged(this, isSelected());
        }
        if (isSelected()) {
            reset();
        }
    }

    /**
     * Called from the constructor after binding is inflated, because setting the default title and
     * the click listener both use binding.
     */
    private final void init(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FilterButton);
        // Filter type comes from the enum position in filterType, defaulting to Brand, so the
        // enum order must match the layouts.
        this.filterType = FilterType.values()[obtainStyledAttributes.getInt(R.styleable.FilterButton_filterType, 0)];
        obtainStyledAttributes.recycle();
        setTitle$default(this, null, 1, null);
        this.binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                FilterButton.onButtonClick(FilterButton.this, clickedView);
            }
        });
    }

    private static final void onButtonClick(FilterButton filterButton, View view) {
        filterButton.notifyListener();
    }

    private final String getDefaultTitle() {
        FilterType filterType = this.filterType;
        String title = null;
        if (filterType == FilterType.Brand) {
            title = getContext().getString(R.string.brand);
        } else if (filterType == FilterType.Category) {
            title = getContext().getString(R.string.category);
        } else if (filterType == FilterType.Color) {
            title = getContext().getString(R.string.color);
        } else if (filterType == FilterType.Size) {
            title = getContext().getString(R.string.size);
        }
        return title;
    }

    /**
     * Passes mask 4, so the bridge below keeps attributeSet and uses -1 as defStyleAttr.
     */
    public FilterButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FilterButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? -1 : defStyleAttr);
    }

    public FilterButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ButtonFilterBinding inflate = ButtonFilterBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
        init(context, attributeSet);
    }

    public final ButtonFilterBinding getBinding() {
        return this.binding;
    }

    public final Intent getData() {
        return this.data;
    }

    public final FilterType getFilterType() {
        return this.filterType;
    }

    public final OnFilterChangedListener getListener() {
        return this.listener;
    }

    public final boolean isActive() {
        // A button that is selected but has no data, or has data but is not selected, counts as
        // inactive.
        return isSelected() && this.data != null;
    }

    @Override
    public boolean isSelected() {
        // Selection is read from and written to the inner button, not this layout, so the two
        // overrides stay consistent.
        return this.binding.button.isSelected();
    }

    public final void setData(Intent intent) {
        this.data = intent;
    }

    public final void setListener(OnFilterChangedListener onFilterChangedListener) {
        this.listener = onFilterChangedListener;
    }

    @Override
    public void setSelected(boolean selected) {
        this.binding.button.setSelected(selected);
    }

    /**
     * Shows a colour swatch instead of a text value: the label becomes the type name plus " : "
     * followed by an empty value, and the text gets 50dp of drawable padding beside the swatch.
     */
    public final void setTitle(int color) {
        setTitle("");
        this.binding.colorBox.setBackgroundColor(color);
        this.binding.colorBox.setVisibility(View.VISIBLE);
        this.binding.button.setCompoundDrawablePadding(NumberKt.dpToPx(50));
    }

    /**
     * Default-argument bridge: bit 1 of mask replaces title with null, so the call shows only the
     * type name.
     */
    public static void setTitle$default(FilterButton filterButton, String title, int mask, Object marker) {
        if ((mask & 1) != 0) {
            title = null;
        }
        filterButton.setTitle(title);
    }

    public final void setTitle(String value) {
        // A non-null value is appended after " : ", e.g. "M" gives the type name, then " : M".
        // Null leaves just the type name. The colour swatch is not touched here.
        String title = getDefaultTitle();
        if (value != null) {
            title = title + " : " + value;
        }
        this.binding.button.setText(title);
    }
}
