/*
 * Binds a LinearLayout root that holds one required ImageViewer.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ImageViewer;

public final class ViewerBinding implements ViewBinding {

    public final ImageViewer viewer;
    private final LinearLayout root;

    private ViewerBinding(LinearLayout rootView, ImageViewer viewer) {
        this.root = rootView;
        this.viewer = viewer;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ViewerBinding bind(View rootView) {
        // With a single required child there is no missingId variable. The viewer ID is named
        // directly when the lookup returns null, and the root is cast only after the child was
        // found.
        ImageViewer imageViewer = (ImageViewer) ViewBindings.findChildViewById(rootView, R.id.viewer);
        if (imageViewer != null) {
            return new ViewerBinding((LinearLayout) rootView, imageViewer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewer)));
    }
}
