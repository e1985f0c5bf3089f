/*
 * Draws a one-pixel line under each RecyclerView item: getItemOffsets reserves one pixel below
 * every item, and onDraw paints a line of the theme colour into that space for each attached
 * child.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvirel.mtsy.R;

/**
 * RecyclerView 的分割线：每一行下方一条 1px 的细线
 */
public class MyDeviderDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    /**
     * Height of the line in pixels; getItemOffsets and onDraw must use the same value so the line
     * fills exactly the reserved gap.
     */
    private final int mDividerHeight = 1;

    public MyDeviderDecoration(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.Appxian1));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the superclass set: no space on the sides or top, one pixel below.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so lines are drawn for the rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The reserved pixel starts just past the child's bottom margin, which is where the
            // line goes.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
