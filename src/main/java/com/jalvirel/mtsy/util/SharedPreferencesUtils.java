/*
 * Stores and reads single values in one private preferences file. The typed editor or getter is
 * chosen from the runtime class of the value or the default.
 */
package com.jalvirel.mtsy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final static String FILE_NAME = "sp_ifuture.sp";

    /**
     * 存入参数
     *
     * @param context 上下文
     * @param key     键名
     * @param value   键值
     */
    public static void setParam(Context context, String key, Object value) {
        // A null value throws NullPointerException here. A type other than String, Integer,
        // Boolean, Float or Long matches no branch, so nothing is put, yet commit still runs.
        String typename = value.getClass().getSimpleName();

        SharedPreferences sharedPreferences
                = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(typename)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(typename)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(typename)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(typename)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(typename)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously before returning, and its boolean result is dropped.
        editor.commit();
    }

    /**
     * 获取保存的某个数据类型
     *
     * @param context      上下文
     * @param key          键名
     * @param defaultValue 默认值
     * @return 对应的值
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        // The default's class decides which getter runs, so it must match the stored type: getInt
        // on a key saved as a String throws ClassCastException. Any other default type returns
        // null.
        String typename = defaultValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(typename)) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if ("Integer".equals(typename)) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(typename)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if ("Float".equals(typename)) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(typename)) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }
}
