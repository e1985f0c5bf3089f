/*
 * Serializable snapshot of a touch, so it can be put into a Bundle and passed between linked
 * charts. It keeps an action code, the pointer count and the coordinates of at most two pointers.
 * That is enough for a receiver to rebuild a one-finger drag or a two-finger gesture.
 */
package com.jalvirel.mtsy.chart.event;

import java.io.Serializable;

/**
 * 在联动的K线图之间转发的触摸事件：动作、触点数和两个触点
 */
public class ChartMotionEvent implements Serializable {
    private int action;
    private int pointerCount;
    private float x0;
    private float y0;
    private float x1;
    private float y1;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public float getX0() {
        return x0;
    }

    public void setX0(float x0) {
        this.x0 = x0;
    }

    public float getY0() {
        return y0;
    }

    public void setY0(float y0) {
        this.y0 = y0;
    }

    public float getX1() {
        return x1;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public float getY1() {
        return y1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }
}
