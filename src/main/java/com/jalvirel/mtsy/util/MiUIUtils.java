package com.jalvirel.mtsy.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏文字颜色：MIUI 用它自己的窗口标志（反射设置），Android 6.0 起用 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 */
public class MiUIUtils {

    private Activity activity;

    public MiUIUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * dark 为 true 时状态栏文字和图标为深色（浅色背景用），false 时恢复浅色
     */
    public void setStatusBarFontDark(boolean dark) {
        Window window = activity.getWindow();
        // MIUI 6 以上
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // 不是 MIUI
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
