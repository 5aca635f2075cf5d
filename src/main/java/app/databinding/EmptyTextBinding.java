/*
 * Binds a LinearLayout root that holds one required text view, and exposes both that text view and
 * the root itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class EmptyTextBinding implements ViewBinding {

    public final TextView emptyText;
    public final LinearLayout layout;
    private final LinearLayout root;

    private EmptyTextBinding(LinearLayout rootView, TextView emptyText, LinearLayout layout) {
        this.root = rootView;
        this.emptyText = emptyText;
        this.layout = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static EmptyTextBinding bind(View rootView) {
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.emptyText);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emptyText)));
        }
        // The root is cast once and passed twice, so layout and getRoot() return the same object.
        // A root that is not a LinearLayout throws ClassCastException here instead of producing
        // the missing-view message.
        LinearLayout linearLayout = (LinearLayout) rootView;
        return new EmptyTextBinding(linearLayout, textView, linearLayout);
    }
}
