/*
 * Shared static screen metrics; density reads 1.0 until a real value is stored.
 */
package com.jalvirel.mtsy.util;

/**
 * 屏幕尺寸（dp）和密度，由 BaseApplication 启动时填入
 */
public class MeasureUtils {
    public static float density = 1.0f;
    public static float screenWidthDip;
    public static float screenHightDip;
}
