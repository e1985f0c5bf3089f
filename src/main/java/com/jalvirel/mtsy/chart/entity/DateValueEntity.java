/*
 * Mutable holder pairing a float value with a date string; LineChart skips points whose value is
 * NaN and leaves a gap there.
 */
package com.jalvirel.mtsy.chart.entity;

/**
 * 一个带日期的数值点（分时线、指标线上的一个点）
 */
public class DateValueEntity {
    private float value;
    private String date;

    public DateValueEntity(float value, String date) {
        this.value = value;
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
