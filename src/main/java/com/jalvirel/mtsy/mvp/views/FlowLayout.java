/*
 * Places its children left to right in rows and starts a new row when the next child, margins
 * included, would pass the available width. onMeasure and onLayout each walk the visible children
 * in order, keeping a running row width and the tallest height of the row. Children marked GONE
 * are skipped in both. Every child must carry MarginLayoutParams: generateLayoutParams provides
 * them for children inflated from XML, and initData provides them for the TextViews it adds from a
 * list of strings.
 */
package com.jalvirel.mtsy.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名 FlowLayout
 * 功能 动态添加流式布局视图
 */

public class FlowLayout extends ViewGroup {
    private List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * Kept from the constructor for dpToPx.
     */
    private Context context;

    public FlowLayout(Context context) {
        super(context);
        this.context=context;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are broken against this view's final width, not the spec size that onMeasure saw.
        int width = getWidth();
        int top = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View mChild = getChildAt(i);
            if (mChild.getVisibility() == View.GONE)
                continue;
            MarginLayoutParams mLayoutParams = (MarginLayoutParams) mChild
                    .getLayoutParams();
            int mChildWidth = mChild.getMeasuredWidth()
                    + mLayoutParams.leftMargin + mLayoutParams.rightMargin;
            int mChildHeight = mChild.getMeasuredHeight()
                    + mLayoutParams.topMargin + mLayoutParams.bottomMargin;
            // Example: with width 300, children 120 and 150 wide fill 270. A third child 50 wide
            // gives 320 > 300, so it moves down by the row's tallest height and starts again at x
            // = 0.
            if (lineWidth + mChildWidth > width) {
                top+=lineHeight;
                lineWidth=0;
                lineHeight=0;
            }

            // 子视图放在当前行已占宽度之后
            int cleft = lineWidth + mLayoutParams.leftMargin;
            // The child sits at its measured size inside its slot, so the right and bottom margins
            // only push the next child or row away.
            int ctop = top + mLayoutParams.topMargin;
            mChild.layout(cleft, ctop, cleft + mChild.getMeasuredWidth(),
                    ctop + mChild.getMeasuredHeight());
            lineWidth += mChildWidth;
            lineHeight = Math.max(lineHeight, mChildHeight);
        }

    }
    private int dpToPx(Context context, int dp){
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0, height = 0;
        int top = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View mChild = getChildAt(i);
            if (mChild.getVisibility() == View.GONE)
                continue;
            // measureChild subtracts only padding, not margins, so the margins are added by hand
            // below.
            measureChild(mChild, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mLayoutParams = (MarginLayoutParams) mChild
                    .getLayoutParams();
            int mChildHeight = mChild.getMeasuredHeight()
                    + mLayoutParams.topMargin + mLayoutParams.bottomMargin;
            lineWidth += mChild.getMeasuredWidth() + mLayoutParams.leftMargin
                    + mLayoutParams.rightMargin;
            if (lineWidth > sizeWidth) {
                // 本行不再添加，当前子视图换到新的一行
                top += lineHeight;
                lineWidth = mChild.getMeasuredWidth() + mLayoutParams.leftMargin
                        + mLayoutParams.rightMargin;
                // The new row's height starts from this child alone rather than keeping the
                // previous row's maximum.
                lineHeight = mChildHeight;
            } else {
                lineHeight = Math.max(lineHeight, mChildHeight);
            }
            // Width is the widest row. Height is the bottom of the current row, updated after
            // every child so the last row counts without a step after the loop.
            width = Math.max(width, lineWidth);
            height = Math.max(height, top + lineHeight);
        }
        // 保存
        if (modeWidth == MeasureSpec.EXACTLY) {
            // Under EXACTLY the parent's size wins. Otherwise the content size is used, which
            // exceeds sizeWidth when one child alone is wider than it.
            width = sizeWidth;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Lets children inflated from XML read their margin attributes, which the MarginLayoutParams
     * casts in onMeasure and onLayout depend on.
     */
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // 填充视图
    public void initData(List<String> flowList) {
        // The same params instance is given to every TextView, so changing one tag's margins
        // changes them all. Each tag takes its text width plus 30 px of horizontal margin.
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin=20;
        params.rightMargin=10;
        params.topMargin=20;
        params.bottomMargin=10;
        // Views are appended to any existing children, so calling this twice shows the list twice.
        int count = flowList.size();
        for (int i = 0; i < count; i++) {
            // 动态创建textview视图
            TextView tv = new TextView(getContext());
            tv.setText(flowList.get(i));
            addView(tv, params);
        }
    }
}
