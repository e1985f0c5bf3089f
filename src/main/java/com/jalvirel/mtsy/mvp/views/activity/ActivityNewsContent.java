/*
 * Shows an article body passed in the "content" extra, parsed as HTML into one TextView under an
 * untitled toolbar whose up arrow closes the screen.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalvirel.mtsy.R;

/**
 * 资讯详情：显示传入的 "content"（正文，可含 HTML）
 */
public class ActivityNewsContent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        setSupportActionBar((Toolbar) findViewById(R.id.activity_news_content_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A missing extra becomes an empty string before Html.fromHtml, so the screen shows a
        // blank text view instead of passing null to the parser.
        String content = getIntent().getStringExtra("content");
        TextView text = (TextView) findViewById(R.id.activity_news_content_text);
        text.setText(Html.fromHtml(content == null ? "" : content));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to whichever
        // screen started this one, and returning true marks the item handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
