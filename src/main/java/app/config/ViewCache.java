/*
 * Caches child views inside a parent view's tag, as a SparseArray keyed by view id. Repeated
 * lookups on a reused view then skip findViewById after the first hit for each id.
 */
package app.config;

import android.util.SparseArray;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewCache {

    public static final ViewCache INSTANCE = new ViewCache();

    private ViewCache() {
    }

    public final View findCachedView(View convertView, int id) {
        Intrinsics.checkNotNullParameter(convertView, "convertView");

        Object tag = convertView.getTag();
        // A tag that is not a SparseArray is not reused; a fresh cache replaces it below.
        SparseArray viewHolder = tag instanceof SparseArray ? (SparseArray) tag : null;

        if (viewHolder == null) {
            viewHolder = new SparseArray();
        }

        View childView = (View) viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            // Throws when no child has this id, so the id must exist in the parent's layout.
            Intrinsics.checkNotNullExpressionValue(childView, "convertView.findViewById(id)");
        }

        convertView.setTag(viewHolder);
        viewHolder.put(id, childView);

        return childView instanceof View ? childView : null;
    }

}
