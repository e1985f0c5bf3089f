/*
 * Mutable description of one chart series, generic over the point type: DateValueEntity for the
 * minute chart, Float for the slip charts. The charts skip a series when display is false or its
 * data list is null.
 */
package com.jalvirel.mtsy.chart.entity;

import java.util.List;

/**
 * 一条线：标题、颜色和点的数据
 */
public class LineEntity<T> {
    private List<T> lineData;
    private String title;
    private int lineColor;
    /**
     * Defaults to true, so a new series is drawn and shown in the legend until it is hidden.
     */
    private boolean display = true;

    public List<T> getLineData() {
        return lineData;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
