/*
 * Keeps process-wide settings in public static fields: the API root, per-endpoint query templates,
 * refresh timing, screen size, the current account and chart bounds. Nothing is persisted, so
 * every value returns to these initializers when the process restarts.
 */
package com.jalvirel.mtsy.util;

/**
 * 全局常量。API_URL_* 先只存各接口的查询参数模板（#占位符#由HTTPRequestHelper替换），
 * CommonUtils.init 再在前面拼上 API_URL 和各接口的路径。
 */
public class Constants {

    /**
     * Ends with a slash, so a path appended by plain concatenation needs no leading slash.
     */
    public static String API_URL = "http://api.example:9300/ifuture/";

    /**
     * Each template starts with '?', so the path it follows must not already hold a query. Any
     * #name# token left unreplaced stays in the URL as literal text.
     */
    public static String API_URL_GETNEWSLIST = "?time=#time#&type=#type#&agent=#agent#&levelcode=#levelcode#&token=#token#";
    public static String API_URL_GETOUTLINELIST = "?category=#category#&agent=#agent#&levelcode=#levelcode#";
    public static String API_URL_GETCANDLESTICK = "?id=#id#&cycleType=#cycleType#";
    public static String API_URL_GETFUTURETREND = "?id=#id#&time=#time#";
    public static String API_URL_GETBOURSELIST = "";
    public static String API_URL_GETBATCHFUTURES = "?ids=#ids#&exchange=#exchange#";
    public static String API_URL_GETEXCHANGERATE = "";
    public static String API_URL_GETCONVERSTIONLIST = "";
    /**
     * Replacing #id# with 1234 gives ?id=1234, which is appended straight after the endpoint path.
     */
    public static String API_URL_GETFUTUREDETAIL = "?id=#id#";
    public static String API_URL_GETNOTIFICATION = "?agentcode=#agentcode#&customerlevel=#customerlevel#";
    public static String API_URL_SETQUOTA = "";
    public static String API_URL_GETQUOTA = "?stockid=#stockid#&account=#account#";
    public static String API_URL_GETBACKQUOTA = "?stockid=#stockid#&account=#account#";
    public static String API_URL_DELQUOTA = "";
    public static String API_URL_FORGETPASSWORD = "";
    public static String API_URL_CHANGEAGENTCODE = "";
    public static String API_URL_CHANGEPASSWORD = "";
    public static String API_URL_GETAGENTNAME = "?agentcode=#agentcode#";
    public static String API_URL_POSTFEEDBACK = "";
    public static String API_URL_DELETEQUOTA = "";
    public static String API_URL_GETLASTDAYFUTURE = "?id=#id#";
    public static String API_URL_GETACCOUNTING = "?account=#account#&id=#id#";
    public static String API_URL_SETACCOUNTING = "";
    public static String API_URL_DELACCOUNTING = "";
    public static String API_URL_GETGUIDE = "";
    public static String API_URL_SETFOCUSFUTURE = "";
    public static String API_URL_GETSELECTEDSTOCK = "?account=#account#";
    public static String API_URL_GETNEWSCOUNT = "?agentcode=#agentcode#&customerlevel=#customerlevel#&ndatetime=#ndatetime#&odatetime=#odatetime#";
    public static String API_URL_GETABOUTUS = "";
    public static String API_URL_REGISTERTHIRDACCOUNT = "";
    public static String API_URL_REGISTER = "";
    public static String API_URL_LOGIN = "";
    public static String API_URL_GETLIVEINFO = "";
    public static String API_URL_POSTOPENACCOUNT = "";

    /** 行情刷新间隔（秒） */
    public static int REFRESH_DURATION = 2;
    /**
     * Zero until something stores the measured screen size; readers that run earlier see 0.
     */
    public static int DEVICE_WIDTH;
    public static int DEVICE_HEIGHT;
    /** 当前登录的账户，未登录为空 */
    public static String ACCOUNT = "";
    public static String TAG_REGISTER = "REGISTER";
    /**
     * These are final compile-time constants, unlike most fields here, so the compiler copies them
     * into callers; a changed value needs those callers rebuilt.
     */
    public static final String NEWS_TYPE_NT01 = "NT01";
    public static final String NEWS_TYPE_NT02 = "NT02";
    /** 价格显示的小数位数：2或4 */
    public static int decimal_format = 2;
    /** K线数据的最小、最大值 */
    public static double MIN_VALUE = Double.MAX_VALUE;
    /**
     * Starting MIN_VALUE at Double.MAX_VALUE and this at 0 lets a running min/max over
     * non-negative values take its first sample for both. For example, a first value of 3.5 sets
     * both min and max to 3.5.
     */
    public static double MAX_VALUE = 0;
    public static int SINGLE_CLICK_COUNT = 0;
}
