package com.jalvirel.mtsy.mvp.views.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 行情图表页（"stockId"、"stockName"）。The chart job writes this screen; here only the class the
 * home page's quote tiles start.
 */
public class ChartActivity extends AppCompatActivity {
}
