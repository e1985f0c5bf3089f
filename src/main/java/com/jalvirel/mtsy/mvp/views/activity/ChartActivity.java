package com.jalvirel.mtsy.mvp.views.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 图表页（行情页面打开它，extras "stockId"、"stockName"）；完整实现在图表页的任务里
 */
public class ChartActivity extends AppCompatActivity {
}
