/*
 * Looks up the email and nickname fields, the profile image and its surrounding layout inside
 * activity_update_profile, and keeps them with the ScrollView root. inflate passes no parent, so
 * the root gets no layout params from a container, and then hands over to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.miravel.codibook.R;

/** The profile editor's views (activity_update_profile). */
public final class ActivityUpdateProfileBinding implements ViewBinding {
    private final ScrollView rootView;
    public final FormEditText email;
    public final FormEditText nickname;
    public final ImageView profileImage;
    public final View profileImageLayout;

    private ActivityUpdateProfileBinding(ScrollView rootView, FormEditText email, FormEditText nickname,
            ImageView profileImage, View profileImageLayout) {
        this.rootView = rootView;
        this.email = email;
        this.nickname = nickname;
        this.profileImage = profileImage;
        this.profileImageLayout = profileImageLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityUpdateProfileBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_update_profile, null, false));
    }

    public static ActivityUpdateProfileBinding bind(View rootView) {
        // id is updated before each lookup, so when the labelled block breaks out it still holds
        // the first missing view's id. For example, a layout without nickname reports
        // R.id.nickname and never looks for the image.
        int id = R.id.email;
        missingId: {
            FormEditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }
            id = R.id.nickname;
            FormEditText nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.profileImage;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.profileImageLayout;
            View profileImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileImageLayout == null) {
                break missingId;
            }
            // Reached only when all four views were found. The cast fails with ClassCastException
            // if the root is not a ScrollView.
            return new ActivityUpdateProfileBinding((ScrollView) rootView, email, nickname, profileImage, profileImageLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
