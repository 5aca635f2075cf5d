/*
 * Slides a bottom-anchored view off screen while nested vertical scrolling consumes downward
 * movement, and slides it back when the movement is upward. CoordinatorLayout calls onLayoutChild,
 * which records the slide distance, and onStartNestedScroll, which opts in. After that,
 * onNestedScroll turns the sign of each consumed delta into a hide or show call. Those calls share
 * visibilityState and currentAnimator, so only one slide runs at a time.
 */
package com.miravel.codibook.behaviors

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils

/**
 * An implementation of [Behavior] that can be attached to a bottom view (such as navigation bar
 * or fab) to hide it when the user scrolls down, and show it when the user scrolls up.
 */
class HideBottomViewOnScrollBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    /**
     * Slide distance in pixels, zero until the first layout pass. Until then, hide() moves the
     * view by extraOffset alone.
     */
    private var childHeight = 0
    private var extraOffset = 0
    private var currentAnimator: ViewPropertyAnimator? = null
    private var visibilityState = STATE_VISIBLE

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin is included so the view fully clears the edge. For example, a height
        // of 56 px plus a margin of 16 px gives a 72 px slide.
        childHeight = child.measuredHeight + layoutParams.bottomMargin
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int
    ): Boolean {
        // This is an exact comparison, so a scroll that reports both axes is declined.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // Only the consumed distance counts. Overscroll at either end and a zero delta leave the
        // view unchanged.
        if (dyConsumed > 0) {
            hide(child);
        } else if (dyConsumed < 0) {
            show(child);
        }
    }

    /** Perform an animation that will hide the child.  */
    fun hide(child: V) {
        // Stops repeated downward scroll events from restarting the slide on every frame.
        if (visibilityState == STATE_HIDDEN) return

        currentAnimator?.run {
            cancel()
            child.clearAnimation()
        }

        // The state flips before animating, so a show() that arrives mid-slide reverses the view
        // from its current position.
        visibilityState = STATE_HIDDEN
        animateTranslation(child, childHeight + extraOffset, 175L, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
    }

    /** Perform an animation that will show the child.  */
    fun show(child: V) {
        if (visibilityState == STATE_VISIBLE) return

        currentAnimator?.run {
            cancel()
            child.clearAnimation()
        }

        visibilityState = STATE_VISIBLE
        animateTranslation(child, 0, 225L, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
    }

    private fun animateTranslation(
        child: V,
        translationY: Int,
        duration: Long,
        interpolator: TimeInterpolator?
    ) {
        currentAnimator = child
            .animate()
            .translationY(translationY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the reference lets the next hide or show skip the cancel step.
                    currentAnimator = null
                }
            })
    }

    companion object {
        private const val STATE_HIDDEN = 1
        private const val STATE_VISIBLE = 2
    }
}
