/*
 * Shows one intro page made of a title, a description and an image, all taken from the fragment's
 * arguments. The companion's newInstance packs these three values into a Bundle under fixed keys.
 * onViewCreated reads them back and sets them on the views of the binding, so both sides must use
 * the same keys.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;

import com.miravel.codibook.R;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import app.databinding.FragmentIntroBinding;
import app.delegates.FragmentBindings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

public final class IntroFragment extends BaseFragment {
    public IntroFragment() {
        super(R.layout.fragment_intro);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // A fragment made with the public constructor and no arguments returns here, and its views
        // keep their layout defaults.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        FragmentIntroBinding binding = getBinding();
        binding.title.setText(bundle.getString("title"));
        binding.description.setText(bundle.getString("description"));
        // getInt yields 0 when the key is absent; newInstance always stores a value.
        binding.image.setImageResource(bundle.getInt("imageId"));
    }


    /** The fragment factory function. */
    public static final class IntroFactory {
        private IntroFactory() { }

        public /* synthetic */ IntroFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * title and description must be non-null. imageId is stored as given, with no check that
         * it names a drawable.
         */
        public final IntroFragment newInstance(String title, String description, int imageId) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(description, "description");

            IntroFragment fragment = new IntroFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("description", description);
            bundle.putInt("imageId", imageId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /** Storage for a binding property of this fragment. */
    private final FragmentViewBindingDelegate bindingDelegate = FragmentBindings.viewBinding(
            this, IntroBindingFunction.INSTANCE);


    /**
     * Resolves the view binding through the delegate, passing PROPERTIES[0] as the property
     * descriptor.
     */
    private final FragmentIntroBinding getBinding() {
        return (FragmentIntroBinding) bindingDelegate.getValue(this, PROPERTIES[0]);
    }

    /* Static storage of this fragment's properties. */
    static final KProperty[] PROPERTIES = new KProperty[] {
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            IntroFragment.class, "binding", "getBinding()Lcom/miravel/codibook/databinding/FragmentIntroBinding;", 0))
    };

    /** The fragment factory function. */
    public static final IntroFactory Companion = new IntroFactory(null);

}
