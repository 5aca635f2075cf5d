/*
 * Loads a URL into an ImageView with Glide, with an optional placeholder, and reports the outcome
 * to a Callback. The Context, Fragment and FragmentActivity overloads drop the request when the
 * owning activity is already destroyed, get a request manager from GlideHelper and hand off to the
 * RequestManager overload, which builds and starts the load. The loadImageDefault bridges and the
 * loadImage$default spellings set omitted placeholder and callback arguments to null, following
 * mask bits 4 and 8.
 */
package app.extensions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.core.GlideHelper;
import app.core.GlideRequestManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageViewKt {
	
	public static final void loadImage(@NonNull ImageView $this$loadImage, @NonNull Context context, String url, @DrawableRes Integer placeholderRes, @Nullable Callback callback) {
		{
			Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
			Intrinsics.checkNotNullParameter(context, "context");
			// Only an Activity context can be checked for destruction; an application or other
			// non-Activity context goes straight on.
			Activity activity = context instanceof Activity ? (Activity)context : null;
			// Returning here starts no request, and the callback receives nothing, not even onEnd.
			if (activity != null && activity.isDestroyed()) return;
			
			GlideRequestManager requestManager = GlideHelper.getRequestManager(context);
			Intrinsics.checkNotNullExpressionValue(requestManager, "with(context)");
			ImageViewKt.loadImage($this$loadImage, requestManager, url, placeholderRes, callback);
		}
	}
	
	public static void loadImageDefault(ImageView $this$loadImage, Context context, String url, Integer placeholderRes, Callback callback, int mask, Object marker) {
		// Mask bit 4 marks placeholderRes as omitted and bit 8 marks callback as omitted. E.g.
		// mask 12 drops both, so the load runs with no placeholder and no listener.
		loadImage($this$loadImage, context, url, (mask & 4) != 0 ? null : placeholderRes, (mask & 8) != 0 ? null : callback);
	}
	
	public static final void loadImage(ImageView $this$loadImage, @NonNull Fragment fragment, String url, @DrawableRes Integer placeholderRes, @Nullable Callback callback) {
		Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		Activity activity = fragment.getActivity();
		// Only a present, destroyed activity stops the load; a fragment with no activity goes on
		// to GlideHelper.
		if ((activity != null && activity.isDestroyed())) return;
		
		GlideRequestManager requestManager = GlideHelper.getRequestManager(fragment);
		Intrinsics.checkNotNullExpressionValue(requestManager, "with(fragment)");
		
		loadImage($this$loadImage, requestManager, url, placeholderRes, callback);
	}
	
	public static void loadImageDefault(ImageView $this$loadImage, Fragment fragment, String url, Integer placeholderRes, Callback callback, int mask, Object marker) {
		// The same mask rule as the Context bridge: bit 4 means no placeholder, bit 8 means no
		// callback.
		loadImage($this$loadImage, fragment, url, (mask & 4) != 0 ? null : placeholderRes, (mask & 8) != 0 ? null : callback);
	}
	
	@SuppressLint("CheckResult")
	public static final void loadImage(ImageView $this$loadImage, @NonNull FragmentActivity activity, String url, @DrawableRes Integer placeholderRes, @Nullable Callback callback) {
		Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
		Intrinsics.checkNotNullParameter(activity, "activity");
		
		// A destroyed activity means no request and no callback.
		if (activity.isDestroyed()) return;
		
		GlideRequestManager requestManager = GlideHelper.getRequestManager(activity);
		
		Intrinsics.checkNotNullExpressionValue(requestManager, "with(activity)");
		
		loadImage($this$loadImage, requestManager, url, placeholderRes, callback);
	}
	
	public static void loadImageDefault(ImageView $this$loadImage, FragmentActivity activity, String url, Integer placeholderRes, Callback callback, int mask, Object marker) {
		// The same bit-4 and bit-8 rule, for the FragmentActivity overload.
		loadImage($this$loadImage, activity, url, (mask & 4) != 0 ? null : placeholderRes, (mask & 8) != 0 ? null : callback);
	}
	
	@SuppressLint("CheckResult")
	public static final void loadImage(ImageView $this$loadImage, @NonNull RequestManager requestManager, String url, @DrawableRes Integer placeholderRes, @Nullable Callback callback) {
		Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
		Intrinsics.checkNotNullParameter(requestManager, "requestManager");
		// A null or empty URL returns before any request is built, so the view keeps what it
		// shows, no placeholder is applied and the callback is not called.
		if (url == null || url.length() == 0) return;
		
		RequestBuilder<Drawable> loader = requestManager.load(url);
		Intrinsics.checkNotNullExpressionValue(loader, "requestManager.load(url)");
		if (callback != null) {
			loader.listener(new RequestListener<Drawable>() {
				
				// On success the callback gets onSuccess and then onEnd; the drawable and the
				// other arguments are not used.
				boolean handleDrawable(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
					callback.onSuccess();
					callback.onEnd();
					// Returning false lets Glide go on to set the drawable on the target itself;
					// returning true would leave the view untouched.
					return false;
				}
				
				@Override
				public boolean onResourceReady(@NonNull Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
					return handleDrawable(resource, model, target, dataSource, isFirstResource);
				}
				
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
					// e may be null, so onFailure implementations must accept a null exception.
					callback.onFailure(e);
					callback.onEnd();
					// Returning false lets the target get the failure as usual after onFailure and
					// onEnd have run.
					return false;
				}
			});
		}
		if (placeholderRes != null) {
			// The resource is shown while the load runs and must be a drawable resource id.
			loader.placeholder(placeholderRes);
		}
		
		// into starts the load and binds it to this view, so a later load into the same view
		// replaces this request.
		loader.into($this$loadImage);
	}
	
	public static void loadImageDefault(ImageView $this$loadImage, RequestManager requestManager, String url, Integer placeholderRes, Callback callback, int mask, Object marker) {
		// The same mask rule, applied once the request manager is already known.
		loadImage($this$loadImage, requestManager, url, (mask & 4) != 0 ? null : placeholderRes, (mask & 8) != 0 ? null : callback);
	}

	// The other spelling of the default bridge that callers use
	public static void loadImage$default(ImageView $this$loadImage, Context context, String url, Integer placeholderRes, Callback callback, int mask, Object marker) {
		// The $default spelling for the Context overload; a pass-through to loadImageDefault.
		loadImageDefault($this$loadImage, context, url, placeholderRes, callback, mask, marker);
	}

	public static void loadImage$default(ImageView $this$loadImage, RequestManager requestManager, String url, Integer placeholderRes, Callback callback, int mask, Object marker) {
		// The $default spelling for the RequestManager overload.
		loadImageDefault($this$loadImage, requestManager, url, placeholderRes, callback, mask, marker);
	}
}
