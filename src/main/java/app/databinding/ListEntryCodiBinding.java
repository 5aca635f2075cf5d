/*
 * Binds the view tree of one list entry under a LinearLayout root. The tree holds description and
 * like-count texts, an entry image, a like button, a more-items list, a profile shortcut and a
 * status row. inflate builds the tree from the list_entry_codi layout and hands it to bind. bind
 * resolves every child by ID and either builds the binding or throws, naming the first missing
 * child. Callers then read the public fields directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.EntryImage;
import com.miravel.codibook.widget.LikeButton;
import com.miravel.codibook.widget.MoreItemList;
import com.miravel.codibook.widget.ProfileShortcut;

public final class ListEntryCodiBinding implements ViewBinding {

    public final TextView description;
    public final EntryImage image;
    public final LikeButton likeButton;
    public final TextView likeCount;
    public final MoreItemList moreItemList;
    public final ProfileShortcut shortcut;
    public final LinearLayout statusLayout;
    private final LinearLayout root;

    private ListEntryCodiBinding(LinearLayout rootView, TextView description, EntryImage image, LikeButton likeButton, TextView likeCount, MoreItemList moreItemList, ProfileShortcut shortcut, LinearLayout statusLayout) {
        this.root = rootView;
        this.description = description;
        this.image = image;
        this.likeButton = likeButton;
        this.likeCount = likeCount;
        this.moreItemList = moreItemList;
        this.shortcut = shortcut;
        this.statusLayout = statusLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Each lookup runs only if the previous one succeeded, so exactly one missing view is reported
     * even when several are absent.
     */
    public static ListEntryCodiBinding bind(View rootView) {
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
        // Starts at the first ID checked, and each else branch overwrites it with the ID whose
        // lookup failed. A full match returns before reaching the throw, so the value is read only
        // on failure.
        int missingId = R.id.description;
        if (descriptionView != null) {
            EntryImage entryImage = (EntryImage) ViewBindings.findChildViewById(rootView, R.id.image);
            if (entryImage != null) {
                LikeButton likeButton = (LikeButton) ViewBindings.findChildViewById(rootView, R.id.likeButton);
                if (likeButton != null) {
                    TextView likeCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.likeCount);
                    if (likeCount != null) {
                        MoreItemList moreItemList = (MoreItemList) ViewBindings.findChildViewById(rootView, R.id.moreItemList);
                        if (moreItemList != null) {
                            ProfileShortcut profileShortcut = (ProfileShortcut) ViewBindings.findChildViewById(rootView, R.id.shortcut);
                            if (profileShortcut != null) {
                                // The Java field is statusLayout, but the layout ID it is looked
                                // up by is status_layout.
                                LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.status_layout);
                                if (statusLayout != null) {
                                    return new ListEntryCodiBinding((LinearLayout) rootView, descriptionView, entryImage, likeButton, likeCount, moreItemList, profileShortcut, statusLayout);
                                }
                                missingId = R.id.status_layout;
                            } else {
                                missingId = R.id.shortcut;
                            }
                        } else {
                            missingId = R.id.moreItemList;
                        }
                    } else {
                        missingId = R.id.likeCount;
                    }
                } else {
                    missingId = R.id.likeButton;
                }
            } else {
                missingId = R.id.image;
            }
        }
        // Reached only when some lookup failed. getResourceName turns the numeric ID into its full
        // resource name for the message. For example, when description, image and likeButton were
        // found but likeCount was not, the likeCount name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with attachToParent false so the inflater itself never attaches the view, then adds
     * it to parent only when asked. parent must be non-null whenever attachToParent is true, or
     * addView fails.
     */
    public static ListEntryCodiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_entry_codi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
