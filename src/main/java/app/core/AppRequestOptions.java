package app.core;

import s2.f_2;

/**
 * Each override calls the superclass method and casts the result to AppRequestOptions, so chained
 * calls keep this type. A result of any other type makes the cast throw ClassCastException.
 */
public final class AppRequestOptions extends f_2 {
    @Override
    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public AppRequestOptions U() {
        return (AppRequestOptions) super.U();
    }

    @Override
    public AppRequestOptions Y(int first, int second) {
        return (AppRequestOptions) super.Y(first, second);
    }

    @Override
    public AppRequestOptions Z(int value) {
        return (AppRequestOptions) super.Z(value);
    }

    @Override
    public AppRequestOptions a0(com.bumptech.glide.h_2 value) {
        return (AppRequestOptions) super.a0(value);
    }

    @Override
    public AppRequestOptions f0(c2.g_2 key, Object value) {
        return (AppRequestOptions) super.f0(key, value);
    }

    @Override
    public AppRequestOptions g0(c2.e_2 value) {
        return (AppRequestOptions) super.g0(value);
    }

    @Override
    public AppRequestOptions h0(float value) {
        return (AppRequestOptions) super.h0(value);
    }

    @Override
    public AppRequestOptions i0(boolean flag) {
        return (AppRequestOptions) super.i0(flag);
    }

    @Override
    public AppRequestOptions j0(c2.l_2 value) {
        return (AppRequestOptions) super.j0(value);
    }

    @Override
    public AppRequestOptions o0(boolean flag) {
        return (AppRequestOptions) super.o0(flag);
    }

    @Override
    public AppRequestOptions b(s2.a_2 options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    /**
     * Narrows clone's return type in the same way.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions i(Class type) {
        return (AppRequestOptions) super.i(type);
    }

    @Override
    public AppRequestOptions j(e2.a_2 value) {
        return (AppRequestOptions) super.j(value);
    }

    @Override
    public AppRequestOptions k(com.bumptech.glide.load.resource.bitmap.n_2 value) {
        return (AppRequestOptions) super.k(value);
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }
}
