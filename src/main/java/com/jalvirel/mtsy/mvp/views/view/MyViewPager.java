/*
 * A ViewPager whose swipe paging can be switched off with setSlide(false); paging is on by
 * default.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setSlide(false) 后不能左右滑动切换的 ViewPager
 */
public class MyViewPager extends ViewPager {

    private boolean slide = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When sliding is off the pager never intercepts, so its children keep every touch.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When sliding is off, super is not called and false is returned, so drag gestures never
        // turn pages.
        return slide && super.onTouchEvent(ev);
    }
}
