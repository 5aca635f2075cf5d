/*
 * Binds an already inflated fragment_specific_menu view: bind finds likeButton, shareButton and
 * downloadButton in that order and returns a binding only if all three are present.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.LikeButton;

/** The codi page's action row (fragment_specific_menu): like, share, download. */
public final class FragmentSpecificMenuBinding implements ViewBinding {
    /**
     * bind casts the passed root to LinearLayout, so another root type fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final LikeButton likeButton;
    public final Button shareButton;
    public final Button downloadButton;

    private FragmentSpecificMenuBinding(LinearLayout rootView, LikeButton likeButton, Button shareButton, Button downloadButton) {
        this.rootView = rootView;
        this.likeButton = likeButton;
        this.shareButton = shareButton;
        this.downloadButton = downloadButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSpecificMenuBinding bind(View rootView) {
        int id = R.id.likeButton;
        // The first null lookup breaks to the throw with id still naming that view. A layout
        // without shareButton reports shareButton and never looks for downloadButton.
        missingId: {
            LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }
            id = R.id.shareButton;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.downloadButton;
            Button downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }
            return new FragmentSpecificMenuBinding((LinearLayout) rootView, likeButton, shareButton, downloadButton);
        }
        // The message pairs fixed text with the missing view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
