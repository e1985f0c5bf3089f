/*
 * Fills the SlipChart hooks for candlesticks: data size, per-index dates, value range for the
 * visible window from..to, bar selection and drawing. The range is widened over highs, lows, the
 * moving-average lines and every quota level that is set. Each bar is drawn as a wick and a body,
 * followed by the lines and the dashed quota levels with price labels. The cycle type only changes
 * how dates appear on the X axis, not the date sent when a bar is selected.
 */
package com.jalvirel.mtsy.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.jalvirel.mtsy.chart.entity.LineEntity;
import com.jalvirel.mtsy.chart.entity.OHLCEntity;

import java.util.List;

/**
 * 可滑动缩放的K线图：蜡烛（收盘不低于开盘为红，否则为绿）、MA 或 BOLL 线，以及值不为 -1 的指标价位线
 * （最低、最高、买入、卖出、line、target；值域会包含它们）。
 * 十字线选中一根K线时给 KHandler 发 what = -2、Bundle 中 "t" = 该K线日期的消息。
 * 转发来的触摸事件在 Bundle 的 "event2" 下。
 */
public class MASlipCandleStickChart extends SlipChart {

    private static final int UP_COLOR = Color.RED;
    private static final int DOWN_COLOR = Color.rgb(0, 150, 0);
    /**
     * Marks a quota slot as unset; every slot starts here, so a level equal to -1 is treated as
     * unset.
     */
    private static final float NO_QUOTA = -1f;
    /**
     * One colour per quota slot, in the same order as quotas.
     */
    private static final int[] QUOTA_COLORS = {
            0xFF1E88E5, 0xFFFF9800, 0xFFE53935, 0xFF43A047, 0xFF8E24AA, 0xFF00ACC1};

    private List<OHLCEntity> ohlcData;
    private List<LineEntity<Float>> lineData;
    private String cycleType;
    private Handler kHandler;
    /** 最低、最高、买入、卖出、line、target */
    private final float[] quotas = {NO_QUOTA, NO_QUOTA, NO_QUOTA, NO_QUOTA, NO_QUOTA, NO_QUOTA};

    public MASlipCandleStickChart(Context context) {
        super(context);
    }

    public MASlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MASlipCandleStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOHLCData(List<OHLCEntity> ohlcData) {
        this.ohlcData = ohlcData;
    }

    public void setLineData(List<LineEntity<Float>> lineData) {
        this.lineData = lineData;
    }

    /** 周期："M"、"W"、"D" 或分钟数；X轴标题按它取日期或时间部分 */
    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    public void setKHandler(Handler kHandler) {
        this.kHandler = kHandler;
    }

    /**
     * Each quota setter writes one fixed slot of quotas.
     */
    public void setMinQuota(float minQuota) {
        quotas[0] = minQuota;
    }

    public void setMaxQuota(float maxQuota) {
        quotas[1] = maxQuota;
    }

    public void setBuyingpriceQuota(float buyingpriceQuota) {
        quotas[2] = buyingpriceQuota;
    }

    public void setSallingpriceQuota(float sallingpriceQuota) {
        quotas[3] = sallingpriceQuota;
    }

    public void setLineQuota(float lineQuota) {
        quotas[4] = lineQuota;
    }

    public void setTargetQuota(float targetQuota) {
        quotas[5] = targetQuota;
    }

    @Override
    protected String eventKey() {
        return "event2";
    }

    @Override
    protected int getDataSize() {
        // A null data list reports size 0.
        return ohlcData == null ? 0 : ohlcData.size();
    }

    @Override
    protected String getDate(int index) {
        String date = ohlcData.get(index).getDate();
        // Dates without an inner space are returned unchanged, and so is every date while
        // cycleType is null.
        if (date == null || cycleType == null || date.trim().indexOf(' ') < 0) {
            return date;
        }
        // 日、周、月线显示日期部分，分钟线显示时间部分
        String[] parts = date.trim().split("\\s+", 2);
        boolean dayCycle = "D".equals(cycleType) || "W".equals(cycleType) || "M".equals(cycleType);
        return dayCycle ? parts[0] : parts[1];
    }

    @Override
    protected void onBarSelected(int index) {
        // Sends the full stored date, not the shortened axis text; nothing is sent without a
        // handler or a date.
        String date = ohlcData.get(index).getDate();
        if (kHandler == null || date == null) {
            return;
        }
        // obtainMessage takes a pooled Message already targeted at kHandler, so sendMessage
        // delivers it on that handler's thread.
        Message msg = kHandler.obtainMessage(-2);
        Bundle data = new Bundle();
        data.putString("t", date);
        msg.setData(data);
        kHandler.sendMessage(msg);
    }

    @Override
    protected void calcValueRange(int from, int to) {
        float[] range = emptyRange();
        // Only bars in the visible window count, so the vertical scale refits as the window slides
        // or zooms.
        for (int i = from; i < to; i++) {
            OHLCEntity e = ohlcData.get(i);
            include(range, e.getHigh());
            include(range, e.getLow());
        }
        includeLines(range, lineData, from, to);
        // Set quota levels are always included, so a level far from the visible prices squeezes
        // the candles to keep that line in view.
        for (float quota : quotas) {
            if (quota != NO_QUOTA) {
                include(range, quota);
            }
        }
        applyRange(range);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int from = from();
        int to = to();
        // The body is 70% of the slot width (half-width 0.35) but at least 1 px, e.g. a 10 px slot
        // gives a 7 px body.
        float half = Math.max(slotWidth() * 0.35f, 0.5f);
        paint.setStrokeWidth(1f);
        for (int i = from; i < to; i++) {
            OHLCEntity e = ohlcData.get(i);
            float x = centerX(i);
            float open = valueToY((float) e.getOpen());
            float close = valueToY((float) e.getClose());
            // Close equal to open also counts as rising and is drawn red.
            paint.setColor(e.getClose() >= e.getOpen() ? UP_COLOR : DOWN_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            // The wick is drawn first so the body covers its middle.
            canvas.drawLine(x, valueToY((float) e.getHigh()), x, valueToY((float) e.getLow()), paint);
            paint.setStyle(Paint.Style.FILL);
            float top = Math.min(open, close);
            // The body is at least 1 px tall, so a bar whose open equals its close still shows.
            float bottom = Math.max(Math.max(open, close), top + 1f);
            canvas.drawRect(x - half, top, x + half, bottom, paint);
        }
        // Lines and quota levels are drawn after all candles so they stay on top.
        drawLines(canvas, lineData, from, to);
        drawQuotas(canvas);
    }

    private void drawQuotas(Canvas canvas) {
        float l = dataLeft(), r = dataRight();
        // Label precision follows the grid step, e.g. a range of 0.02 over 4 segments gives a
        // 0.005 step and four decimals.
        float step = (maxValue - minValue) / Math.max(latitudeNum, 1);
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Dashes are 6 dip on and 3 dip off, longer than the 3/3 grid dash.
        DashPathEffect dash = new DashPathEffect(new float[]{6 * density, 3 * density}, 0);
        for (int q = 0; q < quotas.length; q++) {
            // NaN levels are skipped as well as unset ones.
            if (quotas[q] == NO_QUOTA || Float.isNaN(quotas[q])) {
                continue;
            }
            float y = valueToY(quotas[q]);
            paint.setColor(QUOTA_COLORS[q]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(dash);
            canvas.drawLine(l, y, r, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            // The label is right-aligned just above its line, at the right edge of the data area.
            canvas.drawText(format(quotas[q], step), r - 2 * density, y - 2 * density, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
