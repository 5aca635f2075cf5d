/*
 * Shows one FAQ entry, with a title and an HTML body taken from intent extras. The body is wrapped
 * in a div whose text color follows night mode, then rendered to styled text with HtmlCompat and
 * set on the content view.
 */
package com.miravel.codibook.activities;

import android.os.Bundle;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.databinding.FaqBinding;

import app.extensions.ContextKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaqActivity extends BaseActivity {
   public static final FaqActivity.Companion Companion = new FaqActivity.Companion(null);
   /**
    * FaqBindingFactory inflates the binding on the first getBinding call, which is in onCreate,
    * and Lazy caches it after that; NONE skips locking.
    */
   private final Lazy bindingDelegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new FaqBindingFactory(this));

   private final FaqBinding getBinding() {
      return (FaqBinding) this.bindingDelegate.getValue();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(this.getBinding().getRoot());
      boolean nightMode = ContextKt.isNightMode(this);
      // Night mode gives white text, otherwise black.
      String html = "<div style='color:" + (nightMode ? "#FFF" : "#000") + " !important'>" + this.getIntent().getStringExtra("extraContent") + "</div>";
      this.getBinding().faqTitle.setText(this.getIntent().getStringExtra("extraTitle"));
      TextView contentView = this.getBinding().faqContent;
      // No image getter or tag handler is given.
      Spanned htmlText = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null);
      Intrinsics.checkNotNullExpressionValue(htmlText, "fromHtml(this, flags, imageGetter, tagHandler)");
      // FROM_HTML_MODE_LEGACY separates block elements such as div and p with blank lines.
      contentView.setText(htmlText);
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
