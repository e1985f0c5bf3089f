/*
 * Hosts a stock's intraday and K-line charts in one container and switches between them with the
 * tabs of ChartActionBarView. The current stock id and name start from the intent extras and can
 * be replaced through updateStockInfo. Each chart fragment is created fresh in showFragment from
 * these stored values, so a tab switch shows the last stock chosen. The static ichart and context
 * fields point at the most recently created instance.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.fragment.ChartKLineFragment;
import com.jalvirel.mtsy.mvp.views.fragment.ChartTrendFragment;
import com.jalvirel.mtsy.mvp.views.view.ChartActionBarView;

/**
 * 图表页：底部 ChartActionBarView 的两个标签切换分时（ChartTrendFragment）和K线（ChartKLineFragment），
 * 两个 Fragment 各自把自己的 Toolbar 设为 ActionBar。启动时读取 "stockId" 和 "stockName"。
 */
public class ChartActivity extends AppCompatActivity {

    /** 当前的图表页：Fragment 换品种时调 updateStockInfo，标签栏调 showFragment */
    public static ChartActivity ichart;
    /**
     * Set together with ichart in onCreate to the latest instance.
     */
    public static Context context;

    private ChartActionBarView chartActionBar;
    private String stockId;
    private String stockName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        ichart = this;
        context = this;

        stockId = getIntent().getStringExtra("stockId");
        stockName = getIntent().getStringExtra("stockName");

        chartActionBar = (ChartActionBarView) findViewById(R.id.chart_action_bar);
        chartActionBar.initView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标签的 id 就是它的位置
                chartActionBar.setSelection(v.getId());
            }
        });
        // Selects the first tab at start; what setSelection then displays is handled inside
        // ChartActionBarView.
        chartActionBar.setSelection(0);
    }

    /**
     * Fragment 里换了品种：记下来，切换标签时另一个图也显示这个品种
     */
    public void updateStockInfo(String stockId, String stockName) {
        this.stockId = stockId;
        this.stockName = stockName;
    }

    /**
     * 显示第 position 个标签的图：0 分时，1 K线
     *
     * @param bundle 给 Fragment 的参数，可以为 null
     */
    public void showFragment(int position, Bundle bundle) {
        Fragment fragment;
        if (position == 0) {
            // Position 0 gets a new trend fragment and position 1 a new K-line fragment, each
            // built from the stored stock id and name. Any other position returns and leaves the
            // screen unchanged.
            fragment = new ChartTrendFragment(stockId, stockName);
        } else if (position == 1) {
            fragment = new ChartKLineFragment(stockId, stockName);
        } else {
            return;
        }
        // A non-null bundle becomes the fragment's arguments; with null, the fragment has only its
        // constructor values.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // replace removes whatever fragment is in chart_content, so only one chart is attached at
        // a time.
        getFragmentManager().beginTransaction()
                .replace(R.id.chart_content, fragment)
                .commit();
    }
}
