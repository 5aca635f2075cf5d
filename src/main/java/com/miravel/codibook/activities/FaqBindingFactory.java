/*
 * Lazy initializer for FaqActivity's view binding: when invoked it inflates FaqBinding with the
 * activity's layout inflater and returns it. The result has no parent; the activity passes its
 * root to setContentView.
 */
package com.miravel.codibook.activities;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

import app.databinding.FaqBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.viewbinding.ViewBinding;

public final class FaqBindingFactory extends Lambda implements Function0 {
   final AppCompatActivity activity;

   public FaqBindingFactory(AppCompatActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public ViewBinding invoke() {
      LayoutInflater inflater = this.activity.getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
      return FaqBinding.inflate(inflater);
   }
}
