/*
 * Positions children in rows that wrap when the next child would pass the right padding. onMeasure
 * measures each visible child, counts the wraps and stores one shared row height in lineHeight.
 * onLayout then repeats the same wrap test and moves down by that stored height, so it depends on
 * a measure pass having run first. Spacing comes from each child's FlowLayoutParams, and children
 * marked GONE take no space.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// Lays children out left to right, wrapping onto a new line when a row is full.
public abstract class FlowLayout extends ViewGroup {
    /**
     * The tallest child height plus its vertical spacing, taken over all visible children rather
     * than per row; every row is advanced by this same amount.
     */
    private int lineHeight;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check, and onMeasure and onLayout then treat that
        // child as having zero spacing.
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        FlowLayoutParams flowLp;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                LayoutParams layoutParams = childView.getLayoutParams();
                if (layoutParams instanceof FlowLayoutParams) {
                    flowLp = (FlowLayoutParams) layoutParams;
                } else {
                    flowLp = null;
                }
                // A child that would cross the right padding starts a new row at the left padding.
                if (xPos + childWidth > width - getPaddingRight()) {
                    xPos = getPaddingLeft();
                    yPos += this.lineHeight;
                }
                childView.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);
                // Horizontal spacing is added after every child, including the last in a row; it
                // only moves where the next child starts.
                xPos += childWidth + (flowLp != null ? flowLp.getHorizontalSpacing() : 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlowLayoutParams flowLp;
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Under an AT_MOST parent children get the available height as a cap, otherwise they are
        // measured UNSPECIFIED.
        int childHeightMeasureSpec = modeHeight == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.lineHeight = 0;
        int rows = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                LayoutParams layoutParams = childView.getLayoutParams();
                if (layoutParams instanceof FlowLayoutParams) {
                    flowLp = (FlowLayoutParams) layoutParams;
                } else {
                    flowLp = null;
                }
                // Each child is offered at most the inner width.
                childView.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                int childWidth = childView.getMeasuredWidth();
                int scaledHeight = childView.getMeasuredHeight() + (flowLp != null ? flowLp.getVerticalSpacing() : 0);
                this.lineHeight = Math.max(this.lineHeight, scaledHeight);
                // Same test as in onLayout: the right edge is paddingLeft + sizeWidth, which
                // equals the width minus the right padding when the layout takes the offered
                // width.
                if (xPos + childWidth > getPaddingLeft() + sizeWidth) {
                    xPos = getPaddingLeft();
                    // rows counts wraps, so three rows give rows = 2; the last row is added below
                    // as a further lineHeight.
                    rows++;
                }
                xPos += childWidth + (flowLp != null ? flowLp.getHorizontalSpacing() : 0);
            }
        }
        // onLayout advances every row by the final lineHeight, so the rows above the last do too.
        yPos += rows * this.lineHeight;
        int selfHeight = sizeHeight + getPaddingTop();
        // UNSPECIFIED uses the content height. AT_MOST uses it only when smaller, e.g. yPos
        // 100 + lineHeight 40 = 140 under a 300 limit. Otherwise the given height is used.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            selfHeight = yPos + this.lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && yPos + this.lineHeight < selfHeight) {
            selfHeight = yPos + this.lineHeight;
        }
        // Both reported dimensions include padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), selfHeight + getPaddingBottom());
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without their own params get 1 pixel of horizontal and vertical spacing.
        return new FlowLayoutParams(1, 1);
    }

    public static final class FlowLayoutParams extends LayoutParams {
        private final int horizontalSpacing;
        private final int verticalSpacing;

        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            // The 0x0 size plays no part in sizing: onMeasure gives each child its own AT_MOST
            // width and the shared height spec regardless.
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        public final int getHorizontalSpacing() {
            return this.horizontalSpacing;
        }

        public final int getVerticalSpacing() {
            return this.verticalSpacing;
        }
    }
}
