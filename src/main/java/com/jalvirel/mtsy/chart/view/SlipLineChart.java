/*
 * Indicator line chart built on SlipChart. It holds a list of DateValueEntity lines, reports the
 * longest line as the data size and takes x-axis dates from the lines. Before drawing, it either
 * uses a range the caller has set or works one out from the shown window, then draws every
 * displayed line through drawLines.
 */
package com.jalvirel.mtsy.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jalvirel.mtsy.chart.entity.DateValueEntity;
import com.jalvirel.mtsy.chart.entity.LineEntity;

import java.util.List;

/**
 * 可滑动缩放的指标线图（RSI、KDJ）：线画在 setMinValue/setMaxValue 给定的值域上；
 * 给定的值域为空（max 不大于 min）时按显示的数据计算。
 * 转发来的触摸事件在 Bundle 的 "event3" 下。
 */
public class SlipLineChart extends SlipChart {

    /**
     * Lines may differ in length; null lines and lines without data are skipped in every method.
     */
    private List<LineEntity<DateValueEntity>> linesData;
    /**
     * Both default to 0, so the computed range is used until a maximum larger than the minimum has
     * been set.
     */
    private float rangeMin;
    private float rangeMax;

    public SlipLineChart(Context context) {
        super(context);
    }

    public SlipLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
        this.linesData = linesData;
    }

    public void setMaxValue(float maxValue) {
        this.rangeMax = maxValue;
    }

    public void setMinValue(float minValue) {
        this.rangeMin = minValue;
    }

    @Override
    protected String eventKey() {
        return "event3";
    }

    @Override
    protected int getDataSize() {
        // The longest line sets the data size. With no data the size is zero, so to() equals
        // from() and selection and drawing do nothing.
        int size = 0;
        if (linesData != null) {
            for (LineEntity<DateValueEntity> line : linesData) {
                if (line != null && line.getLineData() != null) {
                    size = Math.max(size, line.getLineData().size());
                }
            }
        }
        return size;
    }

    @Override
    protected String getDate(int index) {
        // Uses the first line long enough to reach index; a null point there returns null even if
        // a later line has a date. onDraw calls this only when to() > from(), and that needs a
        // non-null linesData.
        for (LineEntity<DateValueEntity> line : linesData) {
            if (line != null && line.getLineData() != null && index < line.getLineData().size()) {
                DateValueEntity point = line.getLineData().get(index);
                return point == null ? null : point.getDate();
            }
        }
        return null;
    }

    @Override
    protected void calcValueRange(int from, int to) {
        // A fixed range is used exactly as given, without the 5% padding that applyRange adds.
        if (rangeMax > rangeMin) {
            minValue = rangeMin;
            maxValue = rangeMax;
            return;
        }
        float[] range = emptyRange();
        includeLines(range, linesData, from, to);
        applyRange(range);
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawLines(canvas, linesData, from(), to());
    }
}
