/*
 * Builds the view binding for the profile-editing screen on demand: the activity passes itself in,
 * and invoke inflates ActivityUpdateProfileBinding from that activity's LayoutInflater. An
 * instance is handed to LazyKt.lazy, so the inflation runs only when the binding is first read.
 */
package com.miravel.codibook.activities;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ActivityUpdateProfileBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.viewbinding.ViewBinding;

public final class BindingFactory extends Lambda implements Function0 {
    final AppCompatActivity activity;

    public BindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        return ActivityUpdateProfileBinding.inflate(layoutInflater);
    }
}
