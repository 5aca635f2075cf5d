/*
 * Binds one widget_comment_item row. inflate builds the row under the given parent, optionally
 * adds it, and passes the root to bind. bind finds the profile image, the three text views and the
 * delete button, or throws naming the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miravel.codibook.R;
import de.hdodenhof.circleimageview.CircleImageView;

/** A comment row's views (widget_comment_item). */
public final class CommentItemViewBinding implements ViewBinding {
    /**
     * bind casts the root to RelativeLayout once all five children are found.
     */
    private final RelativeLayout rootView;
    public final CircleImageView profile;
    public final TextView nickname;
    public final TextView regdate;
    public final TextView commentContent;
    public final Button deleteButton;

    private CommentItemViewBinding(RelativeLayout rootView, CircleImageView profile, TextView nickname, TextView regdate, TextView commentContent, Button deleteButton) {
        this.rootView = rootView;
        this.profile = profile;
        this.nickname = nickname;
        this.regdate = regdate;
        this.commentContent = commentContent;
        this.deleteButton = deleteButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists, so a caller must choose the parent and whether to
     * attach. parent supplies layout parameters even when attachToParent is false, and must be
     * non-null when it is true.
     */
    public static CommentItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_comment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommentItemViewBinding bind(View rootView) {
        int id = R.id.profile;
        // Lookup order is profile, nickname, regdate, commentContent, deleteButton; a row missing
        // both regdate and deleteButton reports regdate, since the search stops at the first miss.
        missingId: {
            CircleImageView profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.regdate;
            TextView regdate = ViewBindings.findChildViewById(rootView, id);
            if (regdate == null) {
                break missingId;
            }
            id = R.id.commentContent;
            TextView commentContent = ViewBindings.findChildViewById(rootView, id);
            if (commentContent == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            return new CommentItemViewBinding((RelativeLayout) rootView, profile, nickname, regdate, commentContent, deleteButton);
        }
        // id here is the view whose lookup just failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
