/*
 * Holds process-wide state: onCreate records the instance, prepares the API URLs once, and stores
 * screen density and size in dip on MeasureUtils for layout code. Banner and notice lists are
 * public static lists that other code fills and reads. The static activity stack lets appExit
 * finish every pushed activity at once.
 */
package com.jalvirel.mtsy.Base;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.jalvirel.mtsy.retrofit.bean.BeanBigStar;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.MeasureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用入口：初始化接口地址和屏幕尺寸，保存启动页取到的轮播图、公告，管理打开的Activity
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /** CommonUtils.init 会在 Constants.API_URL_* 前拼接地址，只能执行一次 */
    private static boolean urlsInitialized = false;
    /** 打开的Activity，静态保存：各页面也会 new BaseApplication() 来调用 */
    private static Stack<Activity> activityStack = new Stack<>();
    private static List<BeanBigStar.DataBean> homeList = new ArrayList<>();

    /** 轮播图：图片、跳转、标题 */
    public static List<String> bannerImages = new ArrayList<>();
    public static List<String> bannerActionUrlNatives = new ArrayList<>();
    public static List<String> bannerTitles = new ArrayList<>();
    /** 公告：跳转、标题 */
    public static List<String> bannerContentActionUrlNative = new ArrayList<>();
    public static List<String> bannerContentTitle = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The static flag keeps the URLs from being prefixed more than once per process, even if
        // onCreate runs again.
        if (!urlsInitialized) {
            CommonUtils.init(this);
            urlsInitialized = true;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        MeasureUtils.density = metrics.density;
        // Dip sizes are pixels divided by density, e.g. 1080 px wide at density 3.0 gives 360 dip.
        MeasureUtils.screenWidthDip = metrics.widthPixels / metrics.density;
        MeasureUtils.screenHightDip = metrics.heightPixels / metrics.density;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public List<BeanBigStar.DataBean> getHomeList() {
        return homeList;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack before finishing it, so appExit will not finish it a
     * second time; a null activity is ignored.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes only activities added through pushActivity, then empties the stack; activities
     * never pushed stay open.
     */
    public static void appExit() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
