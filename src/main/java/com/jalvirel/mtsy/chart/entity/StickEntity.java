/*
 * Mutable bar record for MASlipMinusStickChart, which draws each bar from high down to low and
 * colours it red when high is above zero; date labels the X axis.
 */
package com.jalvirel.mtsy.chart.entity;

/**
 * 一根柱：上沿、下沿和时间（MACD柱）
 */
public class StickEntity {
    private double high;
    private double low;
    private String date;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
