/*
 * Reads the theme's listDivider drawable once, in the constructor. getItemOffsets reserves a gap
 * of dividerSize below or to the right of each item. onDraw paints the drawable into that gap for
 * each attached child. When the theme has no divider, nothing is drawn and the gap is 0.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the items of a RecyclerView. The orientation is the
 * divider's own: {@link #HORIZONTAL_LINE} (0, what the lists pass) draws a horizontal line under
 * each row of a vertical list, {@link #VERTICAL_LINE} (1) a vertical line right of each item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LINE = 0;
    public static final int VERTICAL_LINE = 1;
    /**
     * A single-attribute array, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Any value other than the two constants is rejected here.
        if (orientation != HORIZONTAL_LINE && orientation != VERTICAL_LINE) {
            throw new IllegalArgumentException("invalid orientation");
        }
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    private int dividerSize() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == HORIZONTAL_LINE ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // At least 1 pixel. A drawable with no intrinsic size reports -1, which becomes 1.
        return Math.max(size, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = dividerSize();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == HORIZONTAL_LINE) {
                // The line starts below the child's bottom margin. For example, a bottom of 200, a
                // margin of 4 and a size of 2 give a line from 204 to 206, spanning the list's
                // width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL_LINE) {
            // Every item gets the offset, the last one included, so a line is also drawn under the
            // last row.
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
