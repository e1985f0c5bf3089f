/*
 * A ViewFlipper whose setViews swaps in a new list of child views and starts flipping through
 * them.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告轮播：setViews 放入各条公告的view后开始翻动
 */
public class MineViewFlipper extends ViewFlipper {

    public MineViewFlipper(Context context) {
        super(context);
    }

    public MineViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        // Old children are removed first, so repeated calls replace the views instead of appending
        // to them.
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        startFlipping();
    }
}
