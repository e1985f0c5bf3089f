/*
 * Sets dark or light status-bar icons in two ways, one after the other: first a vendor window flag
 * found by reflection, then the standard light-status-bar bit on API 23 and above. Both can apply.
 */
package com.jalvirel.mtsy.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * 状态栏字体深色/浅色：MIUI 用 Window.setExtraFlags，Android 6.0 及以上用 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 */
public class MiUIUtils {

    private Activity activity;

    public MiUIUtils(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarFontDark(boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The arguments are value then mask, so only this one bit changes: dark sets it and
            // false clears it.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // 不是MIUI
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Read-modify-write keeps the other visibility bits: flags 0x2100 with dark false
            // become 0x0100.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
