/*
 * Small helpers that act on an Android View through its context, parent, resources and layout.
 * excludeEdgeGestures sets system gesture exclusion strips built by createRectList. It does so at
 * once when the view is laid out with no layout pending, and otherwise from a one-shot layout
 * listener on the next layout. setPaddingDp scales dp values by display density. showToast$default
 * resolves the default duration before delegating to showToast.
 */
package app.extensions;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/** Extensions methods for {@link View}. */
public abstract class ViewExtensions {

  public static final LayoutInflater getLayoutInflater(View $this$layoutInflater) {
    Intrinsics.checkNotNullParameter($this$layoutInflater, "<this>");
    LayoutInflater from = LayoutInflater.from($this$layoutInflater.getContext());
    Intrinsics.checkNotNullExpressionValue(from, "from(context)");
    return from;
  }

  public static final String getStringRes(View $this$stringRes, int id) {
    Intrinsics.checkNotNullParameter($this$stringRes, "<this>");
    String string = $this$stringRes.getContext().getString(id);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
    return string;
  }

  public static final void removeFromParent(View $this$removeFromParent) {
    Intrinsics.checkNotNullParameter($this$removeFromParent, "<this>");
    ViewParent parent = $this$removeFromParent.getParent();
    // Only a ViewGroup parent can remove the view; a null or other parent leaves it untouched.
    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
    if (group != null) group.removeView($this$removeFromParent);
  }

  public static final void excludeEdgeGestures(final View $this$excludeEdgeGestures) {
    Intrinsics.checkNotNullParameter($this$excludeEdgeGestures, "<this>");
    // Before the first layout, or while a new layout is pending, width and height are not final,
    // so the rects are computed after layout instead.
    if (!ViewCompat.isLaidOut($this$excludeEdgeGestures) || $this$excludeEdgeGestures.isLayoutRequested()) {
      $this$excludeEdgeGestures.addOnLayoutChangeListener(
          new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                View view,
                int left,
                int top,
                int right,
                int bottom,
                int oldLeft,
                int oldTop,
                int oldRight,
                int oldBottom) {
              Intrinsics.checkNotNullParameter(view, "view");
              // Removing itself first keeps the listener one-shot, so later layouts do not
              // recompute the rects.
              view.removeOnLayoutChangeListener(this);
              List<Rect> rects = createRectList(view, view.getWidth(), view.getHeight());
              ViewCompat.setSystemGestureExclusionRects($this$excludeEdgeGestures, rects);
            }
          });
    } else {
      List<Rect> rects =
          createRectList(
              $this$excludeEdgeGestures,
              $this$excludeEdgeGestures.getWidth(),
              $this$excludeEdgeGestures.getHeight());
      ViewCompat.setSystemGestureExclusionRects($this$excludeEdgeGestures, rects);
    }
  }

  /** Builds 100px-wide strips along the left and right edges of the view. */
  private static final List<Rect> createRectList(View view, int width, int height) {
    // With width 1080 and height 2000 this gives (0,0,100,2000) and (980,0,1080,2000). Widths
    // under 100 push the right strip's left edge below zero, so the strips overlap.
    Rect leftRect = new Rect(0, 0, 100, view.getHeight());
    Rect rightRect = new Rect(width - 100, 0, width, height);
    return CollectionsKt.listOf(new Rect[] { leftRect, rightRect });
  }

  public static final void setPaddingDp(View $this$paddingDp, int start, int top, int end, int bottom) {
    Intrinsics.checkNotNullParameter($this$paddingDp, "<this>");
    DisplayMetrics metrics = $this$paddingDp.getResources().getDisplayMetrics();
    float density = metrics.density;
    // The int cast truncates: at density 2.625, 8dp becomes 21px and 3dp (7.875) becomes 7px.
    // start and end fill setPadding's left and right slots.
    int startPx = (int) (start * density);
    int topPx = (int) (top * density);
    int endPx = (int) (end * density);
    int bottomPx = (int) (bottom * density);
    $this$paddingDp.setPadding(startPx, topPx, endPx, bottomPx);
  }

  /** Creates and shows a toast. */
  public static final Toast showToast(View view, int msg, int duration) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    // Toast.makeText resolves msg as a string resource id.
    Toast toast = Toast.makeText(view.getContext(), msg, duration);
    toast.show();
    return toast;
  }

  /** Calls {@link #showToast(View, int, int)}, using Toast.LENGTH_SHORT when bit 2 of the mask is set. */
  public static Toast showToast$default(View view, int msg, int duration, int mask, Object marker) {
    // Any duration passed in is dropped when bit 2 is set.
    if ((mask & 2) != 0) duration = Toast.LENGTH_SHORT;

    return showToast(view, msg, duration);
  }
}
