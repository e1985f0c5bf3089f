/*
 * Base view for the charts: onDraw lays down the grid, lets the subclass draw its data, then
 * overlays axis titles and an optional cross-hair. All geometry comes from dataLeft, dataTop,
 * dataRight, dataBottom and valueToY, which maps the minValue..maxValue range onto the data area.
 * Subclasses set that range and fill showCross, crossX and crossY from touches. Every constructor
 * runs updateSize, which derives font size and dash spacing from screen density, and all steps
 * draw with one shared paint.
 */
package com.jalvirel.mtsy.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * 网格图基类：画数据区的边框、X/Y轴、经纬线、轴标题和触摸十字线，子类在 drawData 里画数据。
 * 数据区在视图内铺满（左、上各留1像素，右边留 axisMarginRight，下边在显示X轴标题时留出一行字的高度），
 * Y轴标题画在数据区内的左侧，这样几张联动的图横向坐标一致。
 */
public abstract class GridChart extends View {

    private static final int CROSS_COLOR = 0xFF2196F3;

    protected int axisXColor = Color.GRAY;
    protected int axisYColor = Color.GRAY;
    protected int borderColor = Color.GRAY;
    protected int latitudeColor = Color.GRAY;
    protected int longitudeColor = Color.GRAY;
    protected int latitudeFontColor = Color.GRAY;
    protected int longitudeFontColor = Color.GRAY;

    protected boolean displayAxisXTitle = true;
    protected boolean displayAxisYTitle = true;
    protected boolean displayLatitude = true;
    protected boolean displayLongitude = true;
    protected boolean displayBorder = true;
    protected boolean displayCrossXOnTouch = true;
    protected boolean displayCrossYOnTouch = true;

    /** 纬线（水平线）和经线（竖线）把数据区分成的段数，轴标题列表有两项以上时以标题数为准 */
    protected int latitudeNum = 4;
    protected int longitudeNum = 3;

    /** Y轴标题从下到上，X轴标题从左到右，均匀分布在数据区上 */
    protected List<String> axisXTitles;
    protected List<String> axisYTitles;

    /** 数据区底边和顶边对应的值 */
    protected float minValue;
    protected float maxValue;

    /**
     * Gap kept between the data area and the view's right edge; dataRight treats a negative value
     * as zero.
     */
    protected float axisMarginRight = 1f;

    /**
     * These defaults only hold until updateSize runs in the constructor.
     */
    protected float density = 1f;
    protected float fontSize = 20f;
    /**
     * Dash pattern for grid lines, 3 dip on and 3 dip off, rebuilt by updateSize.
     */
    private DashPathEffect gridEffect;

    /** 十字线：是否显示及位置（视图坐标） */
    protected boolean showCross;
    protected float crossX;
    protected float crossY;

