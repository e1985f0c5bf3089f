/*
 * Places points by index rather than by date: point i of every line lands i steps from dataLeft,
 * and maxPointNum points span the full width. Callers set data, titles and value range through
 * setters, none of which redraws the view. A touch snaps the vertical cross-hair to the nearest
 * minute slot.
 */
package com.jalvirel.mtsy.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalvirel.mtsy.chart.entity.DateValueEntity;
import com.jalvirel.mtsy.chart.entity.LineEntity;

import java.util.List;

/**
 * 分时图：X轴固定为 maxPointNum 个点（分钟），每条线的第 i 个点画在第 i 分钟处，几条（天的）线叠在一起，
 * 右上角用线的颜色写出各线的标题。值域为 setMinValue..setMaxValue，轴标题由调用方给出。
 * 打开十字线时，按住并移动显示十字线，抬起后消失。
 */
public class LineChart extends GridChart {

    private List<LineEntity<DateValueEntity>> lineData;
    /**
     * Default of 240 slots; points beyond this count are not drawn.
     */
    private int maxPointNum = 240;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLineData(List<LineEntity<DateValueEntity>> lineData) {
        this.lineData = lineData;
    }

    public void setAxisXTitles(List<String> axisXTitles) {
        this.axisXTitles = axisXTitles;
    }

    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxPointNum(int maxPointNum) {
        this.maxPointNum = maxPointNum;
    }

    public void setDisplayBorder(boolean displayBorder) {
        this.displayBorder = displayBorder;
    }

    private float pointStep() {
        // maxPointNum points span maxPointNum - 1 gaps, e.g. 240 points on a 478 px data area give
        // 2 px steps. A count of 0 or 1 divides by 1 to avoid division by zero.
        return (dataRight() - dataLeft()) / Math.max(maxPointNum - 1, 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (lineData == null) {
            return;
        }
        float left = dataLeft();
        float step = pointStep();
        paint.setStyle(Paint.Style.STROKE);
        // Series lines are 1 dip thick; the width goes back to 1 px once all series are drawn.
        paint.setStrokeWidth(density);
        for (LineEntity<DateValueEntity> line : lineData) {
            if (line == null || !line.isDisplay() || line.getLineData() == null) {
                continue;
            }
            List<DateValueEntity> points = line.getLineData();
            // Each series gets a fresh path so it can take its own colour.
            Path path = new Path();
            boolean started = false;
            // Stopping at maxPointNum keeps surplus points from running past the right edge.
            for (int i = 0; i < points.size() && i < maxPointNum; i++) {
                DateValueEntity point = points.get(i);
                if (point == null || Float.isNaN(point.getValue())) {
                    // A null or NaN point ends the current run, and the next valid point starts a
                    // new segment with moveTo. This leaves a gap instead of joining across missing
                    // minutes.
                    started = false;
                    continue;
                }
                float x = left + step * i;
                float y = valueToY(point.getValue());
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            paint.setColor(line.getLineColor());
            canvas.drawPath(path, paint);
        }
        paint.setStrokeWidth(1f);

        // 图例：右上角从右往左写各线标题
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        float x = dataRight() - 2 * density;
        // Right alignment while walking from the last series backwards lays titles out right to
        // left, so they read in list order. Each title moves x left by its own width plus 6 dip.
        for (int k = lineData.size() - 1; k >= 0; k--) {
            LineEntity<DateValueEntity> line = lineData.get(k);
            if (line == null || !line.isDisplay() || line.getTitle() == null) {
                continue;
            }
            paint.setColor(line.getLineColor());
            canvas.drawText(line.getTitle(), x, dataTop() + fontSize, paint);
            x -= paint.measureText(line.getTitle()) + 6 * density;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both cross lines disabled, touches fall through to the default View handling.
        if (!displayCrossXOnTouch && !displayCrossYOnTouch) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float step = pointStep();
                // Rounds to the nearest slot and clamps to 0..maxPointNum-1. E.g. with a 2 px
                // step, a touch 7 px right of dataLeft gives 3.5, which rounds to slot 4, and the
                // cross is drawn 8 px in.
                int index = Math.round((event.getX() - dataLeft()) / step);
                index = Math.max(0, Math.min(index, Math.max(maxPointNum - 1, 0)));
                showCross = true;
                crossX = dataLeft() + step * index;
                // Only the vertical line snaps to a slot; the horizontal line follows the finger.
                crossY = event.getY();
                break;
            default:
                // Any other action, such as up or cancel, hides the cross.
                showCross = false;
                break;
        }
        invalidate();
        // Consuming the whole gesture keeps MOVE events coming after DOWN.
        return true;
    }
}
