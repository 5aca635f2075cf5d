/*
 * Menu labels that each carry a string resource id, which getTitle turns into display text.
 */
package app.model;

import android.content.Context;

import com.miravel.codibook.R;

public enum MenuLabel {
    FOLLOWER(R.string.follower),
    FRIEND(R.string.following),
    CODI_LIKE(R.string.likes),
    ITEM_LIKE(R.string.likes),
    SEARCH(R.string.search);

    private final int titleResId;

    MenuLabel(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * CODI_LIKE and ITEM_LIKE share R.string.likes, so both return the same title.
     */
    public final String getTitle(Context context) {
        return context.getResources().getString(titleResId);
    }
}
