package app.screens;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.NetworkUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base fragment with helpers shared by the app's other fragments.
 */

public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    /**
     * contentLayoutId goes to Fragment, which inflates that layout as this fragment's view.
     */
    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Returns whether the network is available. */
    protected final boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * Does nothing when the host is not an AppCompatActivity or has no support action bar, so
     * callers need not check either case.
     */
    protected void setActionBarTitle(int titleId) {
        Object activity = getActivity();
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ?
                (AppCompatActivity) activity : null;

        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(titleId);
            }
        }
    }


    /** The companion object of this fragment. */
    public static final BaseFragmentFactory Companion = new BaseFragmentFactory(null);

    /** An empty companion object class which acts only as a placeholder. */
    public static final class BaseFragmentFactory {
        private BaseFragmentFactory() {
        }

        public /* synthetic */ BaseFragmentFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