    /**
     * Shared by every draw step and by subclasses. Each step sets the style, colour and width it
     * needs, and steps that change the path effect or text alignment reset them afterwards.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridChart(Context context) {
        super(context);
        updateSize(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSize(context);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateSize(context);
    }

    /** 按屏幕密度重新计算字号、线宽和虚线间隔 */
    public void updateSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // 10 sp converted to pixels, so text follows both density and the user's font scale, e.g.
        // 30 px at density 3 with scale 1.
        fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm);
        // At density 2 this gives 6 px dashes with 6 px gaps.
        gridEffect = new DashPathEffect(new float[]{3 * density, 3 * density}, 0);
        // Lets a later call resize and redraw an already laid-out chart.
        requestLayout();
        invalidate();
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
        this.displayAxisXTitle = displayAxisXTitle;
    }

    public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
        this.displayAxisYTitle = displayAxisYTitle;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
        this.displayCrossXOnTouch = displayCrossXOnTouch;
    }

    public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
        this.displayCrossYOnTouch = displayCrossYOnTouch;
    }

    /** 视图宽度；还没布局过（如一直是 GONE）时用屏幕宽度，联动计算才不会除以0 */
    protected int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    protected float dataLeft() {
        return 1f;
    }

    protected float dataTop() {
        return 1f;
    }

    protected float dataRight() {
        return viewWidth() - Math.max(axisMarginRight, 0f);
    }

    protected float dataBottom() {
        // With X titles shown, the bottom strip holds one line of text plus 4 dip. E.g. with a 30
        // px font at density 3, the data area ends 42 px above the view's bottom; otherwise the
        // margin is 1 px.
        return getHeight() - (displayAxisXTitle ? fontSize + 4 * density : 1f);
    }

    /** 值到Y坐标：minValue 在数据区底边，maxValue 在顶边；范围为空时画在中间 */
    protected float valueToY(float value) {
        float top = dataTop();
        float bottom = dataBottom();
        // Written as a negated comparison so a NaN bound also lands in the middle, not only an
        // empty or inverted range.
        if (!(maxValue > minValue)) {
            return (top + bottom) / 2f;
        }
        // With min 10, max 20, top 1 and bottom 201, value 15 maps to 201 - 0.5 * 200 = 101.
        return bottom - (value - minValue) / (maxValue - minValue) * (bottom - top);
    }

    /**
     * Subclasses draw inside the data area and use valueToY for vertical positions.
     */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layer order matters: grid, then data, then titles, then cross-hair, so each layer paints
        // over the one before.
        drawGrid(canvas);
        drawData(canvas);
        drawTitles(canvas);
        if (showCross) {
            drawCross(canvas);
        }
    }

    /**
     * With two or more titles, n titles give n - 1 segments so every title sits on a boundary;
     * otherwise the configured count is used, at least 1. E.g. 5 Y titles give 4 segments and 3
     * inner lines.
     */
    private static int divisions(List<String> titles, int num) {
        return titles != null && titles.size() > 1 ? titles.size() - 1 : Math.max(num, 1);
    }

    private void drawGrid(Canvas canvas) {
        float l = dataLeft(), t = dataTop(), r = dataRight(), b = dataBottom();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setPathEffect(gridEffect);
        if (displayLatitude) {
            paint.setColor(latitudeColor);
            int n = divisions(axisYTitles, latitudeNum);
            // Runs from 1 to n - 1 because the outer edges are drawn by the border and the axes
            // below.
            for (int i = 1; i < n; i++) {
                float y = b - (b - t) * i / n;
                canvas.drawLine(l, y, r, y, paint);
            }
        }
        if (displayLongitude) {
            paint.setColor(longitudeColor);
            int n = divisions(axisXTitles, longitudeNum);
            for (int i = 1; i < n; i++) {
                float x = l + (r - l) * i / n;
                canvas.drawLine(x, t, x, b, paint);
            }
        }
        paint.setPathEffect(null);
        if (displayBorder) {
            paint.setColor(borderColor);
            canvas.drawRect(l, t, r, b, paint);
        }
        paint.setColor(axisXColor);
        // The axes are drawn even when the border is off, so the bottom and left edges stay
        // visible.
        canvas.drawLine(l, b, r, b, paint);
        paint.setColor(axisYColor);
        canvas.drawLine(l, t, l, b, paint);
    }

    private void drawTitles(Canvas canvas) {
        float l = dataLeft(), t = dataTop(), r = dataRight(), b = dataBottom();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(fontSize);
        if (displayAxisYTitle && axisYTitles != null && !axisYTitles.isEmpty()) {
            paint.setColor(latitudeFontColor);
            paint.setTextAlign(Paint.Align.LEFT);
            int n = axisYTitles.size();
            for (int i = 0; i < n; i++) {
                String title = axisYTitles.get(i);
                if (title == null) {
                    continue;
                }
                // Titles are spread evenly from bottom to top, so with 3 titles index 1 sits
                // halfway; a single title goes on the bottom edge.
                float y = n == 1 ? b : b - (b - t) * i / (n - 1);
                // Text normally sits just above its line, but the topmost title would then be cut
                // off at dataTop, so it hangs one font height below its line instead.
                float baseline = (n > 1 && i == n - 1) ? y + fontSize : y - 2 * density;
                canvas.drawText(title, l + 2 * density, baseline, paint);
            }
        }
        if (displayAxisXTitle && axisXTitles != null && !axisXTitles.isEmpty()) {
            paint.setColor(longitudeFontColor);
            int n = axisXTitles.size();
            for (int i = 0; i < n; i++) {
                String title = axisXTitles.get(i);
                if (title == null) {
                    continue;
                }
                float x = n == 1 ? l : l + (r - l) * i / (n - 1);
                // The first title is left-aligned and the last right-aligned so neither runs past
                // the data area; middle titles are centred on their lines.
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT
                        : i == n - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                // The baseline lies in the strip that dataBottom reserves below the axis.
                canvas.drawText(title, x, b + fontSize + 2 * density, paint);
            }
        }
        // Restores left alignment for any later text drawn with the shared paint.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawCross(Canvas canvas) {
        float l = dataLeft(), t = dataTop(), r = dataRight(), b = dataBottom();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(CROSS_COLOR);
        // Each line is drawn only when its toggle is on and the touch lies inside the data area,
        // so a touch in the title strip shows only the vertical line.
        if (displayCrossXOnTouch && crossX >= l && crossX <= r) {
            canvas.drawLine(crossX, t, crossX, b, paint);
        }
        if (displayCrossYOnTouch && crossY >= t && crossY <= b) {
            canvas.drawLine(l, crossY, r, crossY, paint);
        }
    }

    /** 价格文字：间隔小于0.01时保留4位小数，否则2位 */
    protected static String format(float value, float step) {
        // E.g. a step of 0.005 gives 4 decimals, while a step of 0 gives 2. Locale.US keeps the
        // decimal separator a dot whatever the device locale.
        return String.format(Locale.US, Math.abs(step) > 0 && Math.abs(step) < 0.01f ? "%.4f" : "%.2f", value);
    }
}
