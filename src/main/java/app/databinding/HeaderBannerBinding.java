/*
 * Binds the header_banner layout, whose root view is the BannerLayout itself, so rootView and
 * banner are the same object. inflate builds it, and bind only checks the root's type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.BannerLayout;

/**
 * Binds header_banner: the trend list's banner carousel (the root is the banner).
 */
public final class HeaderBannerBinding implements ViewBinding {

    @NonNull
    private final BannerLayout rootView;

    @NonNull
    public final BannerLayout banner;

    private HeaderBannerBinding(@NonNull BannerLayout rootView, @NonNull BannerLayout banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public BannerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters; the view is added to parent only when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.header_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBannerBinding bind(@NonNull View rootView) {
        // A root of any other type, or null, is reported as a NullPointerException carrying the
        // message "rootView", not as a ClassCastException.
        if (!(rootView instanceof BannerLayout)) {
            throw new NullPointerException("rootView");
        }
        BannerLayout banner = (BannerLayout) rootView;
        return new HeaderBannerBinding(banner, banner);
    }
}
