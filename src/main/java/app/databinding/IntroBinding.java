/*
 * Binds the intro screen layout: a RelativeLayout root holding a ViewPager2 pager, a circle page
 * indicator, a close button, a LinearLayout, and login and sign-up buttons. Either inflate
 * overload builds the tree from the layout and hands it to bind, which resolves the six children
 * in order. A binding is returned only when all six are found; otherwise a NullPointerException
 * names the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

import me.relex.circleindicator.CircleIndicator3;

public final class IntroBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final CircleIndicator3 indicator;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final Button signUpButton;

    private IntroBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonLayout,
            @NonNull ImageButton closeButton, @NonNull CircleIndicator3 indicator,
            @NonNull Button loginButton, @NonNull ViewPager2 pager, @NonNull Button signUpButton) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.closeButton = closeButton;
        this.indicator = indicator;
        this.loginButton = loginButton;
        this.pager = pager;
        this.signUpButton = signUpButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroBinding bind(@NonNull View rootView) {
        // Each lookup first records its ID here, which is how the throw after the labeled block
        // knows what was absent.
        int id;
        missingId: {
            id = R.id.buttonLayout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, R.id.buttonLayout);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.indicator;
            CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
            if (indicator == null) {
                // Example: with the indicator absent, buttonLayout and closeButton have been
                // found, id is R.id.indicator, and the login, pager and sign-up lookups are
                // skipped.
                break missingId;
            }

            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
            if (pager == null) {
                break missingId;
            }

            id = R.id.signUpButton;
            Button signUpButton = ViewBindings.findChildViewById(rootView, R.id.signUpButton);
            if (signUpButton == null) {
                break missingId;
            }

            // All six lookups succeeded; the cast needs the layout root to be a RelativeLayout.
            return new IntroBinding((RelativeLayout) rootView, buttonLayout, closeButton, indicator,
                    loginButton, pager, signUpButton);
        }
        // getResourceName turns the integer ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the inflated root instead of parent; when attachToParent
        // is true it is added below, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
