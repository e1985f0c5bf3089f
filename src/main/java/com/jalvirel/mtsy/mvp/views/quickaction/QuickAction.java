/*
 * Shows a caller-given view as a popup below an anchor, over a background window that is shown
 * first at the root view's origin; both windows and preShow come from the PopupWindows superclass.
 */
package com.jalvirel.mtsy.mvp.views.quickaction;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标题下方弹出的品种选择框：内容是 addView 传入的品种列表，点中品种时由列表的适配器给 Handler 发 -1；
 * 点框外时连同背后的全屏透明窗口一起关闭（见 PopupWindows）。
 */
public class QuickAction extends PopupWindows {

    /**
     * horizontal 和 animStyle 按调用方的写法接收；品种列表总是纵向显示，不带动画。
     */
    public QuickAction(Context context, boolean horizontal, int animStyle) {
        super(context);
    }

    /**
     * 设置弹框的内容。同一个品种列表会被反复加到新的弹框里，所以先把它从之前的父容器上取下来。
     */
    public void addView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    /**
     * 在 anchor（标题）下方显示：先铺上全屏透明的背景窗口接住框外的点击，再在它上面弹出内容。
     */
    public void showFilter(View anchor) {
        preShow();
        BackGroundPopupWindow.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        // showAsDropDown places the popup just below the anchor.
        mWindow.showAsDropDown(anchor);
    }
}
