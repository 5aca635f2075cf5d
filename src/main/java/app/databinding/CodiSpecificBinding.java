/*
 * Holds typed references to the thirteen named views under the activity_codi_specific root so the
 * page code reads them as fields. inflate builds the layout with no parent and passes it to bind.
 * bind resolves each view in a fixed order, returning a binding only when all are found and
 * throwing otherwise.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.EntryImage;
import com.miravel.codibook.widget.EntrySectionView;
import com.miravel.codibook.widget.ItemList;
import com.miravel.codibook.widget.ProfileShortcut;

/** The codi page's views (activity_codi_specific); menu, content and comment hold its fragments. */
public final class CodiSpecificBinding implements ViewBinding {
    /**
     * Set by casting the view given to bind to LinearLayout; any other root type fails with
     * ClassCastException, and only after all lookups succeed.
     */
    private final LinearLayout rootView;
    public final ScrollView container;
    public final FrameLayout imageLayout;
    public final EntryImage image;
    public final ProfileShortcut profile;
    public final FrameLayout menu;
    public final FrameLayout content;
    public final LinearLayout codiBuyLayout;
    public final ItemList itemList;
    public final Button codiBuyButton;
    public final FrameLayout comment;
    public final EntrySectionView relations;
    public final EntrySectionView recoItems;
    public final ProgressBar progress;

    /**
     * Private, so instances come only from bind, which has checked that none of the child views is
     * null.
     */
    private CodiSpecificBinding(LinearLayout rootView, ScrollView container, FrameLayout imageLayout, EntryImage image, ProfileShortcut profile, FrameLayout menu, FrameLayout content, LinearLayout codiBuyLayout, ItemList itemList, Button codiBuyButton, FrameLayout comment, EntrySectionView relations, EntrySectionView recoItems, ProgressBar progress) {
        this.rootView = rootView;
        this.container = container;
        this.imageLayout = imageLayout;
        this.image = image;
        this.profile = profile;
        this.menu = menu;
        this.content = content;
        this.codiBuyLayout = codiBuyLayout;
        this.itemList = itemList;
        this.codiBuyButton = codiBuyButton;
        this.comment = comment;
        this.relations = relations;
        this.recoItems = recoItems;
        this.progress = progress;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CodiSpecificBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root's own layout_ attributes have no parent to
        // produce layout parameters from, so whoever adds this root to a hierarchy supplies them.
        return bind(inflater.inflate(R.layout.activity_codi_specific, null, false));
    }

    public static CodiSpecificBinding bind(View rootView) {
        // id is set before the block so the first lookup and the error path share it; each later
        // step overwrites it before searching.
        int id = R.id.container;
        // Lookups run in declaration order and stop at the first miss; the break skips the
        // constructor call and leaves id on that view. If container, imageLayout and image are
        // found but profile is not, the exception names the profile resource.
        missingId: {
            ScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.imageLayout;
            FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }
            id = R.id.image;
            EntryImage image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.profile;
            ProfileShortcut profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }
            id = R.id.menu;
            FrameLayout menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.codiBuyLayout;
            LinearLayout codiBuyLayout = ViewBindings.findChildViewById(rootView, id);
            if (codiBuyLayout == null) {
                break missingId;
            }
            id = R.id.itemList;
            ItemList itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.codiBuyButton;
            Button codiBuyButton = ViewBindings.findChildViewById(rootView, id);
            if (codiBuyButton == null) {
                break missingId;
            }
            id = R.id.comment;
            FrameLayout comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }
            id = R.id.relations;
            EntrySectionView relations = ViewBindings.findChildViewById(rootView, id);
            if (relations == null) {
                break missingId;
            }
            id = R.id.recoItems;
            EntrySectionView recoItems = ViewBindings.findChildViewById(rootView, id);
            if (recoItems == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // Reached only after all thirteen lookups returned non-null views.
            return new CodiSpecificBinding((LinearLayout) rootView, container, imageLayout, image, profile, menu, content, codiBuyLayout, itemList, codiBuyButton, comment, relations, recoItems, progress);
        }
        // getResourceName turns the numeric id into its full resource name for the message; the
        // NullPointerException is unchecked, so callers are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
