/*
 * Lazy initializer that inflates the splash layout's view binding from the given activity's layout
 * inflater. SplashActivity passes it to a lazy delegate, so inflation happens once, when the
 * binding is first read.
 */
package com.miravel.codibook.activities;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.NoArgCallback;

import app.databinding.ActivitySplashBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.viewbinding.ViewBinding;

public final class SplashBindingFactory extends Lambda implements NoArgCallback
{
    final AppCompatActivity activity;
    
    @Override
    public final ViewBinding invoke() {
        final LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        return ActivitySplashBinding.inflate(layoutInflater);
    }
    
    /**
     * Keeps the activity so inflation can use its inflater later, when invoke is first called.
     */
    public SplashBindingFactory(final AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
