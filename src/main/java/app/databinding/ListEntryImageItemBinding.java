/*
 * Binds one shop item entry under a LinearLayout root. The entry has an image with a placeholder
 * inside a frame layout, a like button, a tag list, and text views for title, shop title, price
 * and original price. inflate builds the tree from list_entry_image_item and passes it to bind.
 * bind checks each of the nine children in turn and either builds the binding or throws for the
 * first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.LikeButton;
import com.miravel.codibook.widget.TagList;

public final class ListEntryImageItemBinding implements ViewBinding {

    public final ImageView image;
    public final FrameLayout imageLayout;
    public final LikeButton likeButton;
    public final TextView originPrice;
    public final ImageView placeHolder;
    public final TextView price;
    public final TextView shopTitle;
    public final TagList tagList;
    public final TextView title;
    private final LinearLayout root;

    private ListEntryImageItemBinding(LinearLayout rootView, ImageView image, FrameLayout imageLayout, LikeButton likeButton, TextView originPrice, ImageView placeHolder, TextView price, TextView shopTitle, TagList tagList, TextView title) {
        this.root = rootView;
        this.image = image;
        this.imageLayout = imageLayout;
        this.likeButton = likeButton;
        this.originPrice = originPrice;
        this.placeHolder = placeHolder;
        this.price = price;
        this.shopTitle = shopTitle;
        this.tagList = tagList;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * The nested checks stop at the first absent child, and the constructor runs only after all
     * nine lookups succeed, so no binding is ever half filled.
     */
    public static ListEntryImageItemBinding bind(View rootView) {
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
        // Holds the ID reported on failure, and the else branch paired with each check replaces
        // it. For example, if image, imageLayout, likeButton, originPrice and placeHolder are
        // found but price is missing, the price ID ends up here.
        int missingId = R.id.image;
        if (image != null) {
            FrameLayout imageLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.imageLayout);
            if (imageLayout != null) {
                LikeButton likeButton = (LikeButton) ViewBindings.findChildViewById(rootView, R.id.likeButton);
                if (likeButton != null) {
                    TextView originPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.originPrice);
                    if (originPrice != null) {
                        ImageView placeHolder = (ImageView) ViewBindings.findChildViewById(rootView, R.id.placeHolder);
                        if (placeHolder != null) {
                            TextView price = (TextView) ViewBindings.findChildViewById(rootView, R.id.price);
                            if (price != null) {
                                TextView shopTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.shopTitle);
                                if (shopTitle != null) {
                                    TagList tagList = (TagList) ViewBindings.findChildViewById(rootView, R.id.tagList);
                                    if (tagList != null) {
                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                        if (title != null) {
                                            // The root itself is cast to LinearLayout without any
                                            // lookup. A root of another type therefore fails with
                                            // ClassCastException rather than the missing-view
                                            // message.
                                            return new ListEntryImageItemBinding((LinearLayout) rootView, image, imageLayout, likeButton, originPrice, placeHolder, price, shopTitle, tagList, title);
                                        }
                                        missingId = R.id.title;
                                    } else {
                                        missingId = R.id.tagList;
                                    }
                                } else {
                                    missingId = R.id.shopTitle;
                                }
                            } else {
                                missingId = R.id.price;
                            }
                        } else {
                            missingId = R.id.placeHolder;
                        }
                    } else {
                        missingId = R.id.originPrice;
                    }
                } else {
                    missingId = R.id.likeButton;
                }
            } else {
                missingId = R.id.imageLayout;
            }
        }
        // getResourceName converts the stored numeric ID into its full resource name, so the
        // message points at the exact layout entry that is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates detached and adds the view to parent only when attachToParent is true. In that case
     * parent must be non-null, and the view is attached before bind validates its children.
     */
    public static ListEntryImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_entry_image_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
