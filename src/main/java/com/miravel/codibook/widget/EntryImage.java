package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.GlideHelper;
import app.model.TargetType;

import com.miravel.codibook.R;

/**
 * Common size layout for both Codi and Item images.
 */
public final class EntryImage extends AppCompatImageView {

    /**
     * Sets the image for entry.
     * @param url The URL of the image.
     */
    public void setImage(String url, TargetType targetType) {
        // A null or empty URL returns early, leaving the previous image and padding in place.
        if (url == null || url.length() == 0) return;
        // Common padding
        int padding = 0;
        int resourceId;
        if (targetType == TargetType.CODI) {
            padding = 8;
            resourceId = R.drawable.placeholder_codi;
        } else {
            // CODI padding is 8 raw pixels, while other types use 25 dp converted to pixels. For
            // example, density 3 gives 75 px.
            padding = (int)(25 * getResources().getDisplayMetrics().density);
            resourceId = R.drawable.placeholder_item;
        }
        // Set equal padding on the left and right sides only.
        setPadding(padding, 0, padding, 0);
        GlideHelper.getRequestManager(getContext()).load(url)
                .placeholder(resourceId)
                .centerInside()
                .into(this);
    }

    public EntryImage(Context context, AttributeSet attrs) {
        // Without an explicit style attribute, entryImageStyle supplies the defaults.
        this(context, attrs, R.attr.entryImageStyle);
    }

    public EntryImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static {
        Companion = new Companion();
    }

    public static final class Companion {

        private Companion() {}
    }

    public static final Companion Companion;
}
