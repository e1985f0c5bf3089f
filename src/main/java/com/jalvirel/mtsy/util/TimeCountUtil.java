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
        // Whole seconds are truncated, so 2999 ms shows as 2秒.
        String temp = millisUntilFinished / 1000 + "秒";
        mButton.setText(temp);
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("0秒");
    }



    public static String getOldDateTitle(int count) {
        // Formatting and then parsing again through "MM/dd" only yields the same string; the year
        // is lost in between.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // An offset that goes past the month end rolls into the next month because Calendar is
        // lenient. For example, day 30 + 5 in a 31-day month becomes day 4 of the next.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DATE) + count);

        Date minDate1 = null;
        try {
            minDate1 = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(minDate1);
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

        Date minDate1 = null;
        try {
            minDate1 = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(minDate1);
    }

    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt;
        //同时兼容10位和13位
        if (s.length() == 10) {
            lt = new Long(s + "000");
        } else {
            lt = new Long(s);
        }

        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

}
