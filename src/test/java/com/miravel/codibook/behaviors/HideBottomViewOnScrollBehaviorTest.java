/*
 * Checks the scroll behavior attached to MainActivity's bottom bar by calling its onNestedScroll
 * directly, passing the coordinator parent, the bar and the content view. A downward scroll of 30
 * px must slide the bar down by its full height. An upward scroll of 30 px must bring its
 * translation back to 0.
 */
package com.miravel.codibook.behaviors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HideBottomViewOnScrollBehaviorTest {
    @Test
    public void theMainBottomBarHidesOnScrollDownAndComesBackOnScrollUp() {
        // visible() makes the activity lay out, so the bar has a real height to translate by.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View bar = main.findViewById(R.id.bottomBar);
        CoordinatorLayout parent = (CoordinatorLayout) bar.getParent();
        @SuppressWarnings("unchecked")
        HideBottomViewOnScrollBehavior<View> behavior =
                (HideBottomViewOnScrollBehavior<View>) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        View content = main.findViewById(R.id.container);

        behavior.onNestedScroll(parent, bar, content, 0, 30, 0, 0);
        // Idling the main looper lets posted work, such as an animation, finish before the
        // translation is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getHeight() > 0);
        // The 0.5 px tolerance absorbs float rounding in the translated value.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);

        behavior.onNestedScroll(parent, bar, content, 0, -30, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, bar.getTranslationY(), 0.5f);
    }
}
