/*
 * Screen that shows a contract's chart images as swipeable pages. initView finds the toolbar,
 * title, tabs and pager. initData requests the image list for the month passed in the intent, and
 * its callback fills the pager and tabs that initView found. The reply is split into parallel
 * title and URL arrays for KLinePagerAdapter, and the TabLayout is attached after the adapter is
 * set. An empty reply or a network failure only shows a toast and leaves the pager empty.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalvirel.mtsy.Base.BaseActivity;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.adapter.KLinePagerAdapter;
import com.jalvirel.mtsy.retrofit.bean.BeanKLine;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.UtilsToast;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 合约走势图：按 extras "month" 请求该合约月份的图片，每张一页（可缩放），页标题在上方；标题栏显示 "name2"
 */
public class ActivityKLine extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int initLayout() {
        return R.layout.activity_kline;
    }

    @Override
    protected void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.activity_kline_toolbar));
        // getSupportActionBar() is usable because the toolbar was set just above; the title is
        // shown in a separate TextView, so the built-in title is hidden.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.activity_kline_title)).setText(getIntent().getStringExtra("name2"));
        tabLayout = (TabLayout) findViewById(R.id.activity_kline_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_kline_viewpager);
    }

    @Override
    protected void initData() {
        // Builds a Retrofit client with Gson conversion for this one call; the month extra is
        // passed on as it is, even if null.
        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getKLine("utf8", "", getIntent().getStringExtra("month"))
                .enqueue(new Callback<BeanKLine>() {
                    @Override
                    public void onResponse(Call<BeanKLine> call, Response<BeanKLine> response) {
                        // A missing body (as Retrofit gives for a non-2xx reply) or missing data
                        // is treated as no chart and leaves the pager without an adapter.
                        if (response.body() == null || response.body().getData() == null) {
                            UtilsToast.startToast(ActivityKLine.this, "暂无该合约的走势图", 0, 0);
                            return;
                        }
                        List<BeanKLine.DataBean> pics = response.body().getData();
                        // Index i in both arrays describes page i; an empty list gives an adapter
                        // with no pages.
                        String[] titles = new String[pics.size()];
                        String[] urls = new String[pics.size()];
                        for (int i = 0; i < pics.size(); i++) {
                            titles[i] = pics.get(i).getTitle();
                            urls[i] = pics.get(i).getUrl();
                        }
                        viewPager.setAdapter(new KLinePagerAdapter(titles, ActivityKLine.this, urls));
                        // Called after setAdapter, so the tabs are created from the adapter's
                        // pages.
                        tabLayout.setupWithViewPager(viewPager);
                    }

                    @Override
                    public void onFailure(Call<BeanKLine> call, Throwable t) {
                        UtilsToast.startToast(ActivityKLine.this, "网络错误，请稍后重试", 0, 0);
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getNetDate(Serializable serializable) {

    }

    @Override
    public void onClick(View view) {

    }
}
