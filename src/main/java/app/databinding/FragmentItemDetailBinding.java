/*
 * Binds a fragment_item_detail view tree that a caller has already inflated: there is no inflate
 * here, so bind is the only way in. It resolves the seven named children in declaration order and
 * returns a binding only when every one is found; otherwise it throws with the first missing
 * view's name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.EntrySectionView;
import com.miravel.codibook.widget.ItemContentDetailView;

/** The item page's detail tab (fragment_item_detail): description preview and the related-items sections. */
public final class FragmentItemDetailBinding implements ViewBinding {
    /**
     * Root of the tab; bind casts the given view to the androidx NestedScrollView, so a root of
     * another type, a plain ScrollView included, fails the cast.
     */
    private final NestedScrollView rootView;
    public final LinearLayout imagesLayout;
    public final ItemContentDetailView detailView;
    public final Button detailButton;
    /**
     * Required like every other field; bind fails if the layout lacks the withItemsContainer id,
     * even when withItems itself is present.
     */
    public final FrameLayout withItemsContainer;
    public final EntrySectionView withItems;
    public final EntrySectionView recommendItems;
    public final EntrySectionView brandItems;

    /**
     * Only bind calls this, after checking each child view for null.
     */
    private FragmentItemDetailBinding(NestedScrollView rootView, LinearLayout imagesLayout, ItemContentDetailView detailView, Button detailButton, FrameLayout withItemsContainer, EntrySectionView withItems, EntrySectionView recommendItems, EntrySectionView brandItems) {
        this.rootView = rootView;
        this.imagesLayout = imagesLayout;
        this.detailView = detailView;
        this.detailButton = detailButton;
        this.withItemsContainer = withItemsContainer;
        this.withItems = withItems;
        this.recommendItems = recommendItems;
        this.brandItems = brandItems;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentItemDetailBinding bind(View rootView) {
        // The first id is set as the variable's initial value; every later step reassigns it just
        // before searching.
        int id = R.id.imagesLayout;
        // A break from any check jumps to the throw after the block. If imagesLayout, detailView
        // and detailButton are found but withItemsContainer is not, id is R.id.withItemsContainer
        // and the message carries that name; the three views after it are never searched for.
        missingId: {
            LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (imagesLayout == null) {
                break missingId;
            }
            id = R.id.detailView;
            ItemContentDetailView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }
            id = R.id.detailButton;
            Button detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }
            id = R.id.withItemsContainer;
            FrameLayout withItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (withItemsContainer == null) {
                break missingId;
            }
            id = R.id.withItems;
            EntrySectionView withItems = ViewBindings.findChildViewById(rootView, id);
            if (withItems == null) {
                break missingId;
            }
            id = R.id.recommendItems;
            EntrySectionView recommendItems = ViewBindings.findChildViewById(rootView, id);
            if (recommendItems == null) {
                break missingId;
            }
            id = R.id.brandItems;
            EntrySectionView brandItems = ViewBindings.findChildViewById(rootView, id);
            if (brandItems == null) {
                break missingId;
            }
            return new FragmentItemDetailBinding((NestedScrollView) rootView, imagesLayout, detailView, detailButton, withItemsContainer, withItems, recommendItems, brandItems);
        }
        // getResourceName converts the id to its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
