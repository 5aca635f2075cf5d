/*
 * Holds typed references to widget_image_slider's inner FrameLayout container, ViewPager,
 * CircleIndicator and ProgressBar. inflate builds the layout and hands its root to bind. bind
 * looks up the four children in order and throws a NullPointerException naming the first missing
 * one, so a half-filled binding is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.miravel.codibook.R;
import me.relex.circleindicator.CircleIndicator;

/** ImageSlider's views (widget_image_slider): the pager, its indicator, and the progress shown until images come. */
public final class WidgetImageSliderBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * A child FrameLayout looked up by id, a separate view from the root that getRoot returns.
     */
    public final FrameLayout container;
    public final ViewPager imageViewPager;
    public final CircleIndicator indicator;
    public final ProgressBar progressBar;

    private WidgetImageSliderBinding(FrameLayout rootView, FrameLayout container, ViewPager imageViewPager, CircleIndicator indicator, ProgressBar progressBar) {
        this.rootView = rootView;
        this.container = container;
        this.imageViewPager = imageViewPager;
        this.indicator = indicator;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WidgetImageSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, so the returned view is the layout's own root.
        // Attaching is done by addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.widget_image_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetImageSliderBinding bind(View rootView) {
        // id starts at the first lookup and is moved before each later one. After a break, it
        // names the view that was missing, e.g. R.id.indicator if only the indicator is absent.
        int id = R.id.container;
        missingId: {
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.imageViewPager;
            ViewPager imageViewPager = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPager == null) {
                break missingId;
            }
            id = R.id.indicator;
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Requires a FrameLayout root; another root type fails with a ClassCastException.
            return new WidgetImageSliderBinding((FrameLayout) rootView, container, imageViewPager, indicator, progressBar);
        }
        // Converts the id to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
