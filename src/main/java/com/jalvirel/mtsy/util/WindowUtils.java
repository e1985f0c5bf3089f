/*
 * Measures the screen's physical diagonal and its full pixel width and height, and converts
 * between pixels and dp using the display density. Results are kept in static fields shared by
 * every caller, where 0 means not yet measured; once set, they are returned without measuring
 * again. The full size comes from getRealSize on API 17 and up, from getRawWidth and getRawHeight
 * through reflection on API 14 to 16, and from DisplayMetrics below that.
 */
package com.jalvirel.mtsy.util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class WindowUtils {
    /**
     * 屏幕尺寸
     */
    private static double mInch = 0;
    /**
     * 屏幕宽度
     */
    private static int mWidth = 0;
    /**
     * 屏幕高度
     */
    private static int mHeight = 0;

    /**
     * 获取屏幕尺寸
     * @param context
     * @return
     */
    public static double getScreenInch(Activity context) {
        if (mInch != 0) {
            return mInch;
        }
        try {
            // 获取真实宽高
            DisplayMetrics dm = new DisplayMetrics();
            Display display = context.getWindowManager().getDefaultDisplay();
            int widthPixels = 0;
            int heightPixels = 0;
            // dm is filled on every path, because its xdpi and ydpi turn pixels into inches
            // further down.
            display.getMetrics(dm);
            // getRealMetrics is only available with API 17 and +
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                widthPixels = size.x;
                heightPixels = size.y;
                // includes window decorations (statusbar bar/menu bar)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                widthPixels = (Integer) mGetRawW.invoke(display);
                heightPixels = (Integer) mGetRawH.invoke(display);
            } else {
                widthPixels = dm.widthPixels;
                heightPixels = dm.heightPixels;
            }
            // 屏幕实际尺寸
            mInch = Math.sqrt((widthPixels / dm.xdpi) * (widthPixels / dm.xdpi) + (heightPixels / dm.ydpi) * (heightPixels / dm.ydpi));
            // For example, 1080x1920 pixels at 400 dpi on both axes give 2.7 and 4.8 inches, a
            // diagonal of sqrt(30.33), about 5.507, stored as 5.5.
            mInch = formatDouble(mInch, 1);
        } catch (Exception e) {
            // mInch is assigned only after the whole computation succeeds, so a failure leaves it
            // 0, and the next call measures again.
            e.printStackTrace();
        }
        return mInch;
    }

    private static double formatDouble(double d, int len) {
        // new BigDecimal(double) takes the exact binary value, so 5.55, stored slightly below
        // 5.55, rounds HALF_UP to 5.5, not 5.6.
        return new BigDecimal(d).setScale(len, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getScreenWidth(Activity context) {
        if (mWidth != 0) {
            return px2dp(context, mWidth);
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = context.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            // getRealMetrics is only available with API 17 and +
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                // On API 17 and up this also fills mHeight, so a later getScreenHeight is answered
                // from the cache.
                mWidth = size.x;
                mHeight = size.y;
                // includes window decorations (statusbar bar/menu bar)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                mWidth = (Integer) mGetRawW.invoke(display);
            } else {
                mWidth = dm.widthPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px2dp(context, mWidth);
    }

    public static double getScreenHeight(Activity context) {
        if (mHeight != 0) {
            return px2dp(context, mHeight);
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = context.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            // getRealMetrics is only available with API 17 and +
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                mHeight = size.y;
                // includes window decorations (statusbar bar/menu bar)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                mHeight = (Integer) mGetRawH.invoke(display);
            } else {
                mHeight = dm.heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px2dp(context, mHeight);
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number: 1082 px
     * at density 3.0 is 360.67 and returns 361.
     */
    public static int px2dp(Activity context, double pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public static int dp2px(Activity context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
