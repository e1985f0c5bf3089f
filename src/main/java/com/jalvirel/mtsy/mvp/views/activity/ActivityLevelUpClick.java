/*
 * Shows one article whose id arrives in the "articleId" extra, fetching its title and HTML body
 * and rendering the body in a com.tencent.smtt.sdk WebView. onCreate binds the views, sets up the
 * toolbar, shows or hides an online-chat button based on a stored preference, and wires the top
 * icon and the chat button. It then installs the WebView progress callbacks, and only after that
 * requests the article. On success the title is set and the body HTML is loaded from a string with
 * every img tag resized; otherwise a toast appears. The WebView is destroyed in onDestroy.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanLevelUpClick;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsToast;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityLevelUpClick extends AppCompatActivity {

    @BindView(R.id.activity_LevelUp_Click_title)
    TextView activityLevelUpClickTitle;
    @BindView(R.id.activity_LevelUp_Click_qun)
    ImageView activityLevelUpClickQun;
    @BindView(R.id.activity_LevelUp_Click_toolbar)
    Toolbar activityLevelUpClickToolbar;
    @BindView(R.id.activity_LevelUp_Click_WebView)
    WebView activityLevelUpClickWebView;
    @BindView(R.id.activity_LevelUp_Click_progressBar)
    ProgressBar activityLevelUpClickProgressBar;
    @BindView(R.id.startService)
    ImageView startService;

    /**
     * Copied from the launching intent in onCreate and passed straight into the content request.
     */
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up_click);
        ButterKnife.bind(this);

        setSupportActionBar(activityLevelUpClickToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //是否显示在线客服
        String  showOnlineChat= String.valueOf(SharedPreferencesUtils.getParam(ActivityLevelUpClick.this, "ShowOnlineChat","false"));
        // String.valueOf turns the stored value into text, so only a value whose text is exactly
        // "true" shows the chat button; a missing key falls back to "false" and hides it.
        if (showOnlineChat.equals("true")){

            findViewById(R.id.startService).setVisibility(View.VISIBLE);
        }else {

            findViewById(R.id.startService).setVisibility(View.GONE);
        }

        activityLevelUpClickQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the analytics event "levelupadd", distinct from the list screen's
                // "leveladd".
                MobclickAgent.onEvent(ActivityLevelUpClick.this,"levelupadd");

                UtilsRandomSelect.startString(ActivityLevelUpClick.this, BaseApplication.bannerContentActionUrlNative,BaseApplication.bannerContentTitle);
            }
        });
        //跳转联系客服
        startService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ActivityLevelUpClick.this,"serviceclickb");
                Intent intent = new Intent(ActivityLevelUpClick.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // The chat URL is read from the "OnlineChatUrl" preference on each tap, with a
                // built-in fallback. ActivityWebs receives it under the "Url" key along with a
                // fixed title under "Title".
                bundle.putString("Url", "" + SharedPreferencesUtils.getParam(ActivityLevelUpClick.this, "OnlineChatUrl","http://chat.example/Mobile/app/OnlineChat?appid=YOUR_APP_ID"));
                bundle.putString("Title", "联系客服");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The key must match the one ActivityLevelUp writes; this screen expects to be started
        // with that extra.
        articleId = getIntent().getExtras().getString("articleId");
        //加载进度条
        setProgressBarPlan();

        // The WebView clients are already in place here, so progress from the loaded content
        // reaches the progress bar.
        getLevelUpContent(articleId);

    }

    /**
     * Never called, so none of these settings, JavaScript included, take effect on the WebView.
     */
    private void initWebSetting() {

        WebSettings webSettings = activityLevelUpClickWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 内置缩放
        webSettings.setBuiltInZoomControls(true);
        // 支持缩放
        webSettings.setSupportZoom(true);

    }

    /**
     * Uses the same client-building chain as the list screen; the article id is the only variable
     * argument, and the reply is parsed into BeanLevelUpClick.
     */
    private void getLevelUpContent(String articleId) {

        NetTool.getInstence()
                .baseUrl("https://content-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getLevelUpClickCall("1522916840697",articleId)
                .enqueue(new Callback<BeanLevelUpClick>() {
                    @Override
                    public void onResponse(Call<BeanLevelUpClick> call, final Response<BeanLevelUpClick> response) {

                        if (response.isSuccessful()){

                            // Concatenating with "" means a null title is shown as the text "null"
                            // instead of throwing.
                            activityLevelUpClickTitle.setText(""+response.body().getData().getTitle());
                            // Each "<img" gains a fixed height and full width, so <img src=a.png>
                            // becomes <img height="250px"; width="100%" src=a.png>. The HTML is
                            // loaded from the string with no base URL.
                            activityLevelUpClickWebView.loadDataWithBaseURL(null,(""+response.body().getData().getContent()).replace("<img", "<img height=\"250px\"; width=\"100%\""), "text/html", "UTF-8", null);

                        }else {
                            // A non-2xx reply leaves the title and WebView empty and shows only
                            // the no-data toast.
                            UtilsToast.startToast(ActivityLevelUpClick.this,"暂无数据,请联系您的客服哦",0,0);

                        }

                    }

                    // A network failure shows the same toast as an unsuccessful reply.
                    @Override
                    public void onFailure(Call<BeanLevelUpClick> call, Throwable t) {
                        UtilsToast.startToast(ActivityLevelUpClick.this,"暂无数据,请联系您的客服哦",0,0);
                    }
                });

    }

    /**
     * The chrome client passes each progress value to the bar and hides the bar at 100. The view
     * client shows the bar again whenever a page starts, so it reappears for every navigation
     * inside the WebView.
     */
    private void setProgressBarPlan() {

        activityLevelUpClickWebView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        activityLevelUpClickProgressBar.setProgress(progress);
                        if (progress == 100){
                            activityLevelUpClickProgressBar.setVisibility(View.GONE);
                        }
                        super.onProgressChanged(view, progress);
                    }
                }

        );

        activityLevelUpClickWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Deferring to super leaves link handling to the WebView's default behaviour.
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                activityLevelUpClickProgressBar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed while the activity's views are still intact, before super tears
        // the activity down.
        activityLevelUpClickWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; after finish the result of super
        // is still returned.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *  监听返回键
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity directly, and the event still goes to super for its default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
