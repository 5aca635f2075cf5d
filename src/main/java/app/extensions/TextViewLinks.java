package app.extensions;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.callback.SingleArgCallback;
import kotlin.jvm.internal.Intrinsics;

/** Extensions methods for {@link TextView}. */
public abstract class TextViewLinks {

  /**
   * Replaces every URLSpan in the TextView with a clickable span that passes the span's URL to the
   * callback.
   *
   * @param callback Receives the clicked URL; if it is null, clicks on links do nothing.
   */
  public static final void interceptUrlClicks(
      TextView textView, final SingleArgCallback callback) {
    // A null TextView fails this check before its text is read.
    Intrinsics.checkNotNullParameter(textView, "<this>");
    SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(textView.getText());

    // The spans are collected before the loop, so the ClickableSpans added below are never visited
    // or replaced.
    URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);

    for (final URLSpan span : urlSpans) {
      spannable.setSpan(
          new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              Intrinsics.checkNotNullParameter(widget, "widget");
              if (callback != null) callback.invoke(span.getURL());
            }
          },
          spannable.getSpanStart(span),
          spannable.getSpanEnd(span),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      // Removed only after its start and end were read; once removed, those lookups would return
      // -1.
      spannable.removeSpan(span);
    }

    textView.setText(spannable);
    // Without this movement method, ClickableSpan.onClick is never dispatched for taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }
}
