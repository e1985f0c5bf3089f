/*
 * Fires four startup requests at once: app settings, account page addresses, banner images and
 * notices. Settings are stored in SharedPreferences and the lists go into static fields of
 * BaseApplication, after which MainTabActivity is opened. Every request uses a Done callback,
 * which decrements the shared pending counter whether the request succeeded, failed or threw while
 * its body was handled. The callback that brings the counter to zero starts the main screen and
 * finishes the splash, so the initial value of 4 must match the number of enqueue calls here.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.retrofit.bean.BeanAppSetting;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerContent;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerPic;
import com.jalvirel.mtsy.retrofit.bean.BeanSplash;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 启动页：取应用设置、页面地址、轮播图和公告，全部返回（成功或失败）后进入首页
 */
public class ActivitySplash extends AppCompatActivity {

    /** 还没返回的请求数 */
    private int pending = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        InterfacesRetrofit api = NetTool.getInstence()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfacesRetrofit.class);

        // Each value is saved under the key matching its getter. The save helper skips nulls, so
        // an older stored value stays in place.
        api.getAppSetting("H5MTSY").enqueue(new Done<BeanAppSetting>() {
            @Override
            void onBody(BeanAppSetting body) {
                // If getData returns null, the resulting NullPointerException is caught in
                // Done.onResponse and startup still moves on.
                BeanAppSetting.DataBean data = body.getData();
                save("ShowAcctAndroid", data.getShowAcctAndroid());
                save("ADCover", data.getADCover());
                save("ADActionUrl", data.getADActionUrl());
                save("ADTitle", data.getADTitle());
                save("WeChat", data.getWeChat());
                save("Ranking", data.getRanking());
                save("ShowOnlineChat", data.getShowOnlineChat());
                save("OnlineChatUrl", data.getOnlineChatUrl());
            }
        });
        api.getSplashCall("H5MTSY").enqueue(new Done<BeanSplash>() {
            @Override
            void onBody(BeanSplash body) {
                save("Account", body.getData().getAccount());
                save("AccountUrl", body.getData().getAccountUrl());
            }
        });
        api.getBannerPicCall("H5MTSY").enqueue(new Done<BeanBannerPic>() {
            @Override
            void onBody(BeanBannerPic body) {
                // The three lists are cleared and refilled together, so index i in each one
                // describes the same banner.
                BaseApplication.bannerImages.clear();
                BaseApplication.bannerActionUrlNatives.clear();
                BaseApplication.bannerTitles.clear();
                for (BeanBannerPic.DataBean banner : body.getData()) {
                    BaseApplication.bannerImages.add(banner.getImageUrl());
                    BaseApplication.bannerActionUrlNatives.add(banner.getActionUrlNative());
                    BaseApplication.bannerTitles.add(banner.getTitle());
                }
            }
        });
        api.getNoticeListContentCall("H5MTSY").enqueue(new Done<BeanBannerContent>() {
            @Override
            void onBody(BeanBannerContent body) {
                // Notice links and titles are refilled in step, so the same index pairs a title
                // with its link.
                BaseApplication.bannerContentActionUrlNative.clear();
                BaseApplication.bannerContentTitle.clear();
                for (BeanBannerContent.DataBean notice : body.getData()) {
                    BaseApplication.bannerContentActionUrlNative.add(notice.getActionUrlNative());
                    BaseApplication.bannerContentTitle.add(notice.getTitle());
                }
            }
        });
    }

    /**
     * Writes only non-null strings; a null from the server leaves the previously saved value under
     * that key unchanged.
     */
    private void save(String key, String value) {
        if (value != null) {
            SharedPreferencesUtils.setParam(this, key, value);
        }
    }

    private void startMain() {
        Intent intent = new Intent(this, MainTabActivity.class);
        // Passes the "ADDialog" extra on to the main screen. Finishing afterwards removes the
        // splash from the back stack, so Back from the main screen does not return here.
        intent.putExtra("ADDialog", "HELLO");
        startActivity(intent);
        finish();
    }

    /**
     * 处理一次请求的返回：成功时交给 onBody，之后不论成败都计数，最后一个返回时进入首页
     */
    private abstract class Done<T> implements Callback<T> {

        /**
         * Called only with a non-null body. On Android, Retrofit delivers enqueue callbacks on the
         * main thread, so pending is updated from one thread only.
         */
        abstract void onBody(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A RuntimeException thrown by onBody is printed and swallowed, so finished still runs
            // and the counter can still reach zero.
            try {
                if (response.body() != null) {
                    onBody(response.body());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            finished();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            finished();
        }

        private void finished() {
            // With four requests, the last callback to arrive, in any order, takes pending from 1
            // to 0 and is the only one that starts the main screen.
            if (--pending == 0) {
                startMain();
            }
        }
    }
}
