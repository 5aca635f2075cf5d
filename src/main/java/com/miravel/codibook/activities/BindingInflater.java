/*
 * Builds a CategoryPickerBinding from the given activity's layout inflater, as the zero-argument
 * function CategoryPickerActivity wraps in a lazy, so inflation waits until the binding is first
 * used.
 */
package com.miravel.codibook.activities;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBinding;
import app.callback.NoArgCallback;
import app.databinding.CategoryPickerBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindingInflater extends Lambda implements NoArgCallback {

  final AppCompatActivity activity;


  public BindingInflater(AppCompatActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final ViewBinding invoke() {
    LayoutInflater layoutInflater = activity.getLayoutInflater();
    Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
    // No parent view is passed, so the root is attached only when the activity sets it as its
    // content view.
    return CategoryPickerBinding.inflate(layoutInflater);
  }
}
