/*
 * Routes a link value to a screen, checked in order. An empty or null value opens the stored
 * account page. The fixed keywords open registration, the account page, the WeChat dialog or a
 * live page. A value starting with http opens the in-app web view. Any other value is sent to QQ
 * group joining or the WeChat dialog by its length. startActivityWebView is the shared launcher
 * for web pages.
 */
package com.jalvirel.mtsy.util.startTheBest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvirel.mtsy.mvp.views.activity.ActivityRegisterAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

public class UtilsWhereAreWeGoing {

    public static void tryToDo(Context context,String url,String titile){
        // For example, "策略来了" has four characters and is kept, while a six-character title becomes
        // "今日策略".
        if (titile.length()>5){
            titile = "今日策略";
        }
        // String.valueOf turns a null url into "null", so both a null url and the literal text
        // "null" end here.
        if (String.valueOf(url).equals("null") || String.valueOf(url).length() == 0){
            startActivityWebView(context,String.valueOf(SharedPreferencesUtils.getParam(context, "Account", "http://app.example/Mobile/app/ApplyAccount?v=H5MTSY")),"策略来了");
            return;
        }


        if (url.equals("register")){
            Intent intent = new Intent(context, ActivityRegisterAccount.class);
            Bundle bundle = new Bundle();
            bundle.putString("origin","WhereGoing");
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }

        if (url.equals("account")){
            // Calls tryToDo again with the stored account URL and title, so that pair goes through
            // the same rules, including the title length check.
            tryToDo(context, String.valueOf(SharedPreferencesUtils.getParam(context, "Account", "http://app.example/Mobile/app/ApplyAccount?v=H5MTSY")),String.valueOf(SharedPreferencesUtils.getParam(context, "ADTitle", "策略来了")));
            return;
        }


        if (url.equals("wechat")){
            UtilsStartWeChat.showAlterDialog(context,url);
            return;
        }

        if(url.equals("live")){
            Intent intent = new Intent(context, ActivityWebs.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url",url);
            bundle.putString("Title","直播课堂");
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }

        if (url.startsWith("http")){
            //直接打开连接
            startActivityWebView(context,url,titile);
        }else {
            // A non-http value of exactly 20 characters matches neither branch and opens nothing.
            if (url.length() > 20 ){
                //加入qq群
                UtilsTencent.joinQQGroup(url,context);
            }else if (url.length() < 20){
                //微信要默认
                UtilsStartWeChat.showAlterDialog(context,url);
            }
        }
    }


    public static void startActivityWebView(Context context,String url,String title){
        Intent intent = new Intent(context, ActivityWebs.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url",url);
        bundle.putString("Title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
