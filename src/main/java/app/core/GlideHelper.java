/*
 * Static shortcuts to Glide.with for a Context, View, Fragment or FragmentActivity. Each ties its
 * requests to the lifecycle of its argument and casts the returned manager to GlideRequestManager,
 * which throws ClassCastException if Glide supplies another type.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public abstract class GlideHelper {
    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager getRequestManager(View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    public static GlideRequestManager getRequestManager(Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static GlideRequestManager getRequestManager(FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
