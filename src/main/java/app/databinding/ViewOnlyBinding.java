package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** An included layout that is a single view with no children of its own (view_border). */
public final class ViewOnlyBinding implements ViewBinding {
    private final View rootView;

    private ViewOnlyBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewOnlyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewOnlyBinding(rootView);
    }
}
