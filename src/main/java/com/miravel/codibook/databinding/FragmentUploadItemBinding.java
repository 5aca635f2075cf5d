/*
 * Binds the item upload layout's four views by id and exposes them together with the root
 * ScrollView. bind looks the children up in order. The first one not found breaks out of the
 * labeled block with id still holding its resource id, so the NullPointerException names exactly
 * that view. The root passed in must be a ScrollView, or the cast fails.
 */
package com.miravel.codibook.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.miravel.codibook.R;

/** The item upload screen's views (fragment_upload_item). */
public final class FragmentUploadItemBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView uploadImage;
    public final CheckBox transparentCheckbox;
    public final Spinner categorySpinner;
    public final FormEditText nameText;

    private FragmentUploadItemBinding(ScrollView rootView, ImageView uploadImage, CheckBox transparentCheckbox,
            Spinner categorySpinner, FormEditText nameText) {
        this.rootView = rootView;
        this.uploadImage = uploadImage;
        this.transparentCheckbox = transparentCheckbox;
        this.categorySpinner = categorySpinner;
        this.nameText = nameText;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentUploadItemBinding bind(View rootView) {
        // id is set before each lookup, so it names the view being searched when the block is
        // left.
        int id = R.id.uploadImage;
        missingId: {
            ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
            if (uploadImage == null) {
                break missingId;
            }
            id = R.id.transparentCheckbox;
            CheckBox transparentCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (transparentCheckbox == null) {
                break missingId;
            }
            id = R.id.categorySpinner;
            Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }
            id = R.id.nameText;
            FormEditText nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded; the cast throws ClassCastException for
            // a root that is not a ScrollView.
            return new FragmentUploadItemBinding((ScrollView) rootView, uploadImage, transparentCheckbox, categorySpinner, nameText);
        }
        // Example: a layout without nameText arrives here with id = R.id.nameText, and the message
        // carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
