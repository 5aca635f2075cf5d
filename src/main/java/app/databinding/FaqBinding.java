/*
 * Binds the FAQ screen layout, a ScrollView root with title and content text views, to typed
 * fields. It can be built from an existing view with bind or from the layout with either inflate
 * overload; both inflate paths end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravel.codibook.R;

public final class FaqBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView faqContent;

    @NonNull
    public final TextView faqTitle;

    private FaqBinding(@NonNull ScrollView rootView, @NonNull TextView faqContent,
            @NonNull TextView faqTitle) {
        this.rootView = rootView;
        this.faqContent = faqContent;
        this.faqTitle = faqTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FaqBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump straight past the constructor call to the throw
        // below.
        missingId: {
            id = R.id.faqContent;
            TextView faqContent = ViewBindings.findChildViewById(rootView, R.id.faqContent);
            if (faqContent == null) {
                break missingId;
            }

            id = R.id.faqTitle;
            TextView faqTitle = ViewBindings.findChildViewById(rootView, R.id.faqTitle);
            if (faqTitle == null) {
                // Content is checked before title, so if both are absent the message names
                // R.id.faqContent.
                break missingId;
            }

            return new FaqBinding((ScrollView) rootView, faqContent, faqTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_faq, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
