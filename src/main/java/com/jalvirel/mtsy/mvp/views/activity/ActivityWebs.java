/*
 * Opens the page in the "Url" extra inside a Tencent X5 WebView with JavaScript on, under a
 * toolbar showing the "Title" extra. Back first walks the page's own history and leaves the screen
 * only when there is nothing left to go back to, while the toolbar's up arrow leaves at once.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页：在X5 WebView里打开 "Url"，标题为 "Title"
 */
public class ActivityWebs extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_webs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.activity_webs_title)).setText(extras.getString("Title"));
        webView = (WebView) findViewById(R.id.activity_webs_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing the
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("Url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, after following two links, Back twice returns to the first page and a third
        // Back closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
