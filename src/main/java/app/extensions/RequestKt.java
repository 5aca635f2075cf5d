/*
 * Attaches a Callback to any Glide RequestBuilder in the same way ImageViewKt does: success calls
 * onSuccess then onEnd, and failure calls onFailure then onEnd.
 */
package app.extensions;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public abstract class RequestKt {
	
	public static final RequestBuilder addCallback(RequestBuilder $this$addCallback, Callback callback) {
		Intrinsics.checkNotNullParameter($this$addCallback, "<this>");
		Intrinsics.checkNotNullParameter(callback, "callback");
		
		// listener replaces any listener already set on this builder.
		RequestBuilder builder = $this$addCallback.listener(new RequestListener() {
			public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
				callback.onFailure(e);
				callback.onEnd();
				// Returning false in both callbacks leaves Glide to update the target as usual.
				return false;
			}
			
			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				callback.onSuccess();
				callback.onEnd();
				return false;
			}
		});
		Intrinsics.checkNotNullExpressionValue(builder, "callback: ImageRequestCa…rn false\n        }\n    })");
		return builder;
	}
}
