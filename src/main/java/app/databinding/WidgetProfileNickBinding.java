/*
 * Holds typed references to widget_profile_nick: a CircleImageView avatar plus name and
 * description texts under a LinearLayout root. The one-argument inflate calls the three-argument
 * one, which inflates, attaches on request and passes the root to bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds widget_profile_nick: an avatar beside a name and a description line.
 */
public final class WidgetProfileNickBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView profileDescription;

    /**
     * A CircleImageView from the circleimageview library rather than a plain ImageView, so calls
     * specific to that class need no cast.
     */
    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final TextView profileName;

    private WidgetProfileNickBinding(@NonNull LinearLayout rootView, @NonNull TextView profileDescription, @NonNull CircleImageView profileImage, @NonNull TextView profileName) {
        this.rootView = rootView;
        this.profileDescription = profileDescription;
        this.profileImage = profileImage;
        this.profileName = profileName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetProfileNickBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetProfileNickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root, which is what bind expects.
        // addView attaches afterwards and throws if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.widget_profile_nick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetProfileNickBinding bind(@NonNull View rootView) {
        int id;
        // id follows the lookup in progress. If profileImage is missing, the break leaves id at
        // R.id.profileImage and the found profileDescription is discarded.
        missingId: {
            id = R.id.profileDescription;
            TextView profileDescription = ViewBindings.findChildViewById(rootView, id);
            if (profileDescription == null) {
                break missingId;
            }
            id = R.id.profileImage;
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.profileName;
            TextView profileName = ViewBindings.findChildViewById(rootView, id);
            if (profileName == null) {
                break missingId;
            }
            // Requires a LinearLayout root; any other root type fails with a ClassCastException.
            return new WidgetProfileNickBinding((LinearLayout) rootView, profileDescription, profileImage, profileName);
        }
        // Reached only through a break; the resource name makes the message identify the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
