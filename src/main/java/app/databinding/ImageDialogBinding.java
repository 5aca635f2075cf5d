/*
 * Binds the image dialog layout, a FrameLayout root with a close button, a content FrameLayout and
 * a progress widget, to typed fields. Only bind is offered, so the caller inflates the layout and
 * passes its root in; bind then looks up the three children in order and throws naming the first
 * one absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ProgressBar;

public final class ImageDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final FrameLayout content;

    /**
     * This ProgressBar is imported from the app's own widget package, not the platform class of
     * the same name.
     */
    @NonNull
    public final ProgressBar progress;

    private ImageDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
            @NonNull FrameLayout content, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.content = content;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                // Reached with id set to R.id.progress when the close button and content exist but
                // the progress view does not.
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a FrameLayout.
            return new ImageDialogBinding((FrameLayout) rootView, closeButton, content, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
