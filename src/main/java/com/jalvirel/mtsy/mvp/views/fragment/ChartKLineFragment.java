/*
 * Shows candlestick bars for one product at a chosen period, with MA or Bollinger overlays on the
 * main chart and MACD, RSI and KDJ charts below it. After onCreateView binds the views, a queued
 * handler message selects the day tab, and a product-detail request ends by calling initView.
 * initView loads bars on a worker thread, keeps those after startIndex in sub_ohlc and rebuilds
 * every indicator list index-aligned with it. mHandler is the shared hub: period picks, product
 * picks, crosshair dates and lower-chart toggles all arrive there as message codes. Touches on any
 * chart are copied to all four charts.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.chart.entity.DateValueEntity;
import com.jalvirel.mtsy.chart.entity.LineEntity;
import com.jalvirel.mtsy.chart.entity.OHLCEntity;
import com.jalvirel.mtsy.chart.entity.StickEntity;
import com.jalvirel.mtsy.chart.event.ChartMotionEvent;
import com.jalvirel.mtsy.chart.view.MASlipCandleStickChart;
import com.jalvirel.mtsy.chart.view.MASlipMinusStickChart;
import com.jalvirel.mtsy.chart.view.SlipLineChart;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.mvp.views.adapter.BourseProductListViewItemAdapter;
import com.jalvirel.mtsy.mvp.views.adapter.IFutureCycleTypeViewPagerAdapter;
import com.jalvirel.mtsy.mvp.views.quickaction.QuickAction;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.jalvirel.mtsy.util.http.HTTPResponseParser;
import com.jalvirel.mtsy.util.startTheBest.UtilsToast;
import com.jalvirel.mtsy.util.startTheBest.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"NewApi", "ValidFragment"})
public class ChartKLineFragment extends Fragment implements View.OnTouchListener {
    public static int num;
    View mProgressBar;
    MASlipCandleStickChart maslipcandlestickchart;
    MASlipMinusStickChart maslipminusstickchart;
    SlipLineChart rsilinechart, kdjlinechart;
    // Full bar series from the last completed load, replaced only on the UI thread. The indicator
    // methods index into it before startIndex, so each lookback window has real history behind the
    // first shown bar.
    List<OHLCEntity> ohlc;
    // Bars from index startIndex onward. Every chart and every indicator list has one entry per
    // element here, in the same order, which is why initPriceStatus can use a single index i for
    // all of them. It is cleared and refilled in place on each load.
    List<OHLCEntity> sub_ohlc = new ArrayList<OHLCEntity>();
    private View btn_m_selector, btn_w_selector, btn_d_selector,
            btn_1_selector, btn_5_selector, btn_15_selector, btn_30_selector,
            btn_60_selector, btn_240_selector;
    private TextView btn_m_text, btn_w_text, btn_d_text, btn_1_text,
            btn_5_text, btn_15_text, btn_30_text, btn_60_text, btn_240_text;
    private LinearLayout nav_layout, nav_layout_landscape;
    Button btn_switch, btn_switch_landscape;

    private TextView open, close, mp, mp_title, high, low;
    private TextView high_title, low_title;
    private ImageView candle_lead, icon_landscape;
    private ViewPager mViewPager, mNavViewPager;
    private IFutureCycleTypeViewPagerAdapter mAdapter;
    private int currentPos;
    private Context mContext;
    // Label resources for the period adapter, matched by position with cycleTypeIDs; the handler's
    // period messages and currentPos use the same positions.
    private int[] cycleTypeNames = {R.string.yuexian, R.string.zhouxian,
            R.string.rixian, R.string.yifenzhong, R.string.wufenzhong,
            R.string.shiwufenzhong, R.string.sanshifenzhong,
            R.string.yixiaoshi, R.string.sixiaoshi};
    // Period codes sent with the bar request, by position 0 to 8. currentPos indexes this array,
    // so currentPos 2 loads "D" and 3 loads "1".
    private String[] cycleTypeIDs = {"M", "W", "D", "1", "5", "15", "30",
            "60", "240"};
    private final String TYPE_1_MINS = "1";
    private final String TYPE_15_MINS = "15";
    private final String TYPE_30_MINS = "30";
    private final String TYPE_DAY = "D";
    private final String TYPE_MONTH = "M";

    // Index of the first visible bar, given to all four charts so they show the same range. It is
    // set by initMASlipCandleStickChart to show the newest 50 bars: a series of 120 shown bars
    // gives 70, and 50 or fewer give 0.
    int displayFrom = 0;
    private View view;
    URL url;
    View filterView = null;
    ListView bourse_product_listview;
    BourseProductListViewItemAdapter filterAdapter;
    List<MyStockVO> currentBourseProductList = new ArrayList<MyStockVO>();
    // Format used for every price and indicator label. It is switched between two and four
    // decimals from the product's digit count, so 1.23456 shows as 1.23 or as 1.2346.
    DecimalFormat df = new DecimalFormat("0.00");
    // Overlay lines for the candle chart, rebuilt on each load. ma_lines holds MA5, MA10 and MA20,
    // and boll_lines holds MID, UPPER and LOWER, in that order; initPriceStatus relies on this
    // order to fill the matching labels.
    List<LineEntity<Float>> ma_lines = null, boll_lines = null;
    // Message codes: -1 carries a picked product and reloads the current period, -2 carries a bar
    // date under "t" for the price labels, -3 does nothing, -4 cycles the lower chart, and any
    // other value is taken as a period index. This handler is given to the period adapter, the
    // product list adapter, the title popup and two of the charts.
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                stockId = msg.getData().getString("stockId");
                stockName = msg.getData().getString("stockName");
                if (filterAdapter != null) {
                    filterAdapter.setCurrentStockId(stockId);
                }
                titleTxt.setText(stockName);
                // The digit count decides both df and the static Constants.decimal_format, so any
                // other code reading that static follows the product picked here. The bars for the
                // new product are then reloaded at the current period.
                SQLiteDatabase database = DatabaseHelper.open(mContext);
                MyStockVO stockVO = DatabaseHelper.getProduct(database, stockId);
                if (stockVO.getDigitnumber() == 4) {
                    df = new DecimalFormat("0.0000");
                    Constants.decimal_format = 4;
                } else {
                    df = new DecimalFormat("0.00");
                    Constants.decimal_format = 2;
                }
                ChartActivity.ichart.updateStockInfo(stockId, stockName);
                initView(cycleTypeIDs[currentPos]);
            } else if (msg.what == -2) {
                String date = msg.getData().getString("t");
                initPriceStatus(date);
            } else if (msg.what == -3) {
            } else if (msg.what == -4) {
                refreshSecondChart();
            } else {
                if (mAdapter != null) {
                    // Values 0 to 8 follow cycleTypeIDs order. callOnClick runs NavClickListener
                    // for that tab, which highlights it and starts the load; message 2, for
                    // example, clicks the day tab and loads "D".
                    currentPos = msg.what;
                    if (currentPos == 0) {
                        btn_m_text.callOnClick();
                    } else if (currentPos == 1) {
                        btn_w_text.callOnClick();
                    } else if (currentPos == 2) {
                        btn_d_text.callOnClick();
                    } else if (currentPos == 3) {
                        btn_1_text.callOnClick();
                    } else if (currentPos == 4) {
                        btn_5_text.callOnClick();
                    } else if (currentPos == 5) {
                        btn_15_text.callOnClick();
                    } else if (currentPos == 6) {
                        btn_30_text.callOnClick();
                    } else if (currentPos == 7) {
                        btn_60_text.callOnClick();
                    } else if (currentPos == 8) {
                        btn_240_text.callOnClick();
                    }
                }
            }
        }
    };
    public String stockId, stockName;
    SharedPreferences sp = null;
    private String account;
    // Overlay levels kept as text; they start empty, so onPostExecute of the quota task skips them
    // until a fetch has run.
    private String quota_min = "", quota_max = "";
    private String quota_buyingprice = "", quota_sallingprice = "", quota_line = "",
            quota_target = "";
    private String is_opened_analysis_data;
    private View rootView;

    // stockId and stockName must be set before onCreateView, because the product lookup and title
    // depend on them. A fragment the system recreates comes through the empty constructor, and
    // onCreateView reads them back from the state onSaveInstanceState kept.
    public ChartKLineFragment(String productId, String productName) {
        stockId = productId;
        stockName = productName;
    }

    public ChartKLineFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stockId", stockId);
        outState.putString("stockName", stockName);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            stockId = savedInstanceState.getString("stockId");
            stockName = savedInstanceState.getString("stockName");
        }
        mContext = getActivity();
        // The account and the analysis flag are read once here. An empty account stops initView
        // from requesting quota lines. The analysis flag defaults to "Y", which turns on the
        // second quota request.
        sp = getActivity().getSharedPreferences("sp_ifuture.sp",
                Context.MODE_PRIVATE);
        account = sp.getString("ACCOUNT", "");
        is_opened_analysis_data = sp.getString("KEY_OPEN_ANALYSIS_DATA", "Y");

        rootView = inflater.inflate(R.layout.chart_kline_fragment, container,
                false);
        nav_layout = (LinearLayout) rootView.findViewById(R.id.nav_layout);
        nav_layout_landscape = (LinearLayout) rootView
                .findViewById(R.id.nav_layout_landscape);
        btn_m_text = (TextView) rootView.findViewById(R.id.btn_m_text);
        btn_w_text = (TextView) rootView.findViewById(R.id.btn_w_text);
        btn_d_text = (TextView) rootView.findViewById(R.id.btn_d_text);
        btn_1_text = (TextView) rootView.findViewById(R.id.btn_1_text);
        btn_5_text = (TextView) rootView.findViewById(R.id.btn_5_text);
        btn_15_text = (TextView) rootView.findViewById(R.id.btn_15_text);
        btn_30_text = (TextView) rootView.findViewById(R.id.btn_30_text);
        btn_60_text = (TextView) rootView.findViewById(R.id.btn_60_text);
        btn_240_text = (TextView) rootView.findViewById(R.id.btn_240_text);
        btn_m_selector = rootView.findViewById(R.id.btn_m_selector);
        btn_w_selector = rootView.findViewById(R.id.btn_w_selector);
        btn_d_selector = rootView.findViewById(R.id.btn_d_selector);
        btn_1_selector = rootView.findViewById(R.id.btn_1_selector);
        btn_5_selector = rootView.findViewById(R.id.btn_5_selector);
        btn_15_selector = rootView.findViewById(R.id.btn_15_selector);
        btn_30_selector = rootView.findViewById(R.id.btn_30_selector);
        btn_60_selector = rootView.findViewById(R.id.btn_60_selector);
        btn_240_selector = rootView.findViewById(R.id.btn_240_selector);
        open = (TextView) rootView.findViewById(R.id.open);
        close = (TextView) rootView.findViewById(R.id.close);
        mp = (TextView) rootView.findViewById(R.id.mp);
        mp_title = (TextView) rootView.findViewById(R.id.mp_title);
        high = (TextView) rootView.findViewById(R.id.high);
        low = (TextView) rootView.findViewById(R.id.low);
        high_title = (TextView) rootView.findViewById(R.id.high_title);
        low_title = (TextView) rootView.findViewById(R.id.low_title);
        btn_switch = (Button) rootView.findViewById(R.id.btn_switch);

        btn_switch_landscape = (Button) rootView
                .findViewById(R.id.btn_switch_landscape);
        rootView.findViewById(R.id.theright).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UtilsWhereAreWeGoing.tryToDo(getActivity(), "", "");
                    }
                });
        btn_switch.setOnClickListener(MyClickListener);
        btn_switch_landscape.setOnClickListener(MyClickListener);
        btn_m_text.setOnClickListener(NavClickListener);
        btn_w_text.setOnClickListener(NavClickListener);
        btn_d_text.setOnClickListener(NavClickListener);
        btn_1_text.setOnClickListener(NavClickListener);
        btn_5_text.setOnClickListener(NavClickListener);
        btn_15_text.setOnClickListener(NavClickListener);
        btn_30_text.setOnClickListener(NavClickListener);
        btn_60_text.setOnClickListener(NavClickListener);
        btn_240_text.setOnClickListener(NavClickListener);

        LinearLayout register = (LinearLayout) rootView
                .findViewById(R.id.register);
        LinearLayout login = (LinearLayout) rootView.findViewById(R.id.login);
        register.setOnClickListener(new MyOnClickListerner());
        login.setOnClickListener(new MyOnClickListerner());
        titleTxt = (TextView) rootView.findViewById(R.id.titleTxt);
        txt_ma5 = (TextView) rootView.findViewById(R.id.txt_ma5);
        txt_ma10 = (TextView) rootView.findViewById(R.id.txt_ma10);
        txt_ma25 = (TextView) rootView.findViewById(R.id.txt_ma25);
        txt_dif = (TextView) rootView.findViewById(R.id.txt_dif);
        txt_dea = (TextView) rootView.findViewById(R.id.txt_dea);
        txt_macd = (TextView) rootView.findViewById(R.id.txt_macd);
        txt_rsi6 = (TextView) rootView.findViewById(R.id.txt_rsi6);
        txt_rsi12 = (TextView) rootView.findViewById(R.id.txt_rsi12);
        txt_kdj = (TextView) rootView.findViewById(R.id.txt_kdj);
        txt_d = (TextView) rootView.findViewById(R.id.txt_d);
        txt_j = (TextView) rootView.findViewById(R.id.txt_j);
        txt_mid = (TextView) rootView.findViewById(R.id.txt_mid);
        txt_upper = (TextView) rootView.findViewById(R.id.txt_upper);
        txt_lower = (TextView) rootView.findViewById(R.id.txt_lower);

        titleTxt.setText(stockName);
        mProgressBar = rootView.findViewById(R.id.progress);

        // Each chart sizes itself from the activity before any data arrives; this fragment becomes
        // the touch listener of all four.
        maslipcandlestickchart = (MASlipCandleStickChart) rootView.findViewById(R.id.maslipcandlestickchart);
        maslipcandlestickchart.updateSize(getActivity());
        maslipminusstickchart = (MASlipMinusStickChart) rootView.findViewById(R.id.maslipminusstickchart);
        maslipminusstickchart.updateSize(getActivity());
        rsilinechart = (SlipLineChart) rootView.findViewById(R.id.rsilinechart);
        rsilinechart.updateSize(getActivity());
        kdjlinechart = (SlipLineChart) rootView.findViewById(R.id.kdjlinechart);
        kdjlinechart.updateSize(getActivity());
        macd_layout = (LinearLayout) rootView.findViewById(R.id.macd_layout);
        kdj_layout = (LinearLayout) rootView.findViewById(R.id.kdj_layout);
        rsi_layout = (LinearLayout) rootView.findViewById(R.id.rsi_layout);
        boll_layout = (LinearLayout) rootView.findViewById(R.id.boll_layout);
        ma_layout = (LinearLayout) rootView.findViewById(R.id.ma_layout);

        maslipcandlestickchart.setOnTouchListener(this);
        maslipminusstickchart.setOnTouchListener(this);

        rsilinechart.setOnTouchListener(this);
        kdjlinechart.setOnTouchListener(this);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The empty message 2 is only queued. It is handled after this method returns, and then it
        // clicks the day tab, sets currentPos to 2 and starts a bar load.
        mAdapter = new IFutureCycleTypeViewPagerAdapter(mContext,
                cycleTypeNames, mHandler);
        mViewPager.setAdapter(mAdapter);
        mHandler.sendEmptyMessage(2);
        // Fetches product detail and, when that finishes, loads bars again for currentPos.
        updatePosition();
        // This needs stockId and rootView to be set already, because it looks up the product's
        // digit count and binds the title click.
        initFilterView(inflater);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.title_layout);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);
        // The account entry views are shown only when the stored flag reads "true". The value is
        // compared as text, so any other value, including the default "false", hides them.
        Object showAccount = SharedPreferencesUtils.getParam(getActivity(), "ShowAcctAndroid", "false");
        if (String.valueOf(showAccount).equals("true")) {
            rootView.findViewById(R.id.theright).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.linearLayout_open).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.theright).setVisibility(View.GONE);
            rootView.findViewById(R.id.linearLayout_open).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the whole activity, not just this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // This fills the price and indicator labels for the bar with the given date. It stops at the
    // first match, and if no bar has that date the labels are left unchanged. It reads ma_lines,
    // boll_lines, DIF, DEA, data and the RSI/KDJ lines, so it must run only after the chart init
    // methods have built them.
    private void initPriceStatus(String date) {
        // Matching is by exact date string, so callers must pass the date in the same form that
        // the bars' getDate returns.
        for (int i = 0; i < sub_ohlc.size(); i++) {
            OHLCEntity ohlcEntity = sub_ohlc.get(i);
            if (date.equals(ohlcEntity.getDate())) {
                open.setText(ohlcEntity.getOpen() + "");
                close.setText(ohlcEntity.getClose() + "");
                high.setText(ohlcEntity.getHigh() + "");
                low.setText(ohlcEntity.getLow() + "");

                // The change is measured from the bar's own open, not from the previous close.
                // Open 100 and close 103 give (103-100)/100*100 = 3.00%, shown in red. Open 103
                // and close 100 give -2.91%, shown in green. Equal values show white2. This block
                // is skipped when the close is not positive.
                if (ohlcEntity.getClose() > 0) {
                    double changePercent = (ohlcEntity.getClose() - ohlcEntity.getOpen()) / ohlcEntity.getOpen();
                    changePercent = changePercent * 100;
                    mp.setText(df.format(changePercent) + "%");
                    if (ohlcEntity.getClose() - ohlcEntity.getOpen() > 0) {
                        mp.setTextColor(mContext.getResources().getColor(R.color.red));
                        close.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else if (ohlcEntity.getClose() - ohlcEntity.getOpen() < 0) {
                        mp.setTextColor(mContext.getResources().getColor(R.color.green));
                        close.setTextColor(mContext.getResources().getColor(R.color.green));
                    } else {
                        mp.setTextColor(mContext.getResources().getColor(R.color.white2));
                        close.setTextColor(mContext.getResources().getColor(R.color.white2));
                    }

                    // High and low are also colored against the open: above it red, below it
                    // green, equal white2.
                    if (ohlcEntity.getLow() - ohlcEntity.getOpen() > 0) {
                        low.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else if (ohlcEntity.getLow() - ohlcEntity.getOpen() < 0) {
                        low.setTextColor(mContext.getResources().getColor(R.color.green));
                    } else {
                        low.setTextColor(mContext.getResources().getColor(R.color.white2));
                    }
                    if (ohlcEntity.getHigh() - ohlcEntity.getOpen() > 0) {
                        high.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else if (ohlcEntity.getHigh() - ohlcEntity.getOpen() < 0) {
                        high.setTextColor(mContext.getResources().getColor(R.color.green));
                    } else {
                        high.setTextColor(mContext.getResources().getColor(R.color.white2));
                    }
                }

                // Size checks guard the overlay labels. The DIF, DEA, MACD, RSI and KDJ lists get
                // no check because they are built from the same bars with one entry per sub_ohlc
                // bar.
                if (ma_lines.size() > 0)
                    txt_ma5.setText(df.format(ma_lines.get(0).getLineData().get(i)));
                if (ma_lines.size() > 1)
                    txt_ma10.setText(df.format(ma_lines.get(1).getLineData().get(i)));
                if (ma_lines.size() > 2)
                    txt_ma25.setText(df.format(ma_lines.get(2).getLineData().get(i)));

                if (boll_lines.size() > 0)
                    txt_mid.setText(df.format(boll_lines.get(0).getLineData().get(i)));
                if (boll_lines.size() > 1)
                    txt_upper.setText(df.format(boll_lines.get(1).getLineData().get(i)));
                if (boll_lines.size() > 2)
                    txt_lower.setText(df.format(boll_lines.get(2).getLineData().get(i)));

                txt_dif.setText(df.format(DIF.getLineData().get(i)));
                txt_dea.setText(df.format(DEA.getLineData().get(i)));
                // A MACD stick holds a positive value in high and a zero or negative value in low.
                // The label shows whichever side is set, and a zero stick shows 0 from low.
                if (data.get(i).getHigh() > 0) {
                    txt_macd.setText(df.format(data.get(i).getHigh()) + "");
                } else {
                    txt_macd.setText(df.format(data.get(i).getLow()) + "");
                }
                txt_rsi6.setText("("
                        + df.format(RSI6.getLineData().get(i).getValue()) + ")");
                txt_rsi12.setText("("
                        + df.format(RSI12.getLineData().get(i).getValue()) + ")");
                txt_kdj.setText("("
                        + df.format(KDJ_K_Items.getLineData().get(i).getValue())
                        + ")");
                txt_d.setText("("
                        + df.format(KDJ_D_Items.getLineData().get(i).getValue())
                        + ")");
                txt_j.setText("("
                        + df.format(KDJ_J_Items.getLineData().get(i).getValue())
                        + ")");
                break;
            }
        }
    }

    private TextView txt_ma5;
    private TextView txt_rsi6;
    private TextView txt_rsi12;
    private TextView txt_kdj;
    private TextView txt_d;
    private TextView txt_j;
    private TextView txt_mid;
    private TextView txt_ma10;
    private TextView txt_ma25;
    private TextView txt_dif;
    private TextView txt_dea;
    private TextView txt_upper;
    private TextView txt_lower;
    private TextView txt_macd;

    @SuppressLint("NewApi")
    private void initFilterView(LayoutInflater inflater) {
        // The popup content is inflated once here and reused for every popup opened from the
        // title.
        filterView = inflater.inflate(R.layout.bourse_product_filter, null,
                false);
        bourse_product_listview = (ListView) filterView
                .findViewById(R.id.bourse_product_listview);
        SQLiteDatabase database = DatabaseHelper.open(mContext);
        // Rows come from the local database with bourse code "0". Only the id and the name are
        // copied into each MyStockVO row.
        List<StockVO> sts = DatabaseHelper.getHomeItemByBourseCode(database,
                "0");
        currentBourseProductList.clear();
        for (StockVO st : sts) {
            MyStockVO stockVO = new MyStockVO();
            stockVO.setStockId(st.getStockId());
            stockVO.setStockName(st.getName());
            currentBourseProductList.add(stockVO);
        }
        // The result is used without a null check, so stockId must exist in the database. A digit
        // count of 4 gives four decimals and anything else gives two.
        MyStockVO stockVO = DatabaseHelper.getProduct(database, stockId);
        if (stockVO.getDigitnumber() == 4) {
            df = new DecimalFormat("0.0000");
            Constants.decimal_format = 4;
        } else {
            df = new DecimalFormat("0.00");
            Constants.decimal_format = 2;
        }
        filterAdapter = new BourseProductListViewItemAdapter(getActivity(),
                currentBourseProductList, stockId, mHandler);
        bourse_product_listview.setAdapter(filterAdapter);

        rootView.findViewById(R.id.titleTxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one popup is kept: an open one is dismissed before a new one is built
                // around the shared filterView and given mHandler.
                if (mQuickAction != null) {
                    mQuickAction.setNeedReset(false);
                    mQuickAction.dismiss();
                    mQuickAction = null;
                }
                mQuickAction = new QuickAction(mContext, false, 3);
                mQuickAction.setmHandler(mHandler);
                mQuickAction.setNeedReset(true);
                mQuickAction.addView(filterView);
                mQuickAction.showFilter(v);
            }
        });
    }

    private void initView(String cycleType) {

        // A still-running load is cancelled before the new one starts, so an earlier request for
        // another period or product cannot finish later and overwrite the newer one.
        if (receiveDataTask != null && !receiveDataTask.isCancelled()) {
            receiveDataTask.cancel(true);
            receiveDataTask = null;
        }
        receiveDataTask = new AsyncTask<Void, Void, String>() {
            private List<OHLCEntity> loaded;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                // This runs on a worker thread, so the bars are parsed into this task's own list;
                // the fields ohlc and sub_ohlc, which the charts read, are replaced on the UI
                // thread in onPostExecute, and a cancelled load never replaces them.
                String responseString = HTTPRequestHelper.getCandleStickList(
                        mContext, stockId, cycleType);
                loaded = HTTPResponseParser.parseGetCandleStickList(mContext,
                        responseString, stockId, cycleType);

                return responseString;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                ohlc = loaded;
                sub_ohlc.clear();
                // If the series has no more than startIndex bars, sub_ohlc stays empty and all
                // charts are drawn with no bars.
                if (ohlc.size() > startIndex) {
                    sub_ohlc.addAll(ohlc.subList(startIndex, ohlc.size()));
                }
                mProgressBar.setVisibility(View.GONE);

                // The order matters. The candle chart step builds ma_lines and boll_lines and sets
                // displayFrom, which the other three charts reuse. initPriceStatus runs later
                // because it reads every indicator list.
                initMASlipCandleStickChart(cycleType);
                initMASlipMinusStickChart();
                initRSILineChart();
                initKDJLineChart();

                // Quota lines are requested only for a signed-in account.
                if (account != null && account.length() > 0) {
                    initQuotaData();
                }
                // The labels start on the newest bar. If the series has no more than startIndex
                // bars, that date is not found in the empty sub_ohlc and the labels keep their
                // previous values.
                if (ohlc != null && ohlc.size() > 0) {
                    initPriceStatus(ohlc.get(ohlc.size() - 1).getDate());
                }
                String isFirstTimeKLine = sp.getString("KEY_IS_FIRST_TIME_KLINE", "Y");
            }

        };
        receiveDataTask.execute(null, null, null);
    }

    private void initBullData() {
        boll_lines = new ArrayList<LineEntity<Float>>();
        List<Float> mid_list = new ArrayList<Float>();
        List<Float> upper_list = new ArrayList<Float>();
        List<Float> lower_list = new ArrayList<Float>();
        // For each shown bar i, mid is the mean close of bars i-19 to i. The bands are mid plus
        // and minus two population standard deviations, dividing by 20. Twenty closes that are all
        // 10 give mid 10 and both bands 10. With startIndex at 35, the earliest window starts at
        // bar 16.
        for (int i = startIndex; i < ohlc.size(); i++) {

            if (i >= startIndex) {
                float sum = 0;
                float ma = 0;
                for (int j = i; j > i - 20; j--) {
                    sum += ohlc.get(j).getClose();
                }
                ma = sum / 20;
                mid_list.add(ma);

                double d_sum = 0;

                for (int j = i; j > i - 20; j--) {
                    float diff = (float) ohlc.get(j).getClose() - ma;
                    d_sum += diff * diff;
                }

                double d = Math.sqrt(d_sum / 20);
                upper_list.add((float) (ma + 2 * d));
                lower_list.add((float) (ma - 2 * d));

            } else {
                mid_list.add(0f);
                upper_list.add(0f);
                lower_list.add(0f);
            }
        }
        LineEntity<Float> boll_mid = new LineEntity<Float>();
        boll_mid.setTitle("MID");
        boll_mid.setLineColor(Color.BLACK);
        boll_mid.setLineData(mid_list);

        boll_lines.add(boll_mid);


        LineEntity<Float> boll_upper = new LineEntity<Float>();
        boll_upper.setTitle("UPPER");
        boll_upper.setLineColor(Color.RED);
        boll_upper.setLineData(upper_list);

        boll_lines.add(boll_upper);

        LineEntity<Float> boll_lower = new LineEntity<Float>();
        boll_lower.setTitle("LOWER");
        boll_lower.setLineColor(Color.GREEN);
        boll_lower.setLineData(lower_list);

        boll_lines.add(boll_lower);
    }

    private void initMAData() {
        // These lines come from initMA over sub_ohlc only, while the other indicators read the
        // full ohlc. The first bars of each MA are therefore averages of fewer bars than the
        // period.
        ma_lines = new ArrayList<LineEntity<Float>>();

        LineEntity<Float> ma5 = new LineEntity<Float>();
        ma5.setTitle("MA5");

        int color5 = mContext.getResources().getColor(R.color.AppColor);
        ma5.setLineColor(color5);
        List<Float> ma5_data = initMA(5);
        ma5.setLineData(ma5_data);
        ma_lines.add(ma5);

        LineEntity<Float> ma10 = new LineEntity<Float>();
        ma10.setTitle("MA10");
        ma10.setLineColor(Color.BLUE);
        List<Float> ma10_data = initMA(10);
        ma10.setLineData(ma10_data);
        ma_lines.add(ma10);

        LineEntity<Float> ma20 = new LineEntity<Float>();
        ma20.setTitle("MA20");

        int color20 = Color.argb(255, 255, 0, 204);
        ma20.setLineColor(color20);
        List<Float> ma20_data = initMA(20);
        ma20.setLineData(ma20_data);
        ma_lines.add(ma20);
    }

    private void initMASlipCandleStickChart(String cycleType) {
        // The indicator data is rebuilt before the chart is configured, because setLineData below
        // picks one of the two fresh lists.
        initMAData();
        initBullData();

        // Shows the newest 50 bars; a series of 50 bars or fewer starts at 0.
        if (sub_ohlc.size() <= 50) {
            displayFrom = 0;
        } else {
            displayFrom = sub_ohlc.size() - 50;
        }

        maslipcandlestickchart.setAxisXColor(Color.GRAY);
        maslipcandlestickchart.setAxisYColor(Color.GRAY);

        maslipcandlestickchart.setLatitudeColor(Color.GRAY);
        maslipcandlestickchart.setLongitudeColor(Color.GRAY);
        maslipcandlestickchart.setBorderColor(Color.GRAY);

        maslipcandlestickchart.setLongitudeFontColor(Color.GRAY);
        maslipcandlestickchart.setLatitudeFontColor(Color.GRAY);

        maslipcandlestickchart.setAxisMarginRight(1.0f);
        maslipcandlestickchart.setCycleType(cycleType);
        maslipcandlestickchart.setKHandler(mHandler);

        maslipcandlestickchart.setLatitudeNum(5);
        maslipcandlestickchart.setLongitudeNum(5);

        maslipcandlestickchart.setDisplayFrom(displayFrom);
        maslipcandlestickchart.setDisplayNumber(50);
        maslipcandlestickchart.setMinDisplayNumber(5);
        maslipcandlestickchart.setZoomBaseLine(0);

        maslipcandlestickchart.setDisplayAxisXTitle(false);
        maslipcandlestickchart.setDisplayAxisYTitle(true);
        maslipcandlestickchart.setDisplayLongitude(true);

        maslipcandlestickchart.setDisplayCrossXOnTouch(true);
        maslipcandlestickchart.setDisplayCrossYOnTouch(true);

        maslipcandlestickchart.setBackgroundColor(Color.WHITE);
        // btn_switch shows the overlay that a tap will switch to, so the text "BOLL" means MA
        // lines are shown. Reading the button here keeps the user's choice across reloads.
        if (btn_switch.getText().equals("BOLL")) {
            maslipcandlestickchart.setLineData(ma_lines);
        } else {
            maslipcandlestickchart.setLineData(boll_lines);
        }
        maslipcandlestickchart.setOHLCData(sub_ohlc);

        maslipcandlestickchart.resetRadio();
        if (maslipminusstickchart != null)
            maslipminusstickchart.resetRadio();
        if (rsilinechart != null)
            rsilinechart.resetRadio();
        if (kdjlinechart != null)
            kdjlinechart.resetRadio();

        maslipcandlestickchart.invalidate();
    }

    // Kept as fields so initPriceStatus can read the values at the bar under the crosshair.
    LineEntity<Float> DIF, DEA;

    private void initMASlipMinusStickChart() {
        // DIF is built first because DEA averages it and the MACD sticks use both. All three lists
        // have one entry per shown bar.
        List<LineEntity<Float>> lines = new ArrayList<LineEntity<Float>>();
        DIF = new LineEntity<Float>();
        DIF.setTitle("DIF");
        int color = mContext.getResources().getColor(R.color.AppColor);
        DIF.setLineColor(color);
        List<Float> difs = initDIF();
        DIF.setLineData(difs);
        lines.add(DIF);

        DEA = new LineEntity<Float>();
        DEA.setTitle("DEA");
        DEA.setLineColor(Color.RED);
        List<Float> deas = initDEA(difs);
        DEA.setLineData(deas);
        lines.add(DEA);

        maslipminusstickchart.setLineData(lines);

        data = new ArrayList<StickEntity>();
        data = initMACD(DIF.getLineData(), DEA.getLineData());
        maslipminusstickchart.setStickData(data);

        maslipminusstickchart.setmKHandler(mHandler);

        maslipminusstickchart.setAxisMarginRight(1.0f);

        maslipminusstickchart.setBorderColor(Color.GRAY);
        maslipminusstickchart.setAxisXColor(Color.GRAY);
        maslipminusstickchart.setAxisYColor(Color.GRAY);
        maslipminusstickchart.setLatitudeFontColor(Color.GRAY);
        maslipminusstickchart.setLatitudeColor(Color.GRAY);
        maslipminusstickchart.setLongitudeFontColor(Color.GRAY);
        maslipminusstickchart.setLongitudeColor(Color.BLACK);

        maslipminusstickchart.setLatitudeNum(5);
        maslipminusstickchart.setLongitudeNum(5);

        maslipminusstickchart.setDisplayFrom(displayFrom);
        maslipminusstickchart.setDisplayNumber(50);
        maslipminusstickchart.setMinDisplayNumber(5);
        maslipminusstickchart.setZoomBaseLine(0);

        maslipminusstickchart.setDisplayAxisXTitle(false);
        maslipminusstickchart.setDisplayAxisYTitle(true);

        maslipminusstickchart.setDisplayCrossXOnTouch(false);
        maslipminusstickchart.setDisplayCrossYOnTouch(false);

        maslipminusstickchart.setDisplayLatitude(true);
        maslipminusstickchart.setDisplayLongitude(false);

        maslipminusstickchart.setStickBorderColor(Color.GREEN);
        maslipminusstickchart.setStickFillColor(Color.GREEN);

        maslipminusstickchart.invalidate();
    }

    // Replaced on every load by initRSILineChart; initPriceStatus reads them by bar index.
    LineEntity<DateValueEntity> RSI6 = new LineEntity<DateValueEntity>();
    LineEntity<DateValueEntity> RSI12 = new LineEntity<DateValueEntity>();

    private void initRSILineChart() {
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        RSI6 = new LineEntity<DateValueEntity>();
        RSI6.setTitle("RSI6");
        RSI6.setLineColor(Color.BLACK);
        // The windows passed are 7 and 14 bars (6+1 and 12+2), although the lines are titled RSI6
        // and RSI12.
        List<DateValueEntity> datas = initRSI(6 + 1);
        RSI6.setLineData(datas);
        lines.add(RSI6);

        RSI12 = new LineEntity<DateValueEntity>();
        RSI12.setTitle("RSI12");
        int color = mContext.getResources().getColor(R.color.AppColor);
        RSI12.setLineColor(color);
        List<DateValueEntity> datas2 = initRSI(12 + 2);
        RSI12.setLineData(datas2);
        lines.add(RSI12);

        // The axis range starts from the Constants bounds and widens only for values outside them.
        // If no value falls outside, chage stays false and both bounds are set to 0.
        float min = (float) Constants.MIN_VALUE;
        float max = (float) Constants.MAX_VALUE;
        boolean chage = false;
        for (LineEntity<DateValueEntity> line : lines) {
            for (int i = 0; i < line.getLineData().size(); i++) {
                if (line.getLineData().get(i).getValue() > max) {
                    max = line.getLineData().get(i).getValue();
                    chage = true;
                }
                if (line.getLineData().get(i).getValue() < min) {
                    min = line.getLineData().get(i).getValue();
                    chage = true;
                }
            }
        }
        if (!chage) {
            max = 0;
            min = 0;
        }

        rsilinechart.setAxisXColor(Color.GRAY);
        rsilinechart.setAxisYColor(Color.GRAY);

        rsilinechart.setLatitudeColor(Color.GRAY);
        rsilinechart.setLongitudeColor(Color.GRAY);
        rsilinechart.setBorderColor(Color.GRAY);

        rsilinechart.setLongitudeFontColor(Color.GRAY);
        rsilinechart.setLatitudeFontColor(Color.GRAY);

        rsilinechart.setAxisMarginRight(1.0f);

        rsilinechart.setLatitudeNum(5);
        rsilinechart.setLongitudeNum(5);

        rsilinechart.setMaxValue(max);
        rsilinechart.setMinValue(min);

        rsilinechart.setDisplayFrom(displayFrom);
        rsilinechart.setDisplayNumber(50);
        rsilinechart.setMinDisplayNumber(5);
        rsilinechart.setZoomBaseLine(0);

        rsilinechart.setDisplayAxisXTitle(false);
        rsilinechart.setDisplayAxisYTitle(true);

        rsilinechart.setDisplayLatitude(true);
        rsilinechart.setDisplayLongitude(false);

        rsilinechart.setDisplayCrossXOnTouch(true);
        rsilinechart.setDisplayCrossYOnTouch(true);
        rsilinechart.setLinesData(lines);
        rsilinechart.invalidate();
    }

    // These three entities are reused across loads. initKDJ swaps their line data, and
    // initKDJLineChart only sets titles and colors.
    LineEntity<DateValueEntity> KDJ_K_Items = new LineEntity<DateValueEntity>();
    LineEntity<DateValueEntity> KDJ_D_Items = new LineEntity<DateValueEntity>();
    LineEntity<DateValueEntity> KDJ_J_Items = new LineEntity<DateValueEntity>();

    private void initKDJLineChart() {
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        initKDJ();

        KDJ_K_Items.setTitle("KDJ");
        KDJ_K_Items.setLineColor(Color.WHITE);
        lines.add(KDJ_K_Items);

        KDJ_D_Items.setTitle("D");
        int color = mContext.getResources().getColor(R.color.AppColor);
        KDJ_D_Items.setLineColor(color);
        lines.add(KDJ_D_Items);

        KDJ_J_Items.setTitle("J");
        KDJ_J_Items.setLineColor(Color.RED);
        lines.add(KDJ_J_Items);

        // The same widening is done as for RSI, but without the reset, so an unwidened range keeps
        // the Constants bounds.
        float min = (float) Constants.MIN_VALUE;
        float max = (float) Constants.MAX_VALUE;
        for (LineEntity<DateValueEntity> line : lines) {
            for (int i = 0; i < line.getLineData().size(); i++) {
                if (line.getLineData().get(i).getValue() > max) {
                    max = line.getLineData().get(i).getValue();
                }
                if (line.getLineData().get(i).getValue() < min) {
                    min = line.getLineData().get(i).getValue();
                }
            }
        }

        kdjlinechart.setAxisXColor(Color.GRAY);
        kdjlinechart.setAxisYColor(Color.GRAY);

        kdjlinechart.setLatitudeColor(Color.GRAY);
        kdjlinechart.setLongitudeColor(Color.GRAY);
        kdjlinechart.setBorderColor(Color.GRAY);

        kdjlinechart.setLongitudeFontColor(Color.GRAY);
        kdjlinechart.setLatitudeFontColor(Color.GRAY);

        kdjlinechart.setAxisMarginRight(1.0f);

        kdjlinechart.setLatitudeNum(5);
        kdjlinechart.setLongitudeNum(5);

        kdjlinechart.setMaxValue(max);
        kdjlinechart.setMinValue(min);

        kdjlinechart.setDisplayFrom(displayFrom);
        kdjlinechart.setDisplayNumber(50);
        kdjlinechart.setMinDisplayNumber(5);
        kdjlinechart.setZoomBaseLine(0);

        kdjlinechart.setDisplayAxisXTitle(false);
        kdjlinechart.setDisplayAxisYTitle(true);

        kdjlinechart.setDisplayLatitude(true);
        kdjlinechart.setDisplayLongitude(false);

        kdjlinechart.setDisplayCrossXOnTouch(true);
        kdjlinechart.setDisplayCrossYOnTouch(true);
        kdjlinechart.setLinesData(lines);
        kdjlinechart.invalidate();
    }

    // A running sum is kept. During the first dayNumber bars the average covers the bars so far:
    // closes 10, 12 and 14 at period 5 give 10, 11 and 12. After that, the close dayNumber bars
    // back is subtracted, so bar i averages bars i-dayNumber+1 to i. A period below 2 returns
    // null; the callers here pass 5, 10 and 20.
    private List<Float> initMA(int dayNumber) {
        if (dayNumber < 2)
            return null;
        List<Float> data = new ArrayList<Float>();
        float sum = 0;
        float ma = 0;
        for (int i = 0; i < sub_ohlc.size(); i++) {
            ma = 0;
            float value = (float) sub_ohlc.get(i).getClose();
            if (i < dayNumber) {
                sum = sum + value;
                ma = sum / (i + 1f);
            } else {
                sum = sum + value - (float) sub_ohlc.get(i - dayNumber).getClose();
                ma = sum / dayNumber;
            }
            data.add(ma);
        }

        return data;
    }

    // For shown bar i, gains and losses are summed over the n bars ending at i, using each bar's
    // close minus its own open. RSI is 100 - 100/(1 + gains/losses), so gains 6 and losses 2 give
    // 100 - 100/4 = 75. With gains but no losses, the float ratio is infinite and RSI comes out as
    // 100.
    private List<DateValueEntity> initRSI(int n) {

        List<DateValueEntity> data = new ArrayList<DateValueEntity>();
        for (int i = startIndex; i < ohlc.size(); i++) {
            if (i < startIndex) {
                data.add(new DateValueEntity(0.0f, ohlc.get(i).getDate()));
            } else {
                float sum1 = 0;
                float sum2 = 0;
                float rsi = 0;
                for (int j = i; j > i - n; j--) {
                    float value = (float) ohlc.get(j).getClose()
                            - (float) ohlc.get(j).getOpen();
                    if (value >= 0) {
                        sum1 += value;
                    } else {
                        sum2 -= value;
                    }
                }

                rsi = 100 - 100 / (1 + (sum1 / sum2));
                data.add(new DateValueEntity(rsi, ohlc.get(i).getDate()));
            }
        }
        return data;
    }

    // Over the 10 bars ending at i, RSV places the close between the lowest low and the highest
    // high, times 100. K and D each move a third of the way toward RSV and K, starting from 50,
    // and J = 3K - 2D. An RSV of 80 on the first bar gives K 60, D 53.33 and J 73.33. The results
    // are carried from bar to bar, so bar order matters.
    private void initKDJ() {
        List<DateValueEntity> k = new ArrayList<DateValueEntity>();
        List<DateValueEntity> d = new ArrayList<DateValueEntity>();
        List<DateValueEntity> j = new ArrayList<DateValueEntity>();
        float preK = 50, preD = 50, rsv = 0;
        for (int i = startIndex; i < ohlc.size(); i++) {

            if (i < startIndex) {
                DateValueEntity nullValueEntity = new DateValueEntity(0.0f, ohlc.get(i).getDate());
                k.add(nullValueEntity);
                d.add(nullValueEntity);
                j.add(nullValueEntity);
            } else {
                float max = (float) ohlc.get(i).getHigh();
                float min = (float) ohlc.get(i).getLow();
                float cNow = (float) ohlc.get(i).getClose();
                for (int t = i; t > i - 10; t--) {
                    if (ohlc.get(t).getHigh() > max) {
                        max = (float) ohlc.get(t).getHigh();
                    }
                    if (ohlc.get(t).getLow() < min) {
                        min = (float) ohlc.get(t).getLow();
                    }
                }
                // when high equals low, the previous RSV is kept
                if (max != min) {
                    rsv = ((cNow - min) / (max - min)) * 100;
                }

                preK = preK * 2f / 3f + rsv * 1f / 3f;

                preD = preD * 2f / 3f + 1f * preK / 3f;

                float J = 3f * preK - 2f * preD;
                DateValueEntity k_entity = new DateValueEntity(preK, ohlc.get(i)
                        .getDate());
                DateValueEntity d_entity = new DateValueEntity(preD, ohlc.get(i)
                        .getDate());
                DateValueEntity j_entity = new DateValueEntity(J, ohlc.get(i)
                        .getDate());

                k.add(k_entity);
                d.add(d_entity);
                j.add(j_entity);
            }
        }
        KDJ_K_Items.setLineData(k);
        KDJ_D_Items.setLineData(d);
        KDJ_J_Items.setLineData(j);
    }

    // DIF is the 12-bar simple mean of closes minus the 26-bar simple mean, so means of 105 and
    // 100 give 5. At the first shown bar, 35, the 26-bar window reaches back to bar 10, so
    // startIndex must stay at 25 or more.
    private List<Float> initDIF() {
        List<Float> dif = new ArrayList<Float>();
        for (int i = startIndex; i < ohlc.size(); i++) {
            if (i < startIndex - 9) {
                dif.add(0.0f);
            } else {
                float ema12 = 0, ema26 = 0;
                for (int p = i; p > i - 12; p--) {
                    ema12 += ohlc.get(p).getClose();
                }

                ema12 = ema12 / 12f;

                for (int m = i; m > i - 26; m--) {
                    ema26 += ohlc.get(m).getClose();
                }
                ema26 = ema26 / 26f;
                dif.add(ema12 - ema26);
            }
        }
        return dif;
    }

    // The first 9 entries are 0. After that, each entry is the mean of the 9 DIF values ending at
    // i, so entry 9 averages DIF entries 1 to 9. difs is already aligned with sub_ohlc, so no
    // startIndex offset is applied here.
    private List<Float> initDEA(List<Float> difs) {
        List<Float> dea = new ArrayList<Float>();
        for (int i = 0; i < difs.size(); i++) {
            if (i == 0) {
                dea.add(0.0f);
            } else if (i < 9) {
                dea.add((0.0f));
            } else {
                float val = 0;
                for (int j = i; j > i - 9; j--) {
                    val = val + difs.get(j);
                }
                dea.add(val / 9f);
            }

        }
        return dea;
    }

    // The MACD sticks from the last load, read by initPriceStatus at the chosen bar.
    List<StickEntity> data = null;

    // Each stick holds DIF minus DEA. A positive value goes into high with low at 0; a zero or
    // negative value goes into low with high at 0. The loop runs over deas, so difs must be at
    // least as long.
    private List<StickEntity> initMACD(List<Float> difs, List<Float> deas) {
        List<StickEntity> macd = new ArrayList<StickEntity>();
        for (int i = 0; i < deas.size(); i++) {
            float value = difs.get(i) - deas.get(i);
            StickEntity stickEntity = new StickEntity();
            if (value > 0) {
                stickEntity.setHigh(value);
                stickEntity.setLow(0);
            } else {
                stickEntity.setHigh(0);
                stickEntity.setLow(value);
            }
            macd.add(stickEntity);
        }
        return macd;
    }

    // Which lower chart is visible: 0 for MACD, 1 for RSI and 2 for KDJ.
    int index = 0;
    LinearLayout macd_layout;
    LinearLayout kdj_layout;
    LinearLayout ma_layout;
    LinearLayout boll_layout;
    LinearLayout rsi_layout;
    private StockVO stockVO;

    // Each -4 message advances index 0 to 1 to 2 and back to 0, and shows the matching chart and
    // label row. Starting from 0, the first toggle shows RSI. Hidden charts are still rebuilt on
    // every load.
    private void refreshSecondChart() {
        index++;
        index = index % 3;
        if (index == 0) {
            maslipminusstickchart.setVisibility(View.VISIBLE);
            rsilinechart.setVisibility(View.GONE);
            kdjlinechart.setVisibility(View.GONE);
            macd_layout.setVisibility(View.VISIBLE);
            kdj_layout.setVisibility(View.GONE);
            rsi_layout.setVisibility(View.GONE);
        } else if (index == 1) {
            rsilinechart.setVisibility(View.VISIBLE);
            maslipminusstickchart.setVisibility(View.GONE);
            kdjlinechart.setVisibility(View.GONE);
            rsi_layout.setVisibility(View.VISIBLE);
            kdj_layout.setVisibility(View.GONE);
            macd_layout.setVisibility(View.GONE);
        } else {
            rsilinechart.setVisibility(View.GONE);
            maslipminusstickchart.setVisibility(View.GONE);
            kdjlinechart.setVisibility(View.VISIBLE);
            kdj_layout.setVisibility(View.VISIBLE);
            rsi_layout.setVisibility(View.GONE);
            macd_layout.setVisibility(View.GONE);
        }
    }

    public Dialog popupDialog;
    private QuickAction mQuickAction;

    /**
     * 指标1------最低价格
     * 指标2------最高价格
     * 指标3------买入价格
     * 指标4------卖出价格
     * 指标5------line
     * 指标6------target
     */

    AsyncTask<Void, Void, String> receiveQuotaData = null;

    // This fetches the overlay levels for this product and account. The stored strings mean
    // different things: "" means not received, so the line is skipped, while "-1" means the server
    // gave no value or an empty value, and that "-1" is still passed to the chart. Each fetch
    // starts every level at "-1", so a level this product's reply lacks hides the line instead of
    // keeping the previous product's value.
    private void initQuotaData() {
        // As with the bar load, a running quota request is cancelled before a new one starts.
        if (receiveQuotaData != null && !receiveQuotaData.isCancelled()) {
            receiveQuotaData.cancel(true);
            receiveQuotaData = null;
        }
        receiveQuotaData = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                quota_min = quota_max = quota_buyingprice = quota_sallingprice = quota_line = quota_target = "-1";
                String quotaData = HTTPRequestHelper.getQuota(stockId, account);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(quotaData);
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if ("0".equals(status)) {
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject
                                        .getJSONArray("data");
                                // Only the first element of "data" supplies min and max. An empty
                                // array throws, and the catch leaves both at "-1".
                                for (int i = 0; i < 1; i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    if (object.has("min"))
                                        quota_min = object.getString("min");
                                    if (object.has("max"))
                                        quota_max = object.getString("max");
                                }
                            }
                        } else {
                            quota_min = "-1";
                            quota_max = "-1";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The second request runs only when the stored flag is "Y". Every array element is
                // read, so for each key the last element that has it wins.
                if (is_opened_analysis_data.equals("Y")) {
                    String backQuotaData = HTTPRequestHelper.getBackQuota(
                            stockId, account);
                    try {
                        jsonObject = new JSONObject(backQuotaData);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if ("0".equals(status)) {
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject
                                            .getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = (JSONObject) jsonArray
                                                .get(i);
                                        if (object.has("buyingprice")) {
                                            quota_buyingprice = object
                                                    .getString("buyingprice");
                                            if ("".equals(quota_buyingprice)) {
                                                quota_buyingprice = "-1";
                                            }
                                        }
                                        if (object.has("sallingprice")) {
                                            quota_sallingprice = object
                                                    .getString("sallingprice");
                                            if ("".equals(quota_sallingprice)) {
                                                quota_sallingprice = "-1";
                                            }
                                        }
                                        if (object.has("line")) {
                                            quota_line = object
                                                    .getString("line");
                                            if ("".equals(quota_line)) {
                                                quota_line = "-1";
                                            }
                                        }
                                        if (object.has("target")) {
                                            quota_target = object
                                                    .getString("target");
                                            if ("".equals(quota_target)) {
                                                quota_target = "-1";
                                            }
                                        }
                                    }
                                }
                            } else {
                                quota_buyingprice = "-1";
                                quota_sallingprice = "-1";
                                quota_line = "-1";
                                quota_target = "-1";
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return quotaData;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The text is parsed here on the UI thread. A value that is not a number throws;
                // the catch then skips the remaining setters and the redraw, and levels already
                // set stay on the chart.
                try {
                    if (!"".equals(quota_min))
                        maslipcandlestickchart.setMinQuota(Float
                                .parseFloat(quota_min));
                    if (!"".equals(quota_max))
                        maslipcandlestickchart.setMaxQuota(Float
                                .parseFloat(quota_max));
                    if (is_opened_analysis_data.equals("Y")) {
                        if (!"".equals(quota_buyingprice))
                            maslipcandlestickchart
                                    .setBuyingpriceQuota(Float
                                            .parseFloat(quota_buyingprice));
                        if (!"".equals(quota_sallingprice))
                            maslipcandlestickchart
                                    .setSallingpriceQuota(Float
                                            .parseFloat(quota_sallingprice));
                        if (!"".equals(quota_line))
                            maslipcandlestickchart.setLineQuota(Float
                                    .parseFloat(quota_line));
                        if (!"".equals(quota_target))
                            maslipcandlestickchart.setTargetQuota(Float
                                    .parseFloat(quota_target));
                    }
                    maslipcandlestickchart.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        receiveQuotaData.execute(null, null, null);
    }

    private TextView titleTxt;
    // The number of leading bars used only as history for the indicator windows. The longest
    // window, 26 bars for DIF, needs 25 bars before the first shown one. A series of 35 bars or
    // fewer shows no bars.
    int startIndex = 35;

    private class MyOnClickListerner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 友盟统计
            MobclickAgent.onEvent(mContext, "klinetbuy");
            // The account is read again from preferences at tap time rather than from the field,
            // so a login made after the view was built is picked up. With no account, the login
            // screen opens with a "login" extra. Otherwise the web screen opens with the address
            // stored under "Account", or the built-in default.
            String login = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).getString("ACCOUNT", "");
            if (login.equals("")) {
                UtilsToast.startToast(mContext, "您需要先登录才能继续操作", 0, 0);
                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("login", "login");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", "" + SharedPreferencesUtils.getParam(mContext, "Account", "http://apply.example/Mobile/app/ApplyAccount?v=H5"));
                bundle.putString("Title", "开户申请");
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the bar load is cancelled here; the quota and detail tasks are not.
        if (receiveDataTask != null) {
            receiveDataTask.cancel(true);
            receiveDataTask = null;
        }
    }

    // Handles to the running bar load and detail load, kept so a new request can cancel the old
    // one.
    private AsyncTask<Void, Void, String> receiveDataTask,
            receiveDetailTask;

    // forwards the touch to the handlers of all four charts so they move together
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the charts are bound, the touch is still consumed.
        if (maslipminusstickchart == null || maslipcandlestickchart == null
                || rsilinechart == null || kdjlinechart == null) {
            return true;
        }
        Handler maslipminusstickchartHandler = maslipminusstickchart
                .getmHandler();
        Handler maslipcandlestickchartHandler = maslipcandlestickchart
                .getmHandler();
        Handler rsilinechartHandler = rsilinechart.getmHandler();
        Handler kdjlinechartHandler = kdjlinechart.getmHandler();

        ChartMotionEvent event_maslipminusstickchart = new ChartMotionEvent();
        event_maslipminusstickchart.setAction(event.getAction());
        Log.d("event.getAction()", "event.getAction()>>>" + event.getAction());
        event_maslipminusstickchart.setPointerCount(event.getPointerCount());
        // With one pointer, only X0 and Y0 are set. With two or more, the first two pointers fill
        // X0/Y0 and X1/Y1. Coordinates come from the touched view and are passed to every chart
        // unchanged.
        if (event.getPointerCount() == 1) {
            event_maslipminusstickchart.setX0(event.getX());
            event_maslipminusstickchart.setY0(event.getY());
        } else {
            event_maslipminusstickchart.setX0(event.getX(0));
            event_maslipminusstickchart.setY0(event.getY(0));

            event_maslipminusstickchart.setX1(event.getX(1));
            event_maslipminusstickchart.setY1(event.getY(1));
        }
        Message msg_maslipminusstickchart = new Message();
        msg_maslipminusstickchart.getData().putSerializable("event",
                event_maslipminusstickchart);
        // what is 0 when the touch came from the candle chart and 1 for any other chart.
        if (v.getId() == R.id.maslipcandlestickchart) {
            msg_maslipminusstickchart.what = 0;
        } else {
            msg_maslipminusstickchart.what = 1;
        }

        ChartMotionEvent event_maslipcandlestickchart = new ChartMotionEvent();
        event_maslipcandlestickchart.setAction(event.getAction());
        event_maslipcandlestickchart.setPointerCount(event.getPointerCount());
        if (event.getPointerCount() == 1) {
            event_maslipcandlestickchart.setX0(event.getX());
            event_maslipcandlestickchart.setY0(event.getY());
        } else {
            event_maslipcandlestickchart.setX0(event.getX(0));
            event_maslipcandlestickchart.setY0(event.getY(0));

            event_maslipcandlestickchart.setX1(event.getX(1));
            event_maslipcandlestickchart.setY1(event.getY(1));
        }
        Message msg_maslipcandlestickchart = new Message();
        // The bundle keys differ per chart: "event" for the MACD chart, "event2" for the candle
        // chart and "event3" for both line charts. They must match the keys each chart's handler
        // reads.
        msg_maslipcandlestickchart.getData().putSerializable("event2",
                event_maslipcandlestickchart);

        ChartMotionEvent event_rsilinechart = new ChartMotionEvent();
        event_rsilinechart.setAction(event.getAction());
        event_rsilinechart.setPointerCount(event.getPointerCount());
        if (event.getPointerCount() == 1) {
            event_rsilinechart.setX0(event.getX());
            event_rsilinechart.setY0(event.getY());
        } else {
            event_rsilinechart.setX0(event.getX(0));
            event_rsilinechart.setY0(event.getY(0));

            event_rsilinechart.setX1(event.getX(1));
            event_rsilinechart.setY1(event.getY(1));
        }
        Message msg_rsilinechart = new Message();
        msg_rsilinechart.getData().putSerializable("event3", event_rsilinechart);

        ChartMotionEvent event_kdjlinechart = new ChartMotionEvent();
        event_kdjlinechart.setAction(event.getAction());
        event_kdjlinechart.setPointerCount(event.getPointerCount());
        if (event.getPointerCount() == 1) {
            event_kdjlinechart.setX0(event.getX());
            event_kdjlinechart.setY0(event.getY());
        } else {
            event_kdjlinechart.setX0(event.getX(0));
            event_kdjlinechart.setY0(event.getY(0));

            event_kdjlinechart.setX1(event.getX(1));
            event_kdjlinechart.setY1(event.getY(1));
        }
        Message msg_kdjlinechart = new Message();
        msg_kdjlinechart.getData().putSerializable("event3", event_kdjlinechart);

        // All four messages are sent for every event, and true is returned, so the touched view
        // gets no further default handling.
        maslipminusstickchartHandler.sendMessage(msg_maslipminusstickchart);
        maslipcandlestickchartHandler.sendMessage(msg_maslipcandlestickchart);
        rsilinechartHandler.sendMessage(msg_rsilinechart);
        kdjlinechartHandler.sendMessage(msg_kdjlinechart);

        return true;
    }

    private Handler handler = new Handler();
    private final Runnable updatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    // With a positive Constants.REFRESH_DURATION, any queued updatePositionRunnable is removed
    // first. In both branches the detail fetch starts, and it then reloads the bars.
    private void updatePosition() {
        if (Constants.REFRESH_DURATION > 0) {
            handler.removeCallbacks(updatePositionRunnable);
            initDetail();
        } else {
            initDetail();
        }
    }

    private void initDetail() {
        // A running detail request is cancelled before the new one starts, so only the latest one
        // triggers the bar reload.
        if (receiveDetailTask != null && !receiveDetailTask.isCancelled()) {
            receiveDetailTask.cancel(true);
            receiveDetailTask = null;
        }
        receiveDetailTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                return HTTPRequestHelper.getFutureDetail(stockId);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (result != null) {
                    JSONObject object, data;
                    try {
                        object = new JSONObject(result);
                        data = object.getJSONObject("data");
                        boolean status = false;
                        // A margin above 0 selects the red arrow, and any other margin, or none,
                        // selects the green one. A margin that is not a number throws, and the
                        // catch skips the icon.
                        if (data.has("margin")) {
                            float _margin = Float.parseFloat(data
                                    .getString("margin"));
                            if (_margin > 0) {
                                status = true;
                            }
                        }

                        String _product, _margin, _mp, _date;
                        if (data.has("s")) {
                            _product = data.getString("s");
                        }
                        if (data.has("margin")) {
                            _margin = data.getString("margin");
                        }
                        if (data.has("mp")) {
                            _mp = data.getString("mp");
                        }
                        if (data.has("t")) {
                            _date = data.getString("t");
                        }
                        if (status) {
                            icon_landscape
                                    .setBackgroundResource(R.mipmap.red_arrow);
                        } else {
                            icon_landscape
                                    .setBackgroundResource(R.mipmap.green_arrow);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The bar load for currentPos runs whether or not the detail parsed, so a failed
                // detail request still leads to a drawn chart.
                initView(cycleTypeIDs[currentPos]);
                mProgressBar.setVisibility(View.GONE);
            }
        };
        receiveDetailTask.execute(null, null, null);
    }

    // Every tab is reset to AppColor2 with its underline hidden before the tapped one is
    // highlighted, so one tab is marked at a time. Each case sets the adapter's selected position
    // to that tab's index in cycleTypeIDs and loads that code. currentPos is written by the
    // handler path, not here.
    private View.OnClickListener NavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btn_m_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_w_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_d_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_1_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_5_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_15_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_30_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_60_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));
            btn_240_text.setTextColor(mContext.getResources().getColor(
                    R.color.AppColor2));

            btn_m_selector.setVisibility(View.INVISIBLE);
            btn_w_selector.setVisibility(View.INVISIBLE);
            btn_d_selector.setVisibility(View.INVISIBLE);
            btn_1_selector.setVisibility(View.INVISIBLE);
            btn_5_selector.setVisibility(View.INVISIBLE);
            btn_15_selector.setVisibility(View.INVISIBLE);
            btn_30_selector.setVisibility(View.INVISIBLE);
            btn_60_selector.setVisibility(View.INVISIBLE);
            btn_240_selector.setVisibility(View.INVISIBLE);

            switch (v.getId()) {
                case R.id.btn_m_text:
                    btn_m_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_m_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(0);
                    initView(TYPE_MONTH);
                    break;
                case R.id.btn_w_text:
                    btn_w_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_w_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(1);
                    initView("W");
                    break;
                case R.id.btn_d_text:
                    btn_d_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_d_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(2);
                    initView(TYPE_DAY);
                    break;
                case R.id.btn_1_text:
                    btn_1_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_1_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(3);
                    initView(TYPE_1_MINS);
                    break;
                case R.id.btn_5_text:
                    btn_5_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_5_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(4);
                    initView("5");
                    break;
                case R.id.btn_15_text:
                    btn_15_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_15_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(5);
                    initView(TYPE_15_MINS);
                    break;
                case R.id.btn_30_text:
                    btn_30_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_30_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(6);
                    initView(TYPE_30_MINS);
                    break;
                case R.id.btn_60_text:
                    btn_60_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_60_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(7);
                    initView("60");
                    break;
                case R.id.btn_240_text:
                    btn_240_text.setTextColor(mContext.getResources().getColor(
                            R.color.nav_color_hover));
                    btn_240_selector.setVisibility(View.VISIBLE);
                    mAdapter.setSelectedPos(8);
                    initView("240");
                    break;
                default:
                    break;
            }

        }
    };

    @SuppressLint("NewApi")
    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.zoomin,
                            R.anim.zoomout);
                    break;
                case R.id.btn_switch:
                    // The text names the overlay that a tap switches to. Both buttons read and
                    // write btn_switch's text, so the landscape button keeps the portrait label in
                    // step. The MA and BOLL label rows are swapped along with the lines.
                    if (btn_switch.getText().equals("MA")) {
                        btn_switch.setText("BOLL");
                        maslipcandlestickchart.setLineData(ma_lines);
                        maslipcandlestickchart.invalidate();
                        boll_layout.setVisibility(View.GONE);
                        ma_layout.setVisibility(View.VISIBLE);
                    } else {
                        btn_switch.setText("MA");
                        maslipcandlestickchart.setLineData(boll_lines);
                        maslipcandlestickchart.invalidate();
                        boll_layout.setVisibility(View.VISIBLE);
                        ma_layout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_switch_landscape:
                    if (btn_switch.getText().equals("MA")) {
                        btn_switch.setText("BOLL");
                        maslipcandlestickchart.setLineData(ma_lines);
                        maslipcandlestickchart.invalidate();
                        boll_layout.setVisibility(View.GONE);
                        ma_layout.setVisibility(View.VISIBLE);
                    } else {
                        btn_switch.setText("MA");
                        maslipcandlestickchart.setLineData(boll_lines);
                        maslipcandlestickchart.invalidate();
                        boll_layout.setVisibility(View.VISIBLE);
                        ma_layout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.titleTxt:
                    if (mQuickAction != null) {
                        mQuickAction.dismiss();
                        mQuickAction = null;
                    }
                    mQuickAction = new QuickAction(mContext, false, 3);
                    mQuickAction.setmHandler(mHandler);
                    mQuickAction.addView(filterView);
                    mQuickAction.showFilter(v);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Any pending updatePositionRunnable is dropped when the fragment stops.
        if (handler != null) {
            handler.removeCallbacks(updatePositionRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause, so the analytics page time covers
        // only the time the page is visible.
        MobclickAgent.onPageStart("K线图页面"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("K线图页面");
    }

}
