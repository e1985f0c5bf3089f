/*
 * Mutable bar record read by MASlipCandleStickChart. High and low give the wick and the value
 * range, open and close give the body and its colour, and date gives the axis label and the value
 * sent when a bar is selected.
 */
package com.jalvirel.mtsy.chart.entity;

/**
 * 一根K线：开、高、低、收和时间
 */
public class OHLCEntity {
    /**
     * Prices are stored as double and cast to float before being mapped to screen Y.
     */
    private double open;
    private double high;
    private double low;
    private double close;
    private String date;

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
