/*
 * Fills the SlipChart hooks for MACD. It reports the stick count and dates, fits a range symmetric
 * about zero over the visible sticks and lines, and draws a zero line, the sticks and the DIF/DEA
 * lines. A tap with source 1 is forwarded as an empty message on mKHandler; taps from other
 * sources are ignored.
 */
package com.jalvirel.mtsy.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;

import com.jalvirel.mtsy.chart.entity.LineEntity;
import com.jalvirel.mtsy.chart.entity.StickEntity;

import java.util.List;

/**
 * 可滑动缩放的 MACD 图：以0为中线的柱（柱从 low 画到 high；high 大于0的柱为红色，其余用
 * stickFillColor 填充、stickBorderColor 描边）和 DIF、DEA 线，值域关于0对称。
 * 转发来的触摸事件在 Bundle 的 "event" 下，消息 what 为 1 表示触摸来自下方的副图（本图、RSI 或 KDJ）；
 * 这样的点击给 mKHandler 发 what = -4，切换副图。
 */
public class MASlipMinusStickChart extends SlipChart {

    private static final int UP_COLOR = Color.RED;

    private List<StickEntity> stickData;
    private List<LineEntity<Float>> lineData;
    private int stickBorderColor = Color.GREEN;
    private int stickFillColor = Color.GREEN;
    private Handler mKHandler;

    public MASlipMinusStickChart(Context context) {
        super(context);
    }

    public MASlipMinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MASlipMinusStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStickData(List<StickEntity> stickData) {
        this.stickData = stickData;
    }

    public void setLineData(List<LineEntity<Float>> lineData) {
        this.lineData = lineData;
    }

    public void setStickBorderColor(int stickBorderColor) {
        this.stickBorderColor = stickBorderColor;
    }

    public void setStickFillColor(int stickFillColor) {
        this.stickFillColor = stickFillColor;
    }

    public void setmKHandler(Handler mKHandler) {
        this.mKHandler = mKHandler;
    }

    @Override
    protected String eventKey() {
        return "event";
    }

    @Override
    protected int getDataSize() {
        return stickData == null ? 0 : stickData.size();
    }

    @Override
    protected String getDate(int index) {
        // Unlike the candle chart, dates are returned unchanged.
        return stickData.get(index).getDate();
    }

    @Override
    protected void onTap(int source) {
        if (source == 1 && mKHandler != null) {
            mKHandler.sendEmptyMessage(-4);
        }
    }

    @Override
    protected void calcValueRange(int from, int to) {
        float[] range = emptyRange();
        // Zero is always included, so the zero line stays inside the data area even when every
        // visible value has the same sign.
        include(range, 0);
        for (int i = from; i < to; i++) {
            include(range, stickData.get(i).getHigh());
            include(range, stickData.get(i).getLow());
        }
        includeLines(range, lineData, from, to);
        // The larger magnitude sets both ends with 5% headroom, e.g. values from -0.2 to 0.5 give
        // -0.525..0.525 and keep zero centred.
        float m = Math.max(Math.abs(range[0]), Math.abs(range[1]));
        // An all-zero window falls back to 1, so the range is never empty.
        if (m == 0) {
            m = 1;
        }
        minValue = -m * 1.05f;
        maxValue = m * 1.05f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int from = from();
        int to = to();
        // The zero line is drawn in the X axis colour before the sticks, so they cover it.
        float zero = valueToY(0);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axisXColor);
        canvas.drawLine(dataLeft(), zero, dataRight(), zero, paint);
        // Sticks are half a slot wide (half-width 0.25), narrower than the 70% candle body, and at
        // least 1 px.
        float half = Math.max(slotWidth() * 0.25f, 0.5f);
        for (int i = from; i < to; i++) {
            StickEntity e = stickData.get(i);
            float x = centerX(i);
            float top = valueToY((float) e.getHigh());
            // The stick is at least 1 px tall, so one whose high equals its low still shows.
            float bottom = Math.max(valueToY((float) e.getLow()), top + 1f);
            // Only high decides the colour; a stick whose high is exactly 0 uses the fill and
            // border colours.
            boolean up = e.getHigh() > 0;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(up ? UP_COLOR : stickFillColor);
            canvas.drawRect(x - half, top, x + half, bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(up ? UP_COLOR : stickBorderColor);
            // The outline is drawn after the fill, so a border colour that differs from the fill
            // frames the stick.
            canvas.drawRect(x - half, top, x + half, bottom, paint);
        }
        drawLines(canvas, lineData, from, to);
    }
}
