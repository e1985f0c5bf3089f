/*
 * Builds today's first and last second as yyyy-MM-dd HH:mm:ss text in the default time zone.
 * Zero-padded, fixed-width fields make text order match time order.
 */
package com.jalvirel.mtsy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理：当天的起止时间，格式与新闻表 news_time 相同，可按文本比较
 */
public class DateProcess {

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public String getDefaultTodayFromTime() {
        return dayFormat.format(new Date()) + " 00:00:00";
    }

    public String getDefaultTodayToTime() {
        return dayFormat.format(new Date()) + " 23:59:59";
    }
}
