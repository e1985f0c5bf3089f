/*
 * Resolves string resources through BaseApplication.getInstance(), so callers need no Context of
 * their own.
 */
package com.jalvirel.mtsy.util;

import com.jalvirel.mtsy.Base.BaseApplication;

/**
 * 取应用的资源
 */
public class UIUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
