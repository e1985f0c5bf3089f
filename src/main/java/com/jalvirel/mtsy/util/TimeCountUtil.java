/*
 * Counts down on a TextView, disabling it and showing the whole seconds left until the timer ends.
 * Static helpers also format a day offset from today or a Unix timestamp. The timer runs only
 * after the caller invokes start(), which is inherited from CountDownTimer.
 */
package com.jalvirel.mtsy.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeCountUtil extends CountDownTimer {
    private TextView mButton;

    /**
     * @param button
     * @param millisInFuture    (总毫秒)
     * @param countDownInterval (间隔时间毫秒)
     */
    public TimeCountUtil(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows 59秒.
        mButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        // Re-enables the view so it can be tapped again once the count reaches zero.
        mButton.setText("0秒");
    }



    public static String getOldDateTitle(int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_MONTH may be set past the month's end or below 1, and the lenient Calendar rolls
        // it over: day 31 plus 1 becomes the first of the next month, and negative counts go back.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DATE) + count);

        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(parsedDate);
    }
    /**
     * 获取相对今天偏移若干天的日期
     * @param count
     * @return
     */
    public static String getOldDate(int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DATE) + count);

        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(parsedDate);
    }

    public static String stampToDate(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millis;
        //同时兼容10位和13位
        if (timestamp.length() == 10) {
            // A 10-digit value is taken as seconds, and three appended zeros turn it into
            // milliseconds; any other length is read as milliseconds, and non-digits throw
            // NumberFormatException. The result uses the device's default time zone.
            millis = new Long(timestamp + "000");
        } else {
            millis = new Long(timestamp);
        }

        Date date = new Date(millis);
        return simpleDateFormat.format(date);
    }

}
