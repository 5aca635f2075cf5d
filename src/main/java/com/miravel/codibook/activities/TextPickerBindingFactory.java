/*
 * Lazy initializer that inflates the text picker layout's view binding from the given activity's
 * layout inflater. TextPickerActivity passes it to a lazy delegate, so the layout is inflated
 * once, when the binding is first read in onCreate.
 */
package com.miravel.codibook.activities;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.NoArgCallback;

import app.databinding.ActivityTextPickerBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.viewbinding.ViewBinding;

public final class TextPickerBindingFactory extends Lambda implements NoArgCallback
{
    final AppCompatActivity activity;
    
    @Override
    public final ViewBinding invoke() {
        final LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        return ActivityTextPickerBinding.inflate(layoutInflater);
    }
    
    /**
     * Stores the activity whose inflater is used when invoke is first called.
     */
    public TextPickerBindingFactory(final AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
