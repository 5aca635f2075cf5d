package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import s2.f_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> l(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(X, this, resourceClass, Y);
    }

    @Override
    public GlideRequestBuilder<Drawable> m() {
        return (GlideRequestBuilder<Drawable>) super.m();
    }

    @Override
    public GlideRequestBuilder<GifDrawable> n() {
        return (GlideRequestBuilder<GifDrawable>) super.n();
    }

    @Override
    public GlideRequestBuilder<Drawable> s(String string) {
        return (GlideRequestBuilder<Drawable>) super.s(string);
    }

    // Wraps foreign request options in the app's own options type before applying them.
    @Override
    protected void x(f_2 options) {
        // Options that are already the app type pass through unchanged, so they are never wrapped
        // twice.
        if (options instanceof AppRequestOptions) {
            super.x(options);
        } else {
            super.x(new AppRequestOptions().b(options));
        }
    }
}
