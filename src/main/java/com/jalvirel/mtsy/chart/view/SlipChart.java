/*
 * Scrollable, zoomable chart base: it keeps a window of displayNumber items starting at
 * displayFrom, clamps that window against getDataSize() on every read, and from it builds the axis
 * titles, the value range (through the subclass's calcValueRange) and each item's x position.
 * Touches arrive either through onTouchEvent or as ChartMotionEvent messages on the main-thread
 * Handler. Both routes produce the same ChartMotionEvent and feed handleMotion, which runs a small
 * state machine (press, slide, cross, zoom), changes displayFrom/displayNumber or moves the
 * crosshair, then invalidates. Subclasses supply the data, call the range helpers and drawLines,
 * and read from()/to() while drawing.
 */
package com.jalvirel.mtsy.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvirel.mtsy.chart.entity.DateValueEntity;
import com.jalvirel.mtsy.chart.entity.LineEntity;
import com.jalvirel.mtsy.chart.event.ChartMotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动、缩放的K线类图基类。显示数据 [displayFrom, displayFrom + displayNumber)，每根数据占
 * 数据区宽度的 1/displayNumber。
 * <p>
 * 触摸（自己的 onTouchEvent，或经 getmHandler() 转发来的 ChartMotionEvent，两者走同一处理，转发来的不再转发）：
 * <ul>
 * <li>按下：十字线移到按下的那根数据上（onBarSelected）；</li>
 * <li>单指移动超过 touch slop：按住未到长按时间则拖动滑动，到了长按时间则十字线跟随手指；</li>
 * <li>没有移动、在长按时间内抬起算点击（onTap，参数是转发消息的 what）；</li>
 * <li>双指：按两指水平距离的变化缩放，显示根数不少于 minDisplayNumber，
 * zoomBaseLine 0 以中间为基准，1 以左边为基准，2 以右边为基准。</li>
 * </ul>
 * 几张图宽度相同、数据根数相同时，同一串事件得到相同的 displayFrom/displayNumber，因此能一起移动。
 */
public abstract class SlipChart extends GridChart {

    /**
     * Gesture states for handleMotion: NONE ignores moves, PRESS waits to see whether the finger
     * moves, SLIDE scrolls, CROSS drags the crosshair, and ZOOM tracks two fingers.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_PRESS = 1;
    private static final int MODE_SLIDE = 2;
    private static final int MODE_CROSS = 3;
    private static final int MODE_ZOOM = 4;

    /**
     * Window settings are stored unclamped and clamped on every read by from()/to(), so a value
     * beyond the data just pins the window to one end.
     */
    protected int displayFrom = 0;
    protected int displayNumber = 50;
    protected int minDisplayNumber = 5;
    /**
     * Zoom anchor: 1 keeps the left edge, 2 keeps the right edge, and any other value keeps the
     * centre.
     */
    protected int zoomBaseLine = 0;

    /**
     * Snapshot taken at ACTION_DOWN / ACTION_POINTER_DOWN; slide() and zoom() work from these
     * start values rather than from the previous move, so rounding does not build up over many
     * move events.
     */
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private long downTime;
    private int startFrom;
    private int startNumber;
    private float startDistance;

    /**
     * Bound to the main looper, so forwarded events are handled on the UI thread, where
     * invalidate() and the view fields can be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean handleMessage(Message msg) {
            // A message whose Bundle has no ChartMotionEvent under this chart's key is consumed
            // and ignored; msg.what becomes the source that is later passed to onTap.
            Object event = msg.getData().getSerializable(eventKey());
            if (event instanceof ChartMotionEvent) {
                handleMotion((ChartMotionEvent) event, msg.what);
            }
            return true;
        }
    });

    public SlipChart(Context context) {
        super(context);
    }

    public SlipChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAxisMarginRight(float axisMarginRight) {
        this.axisMarginRight = axisMarginRight;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public void setDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }

    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }

    /** 新数据到来时调用：丢掉进行中的拖动/缩放和十字线 */
    public void resetRadio() {
        // With the mode cleared, the remaining moves of a gesture already under way do nothing
        // until the next ACTION_DOWN.
        mode = MODE_NONE;
        showCross = false;
        invalidate();
    }

    /** 接收转发来的触摸事件（Bundle 里 eventKey() 对应的 ChartMotionEvent），按被触摸处理 */
    public Handler getmHandler() {
        return mHandler;
    }

    /** 转发消息里事件在 Bundle 中的键 */
    protected abstract String eventKey();

    protected abstract int getDataSize();

    protected abstract String getDate(int index);

    /** 按 [from, to) 的数据设置 minValue/maxValue */
    protected abstract void calcValueRange(int from, int to);

    /** 十字线选中了第 index 根数据 */
    protected void onBarSelected(int index) {
    }

    /** 点击；source 是转发消息的 what（自己被触摸时为1） */
    protected void onTap(int source) {
    }

    /**
     * Guards against a zero or negative displayNumber, which would otherwise divide by zero in
     * slotWidth().
     */
    private int number() {
        return Math.max(displayNumber, 1);
    }

