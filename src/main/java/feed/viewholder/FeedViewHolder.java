/*
 * Abstract feed holder that adds to BindingViewHolder the Glide RequestManager used for image
 * loading and a per-holder item width; subclasses fill their views in bind.
 */
package feed.viewholder;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class FeedViewHolder extends BindingViewHolder {

    private final RequestManager requestManager;
    /**
     * Stays 0 until setItemWidth is called. The item holders multiply it by the thumbnail's aspect
     * ratio to get the minimum image height.
     */
    private int itemWidth;

    public FeedViewHolder(ViewBinding binding, RequestManager requestManager) {
        super(binding);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        this.requestManager = requestManager;
    }

    public abstract void bind(JSONObject data, int position);

    public final int getItemWidth() {
        return this.itemWidth;
    }

    protected final RequestManager getRequestManager() {
        return this.requestManager;
    }

    public final void setItemWidth(int width) {
        this.itemWidth = width;
    }
}
