/*
 * Used by UserActivity's lazy binding: invoke inflates ActivityUserBinding from the held
 * activity's layout inflater with no parent.
 */
package com.miravel.codibook.activities;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.databinding.ActivityUserBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Inflates the user screen's view binding for the lazily created binding.
public final class LayoutInflaterSupplier extends Lambda
        implements Function0 {

    final AppCompatActivity activity;

    public LayoutInflaterSupplier(AppCompatActivity activity) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater inflater = activity.getLayoutInflater();
        return ActivityUserBinding.inflate(inflater);
    }
}
