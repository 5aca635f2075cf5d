package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

// Request builder that keeps the app's own type on every chained option.
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in app.core, such as GlideRequestManager.l, creates these
     * builders.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override here narrows the return type so chained calls keep this type. Each cast
     * assumes the superclass returns this builder or a copy of the same runtime class; anything
     * else throws ClassCastException at the call.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> p0(s2.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(s2.a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    /**
     * Not an override: calling e() directly on this type still returns a plain RequestBuilder, so
     * chains lose this type unless this name is used.
     */
    public GlideRequestBuilder<TranscodeType> dontTransition() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    @Override public GlideRequestBuilder<TranscodeType> f() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    /**
     * The result keeps this type only if the superclass copy keeps the runtime class; a plain
     * RequestBuilder copy fails the cast.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.i(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(e2.a_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.j(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.k(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(s2.e_2<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(targetListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    /**
     * New name rather than an override, so X(int) called directly returns the wider superclass
     * type.
     */
    public GlideRequestBuilder<TranscodeType> withPlaceholderRes(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.X(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(int size) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(size);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(priority);
    }

    /**
     * The option's type parameter ties the value's type to the option at compile time.
     */
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> f0(c2.g_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(c2.e_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(c2.l_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(transformation);
    }

    /**
     * Varargs of a generic type, so callers get an unchecked generic array creation warning. The
     * array is handed to n0 as passed.
     */
    public GlideRequestBuilder<TranscodeType> withTransforms(c2.l_2<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(isRequired);
    }
}