    /**
     * Keeps the window inside the data. With 100 items and 50 shown, a start of 70 becomes 50 and
     * a start of -3 becomes 0. With only 30 items the upper bound is -20, so the start falls to 0
     * and to() stops at 30.
     */
    private int clampFrom(int from, int number) {
        return Math.max(0, Math.min(from, getDataSize() - number));
    }

    /** 第一根显示的数据 */
    protected int from() {
        return clampFrom(displayFrom, number());
    }

    /** 最后一根显示的数据之后 */
    protected int to() {
        return Math.min(getDataSize(), from() + number());
    }

    /**
     * Divides by the configured count, not by the items present, so a short data set leaves empty
     * slots on the right.
     */
    protected float slotWidth() {
        return (dataRight() - dataLeft()) / number();
    }

    /**
     * Middle of the item's slot: with dataLeft 0, slot 10 and from 20, index 23 sits at (3 + 0.5)
     * * 10 = 35.
     */
    protected float centerX(int index) {
        return dataLeft() + (index - from() + 0.5f) * slotWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int from = from();
        int to = to();
        // The subclass must set minValue/maxValue here, because the y titles just below are
        // derived from them.
        calcValueRange(from, to);
        int lat = Math.max(latitudeNum, 1);
        // Gives lat + 1 evenly spaced labels from minValue to maxValue; when the range is empty
        // both ends are equal and every label shows the same value.
        float step = (maxValue - minValue) / lat;
        List<String> yTitles = new ArrayList<String>();
        for (int i = 0; i <= lat; i++) {
            yTitles.add(format(minValue + step * i, step));
        }
        axisYTitles = yTitles;
        List<String> xTitles = new ArrayList<String>();
        if (displayAxisXTitle && to > from) {
            int lon = Math.max(longitudeNum, 1);
            for (int i = 0; i <= lon; i++) {
                // Spreads lon + 1 labels from the first to the last shown item: for from 0, to 50
                // and lon 4 the indexes are 0, 12, 25, 37 and 49 (Math.round of 0, 12.25, 24.5,
                // 36.75 and 49).
                String date = getDate(from + Math.round((to - from - 1) * i / (float) lon));
                xTitles.add(date == null ? "" : date);
            }
        }
        axisXTitles = xTitles;
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Copies the native event into the same ChartMotionEvent shape that forwarded messages
        // use, so both routes share handleMotion; only the first two pointers are kept.
        ChartMotionEvent e = new ChartMotionEvent();
        e.setAction(ev.getAction());
        e.setPointerCount(ev.getPointerCount());
        e.setX0(ev.getX(0));
        e.setY0(ev.getY(0));
        if (ev.getPointerCount() > 1) {
            e.setX1(ev.getX(1));
            e.setY1(ev.getY(1));
        }
        // Source 1 marks a touch on this view itself; returning true keeps the rest of the gesture
        // coming to this view.
        handleMotion(e, 1);
        return true;
    }

