/*
 * Shows a list of image URLs in an ImageViewer, with an optional orientation. The companion's
 * newInstance stores the URLs and the orientation in the arguments Bundle. onViewCreated reads
 * them back under the same keys and applies them to the viewer it gets from the view binding. Each
 * value is applied only when present, so either one can be missing without an error.
 */
package app.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.miravel.codibook.R;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;
import com.miravel.codibook.widget.ImageViewer;

import app.databinding.ViewerBinding;
import app.delegates.FragmentBindings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.reflect.KProperty;

public final class ImageViewerFragment extends BaseFragment {
    public ImageViewerFragment() {
        super(R.layout.fragment_image_viewer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // With no arguments there is nothing to apply, and the viewer keeps whatever state its
        // layout gives it.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        ImageViewer viewer = getBinding().viewer;
        Intrinsics.checkNotNullExpressionValue(viewer, "binding.viewer");

        // From API 33 the typed getSerializable overload is used. Older versions use the untyped
        // call and check the type by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ImageViewer.Orientation orientation =
                    bundle.getSerializable("orientationKey", ImageViewer.Orientation.class);
            if (orientation != null) {
                viewer.setOrientation(orientation);
            }

            ArrayList<String> urls = bundle.getStringArrayList("imageUrlsKey");
            if (urls != null) {
                viewer.setImages(urls);
            }
        } else {
            Serializable s = bundle.getSerializable("orientationKey");
            // A stored value of any other type is treated as absent instead of causing a
            // ClassCastException.
            ImageViewer.Orientation orientation = s instanceof ImageViewer.Orientation ?
                    (ImageViewer.Orientation) s : null;
            if (orientation != null) {
                viewer.setOrientation(orientation);
            }

            ArrayList<String> urls = bundle.getStringArrayList("imageUrlsKey");
            if (urls != null) {
                viewer.setImages(urls);
            }
        }
    }


    /** The fragment factory function. */
    public static final class ImageViewerFactory {
        private ImageViewerFactory() { }

        public /* synthetic */ ImageViewerFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Both arguments must be non-null. The keys written here must match the ones onViewCreated
         * reads, and setting them as fragment arguments lets them survive when the framework
         * recreates the fragment.
         */
        public final ImageViewerFragment newInstance(
                ArrayList images, ImageViewer.Orientation orientation
        ) {
            Intrinsics.checkNotNullParameter(images, "images");
            Intrinsics.checkNotNullParameter(orientation, "orientation");

            ImageViewerFragment fragment = new ImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrlsKey", images);
            bundle.putSerializable("orientationKey", orientation);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /** Storage for a binding property of this fragment. */
    private final FragmentViewBindingDelegate bindingDelegate = FragmentBindings.viewBinding(
            this, ImageViewerBindingFunction.INSTANCE);


    /**
     * Resolves the view binding through the delegate, passing PROPERTIES[0] as the property
     * descriptor.
     */
    private final ViewerBinding getBinding() {
        return (ViewerBinding) bindingDelegate.getValue(this, PROPERTIES[0]);
    }

    /* Static storage of this fragment's properties. */
    static final KProperty[] PROPERTIES = new KProperty[] {
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            ImageViewerFragment.class,  "binding",
                            "getBinding()Lcom/miravel/codibook/databinding/ViewerBinding;", 0))
    };

    /** The fragment factory function. */
    public static final ImageViewerFactory Companion = new ImageViewerFactory(null);
}