    /** 把一个触摸事件当作自己被触摸来处理（不再转发） */
    protected void handleMotion(ChartMotionEvent e, int source) {
        long now = SystemClock.uptimeMillis();
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_PRESS;
                downX = e.getX0();
                downY = e.getY0();
                downTime = now;
                // The window start is frozen at touch-down so that every slide step is measured
                // from it, and the crosshair jumps to the touched item at once.
                startFrom = from();
                select(e.getX0(), e.getY0());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (e.getPointerCount() >= 2) {
                    // A second finger switches to zoom from any state, records the starting window
                    // and finger gap, and hides the crosshair.
                    mode = MODE_ZOOM;
                    startFrom = from();
                    startNumber = number();
                    startDistance = Math.abs(e.getX1() - e.getX0());
                    showCross = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ZOOM) {
                    if (e.getPointerCount() >= 2) {
                        zoom(Math.abs(e.getX1() - e.getX0()));
                    }
                } else if (mode == MODE_PRESS) {
                    // The long-press decision is made only when the finger first moves past the
                    // slop. If that happens after the timeout, the crosshair follows the finger;
                    // otherwise the chart scrolls. A finger held still stays in PRESS.
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(e.getX0() - downX) > slop || Math.abs(e.getY0() - downY) > slop) {
                        if (now - downTime >= ViewConfiguration.getLongPressTimeout()) {
                            mode = MODE_CROSS;
                        } else {
                            mode = MODE_SLIDE;
                            showCross = false;
                        }
                    }
                }
                // Runs in the same event that changed the mode, so the first move past the slop
                // already scrolls or moves the crosshair.
                if (mode == MODE_CROSS) {
                    select(e.getX0(), e.getY0());
                } else if (mode == MODE_SLIDE) {
                    slide(e.getX0());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    // Lifting one of two fingers ends the zoom; the finger still on the screen
                    // does nothing until a new ACTION_DOWN.
                    mode = MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a press that never moved past the slop and ended within the timeout counts
                // as a tap; slides, crosshair drags and long still presses do not.
                if (mode == MODE_PRESS && now - downTime < ViewConfiguration.getLongPressTimeout()) {
                    onTap(source);
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        invalidate();
    }

    private void select(float x, float y) {
        int from = from();
        int to = to();
        if (to <= from) {
            return;
        }
        // Maps x to a slot, then clamps it to the shown items. With dataLeft 0, slot 10, from 20
        // and x 35, floor(3.5) = 3 gives index 23. A touch left or right of the data picks the
        // first or last shown item.
        int index = from + (int) Math.floor((x - dataLeft()) / slotWidth());
        index = Math.max(from, Math.min(index, to - 1));
        showCross = true;
        crossX = centerX(index);
        crossY = y;
        onBarSelected(index);
    }

    private void slide(float x) {
        float slot = slotWidth();
        if (slot <= 0) {
            return;
        }
        // Dragging right shows earlier data: with slot 10 and a 35 px drag to the right,
        // Math.round(3.5) = 4, so the start moves back 4 items from its touch-down value before it
        // is clamped.
        displayFrom = clampFrom(startFrom - Math.round((x - downX) / slot), number());
    }

    private void zoom(float distance) {
        if (startDistance < 1f || distance < 1f) {
            return;
        }
        // Doubling the finger gap halves the count: 50 items with the gap going from 200 to 400
        // gives 25. The count is then capped at the larger of the data size and the starting
        // count, and raised to at least minDisplayNumber and at least 1.
        int n = Math.round(startNumber * startDistance / distance);
        n = Math.min(n, Math.max(getDataSize(), startNumber));
        n = Math.max(Math.max(n, minDisplayNumber), 1);
        int from;
        if (zoomBaseLine == 1) {
            from = startFrom;
        } else if (zoomBaseLine == 2) {
            // Keeps the last shown item fixed: a start of 10 with 50 items zoomed to 25 gives a
            // new start of 35.
            from = startFrom + startNumber - n;
        } else {
            // Centre anchor: a start of 10 with 50 items zoomed to 25 gives round(22.5) = 23.
            from = Math.round(startFrom + (startNumber - n) / 2f);
        }
        displayNumber = n;
        // Only displayFrom is clamped here; when the starting count already exceeds the data size,
        // displayNumber can stay above it and leave empty slots.
        displayFrom = clampFrom(from, n);
    }

    // ---- 画线的共用方法：线上的点是 Float 或 DateValueEntity，第 i 个点对应第 i 根数据 ----

    protected static float valueOf(Object point) {
        // Null and any other type give NaN, which the range and drawing helpers skip.
        if (point instanceof Number) {
            return ((Number) point).floatValue();
        }
        if (point instanceof DateValueEntity) {
            return ((DateValueEntity) point).getValue();
        }
        return Float.NaN;
    }

    /** 把一个值并入 range = {min, max}，忽略 NaN 和无穷 */
    protected static void include(float[] range, double value) {
        // NaN and infinite values are left out, so one bad point cannot stretch the axis.
        if (!Double.isNaN(value) && !Double.isInfinite(value)) {
            range[0] = Math.min(range[0], (float) value);
            range[1] = Math.max(range[1], (float) value);
        }
    }

    /**
     * Starts inverted (+inf, -inf), so the first included value sets both ends; if nothing is
     * included it stays inverted, which applyRange treats as empty.
     */
    protected static float[] emptyRange() {
        return new float[]{Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
    }

    protected static void includeLines(float[] range, List<? extends LineEntity<?>> lines, int from, int to) {
        if (lines == null) {
            return;
        }
        for (LineEntity<?> line : lines) {
            if (line == null || !line.isDisplay() || line.getLineData() == null) {
                continue;
            }
            List<?> data = line.getLineData();
            // Reads only the indexes in [from, to) that exist in this line, so a line shorter than
            // the window adds just the points it has.
            for (int i = from; i < to && i < data.size(); i++) {
                include(range, valueOf(data.get(i)));
            }
        }
    }

    /** 用 range 设置 minValue/maxValue，上下各留 5% 空白；range 为空时为 0..0 */
    protected void applyRange(float[] range) {
        if (range[0] > range[1]) {
            minValue = 0;
            maxValue = 0;
            return;
        }
        // Adds 5% of the span above and below: 20..80 becomes 17..83. A single value such as
        // 50..50 gets no padding and stays 50..50.
        float pad = (range[1] - range[0]) * 0.05f;
        minValue = range[0] - pad;
        maxValue = range[1] + pad;
    }

    protected void drawLines(Canvas canvas, List<? extends LineEntity<?>> lines, int from, int to) {
        if (lines == null) {
            return;
        }
        // Lines use the shared paint at one density-pixel wide; the width is set back to 1 at the
        // end, but the style stays STROKE.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        for (LineEntity<?> line : lines) {
            if (line == null || !line.isDisplay() || line.getLineData() == null) {
                continue;
            }
            List<?> data = line.getLineData();
            Path path = new Path();
            boolean started = false;
            for (int i = from; i < to && i < data.size(); i++) {
                float v = valueOf(data.get(i));
                // A NaN or infinite point ends the current run, and the next valid point starts a
                // new subpath with moveTo, so gaps show as breaks.
                if (Float.isNaN(v) || Float.isInfinite(v)) {
                    started = false;
                    continue;
                }
                float x = centerX(i);
                float y = valueToY(v);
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
    }
}
