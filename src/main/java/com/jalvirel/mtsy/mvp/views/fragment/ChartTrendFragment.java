/*
 * Shows one product's intraday trend chart together with a live quote panel and a product picker.
 * On creation it restores the product, builds the picker from the local database, starts the quote
 * refresh and loads the 24-hour trend; the hour buttons redraw the chart with one, two or three
 * daily series. Network calls run in AsyncTasks whose onPostExecute writes to the views on the UI
 * thread, and parsed trend data is cached in futureTrendVO so switching cycles can reuse it.
 * Picking another product arrives as a message on mHandler, which swaps stockId, resets the number
 * format and the cache, and reloads with the current cycle. The quote refresh repeats on a
 * Handler, is halted in onStop and restarted in onResume, and pending tasks are cancelled in
 * onDetach.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.chart.entity.DateValueEntity;
import com.jalvirel.mtsy.chart.entity.LineEntity;
import com.jalvirel.mtsy.chart.entity.OHLCEntity;
import com.jalvirel.mtsy.chart.view.LineChart;
import com.jalvirel.mtsy.mvp.model.bean.FutureTrendVO;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.mvp.views.adapter.BourseProductListViewItemAdapter;
import com.jalvirel.mtsy.mvp.views.quickaction.QuickAction;
import com.jalvirel.mtsy.mvp.views.view.DialogSetCycleType;
import com.jalvirel.mtsy.util.CommonUtils;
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * ValidFragment is suppressed because of the two-argument constructor; when the system recreates
 * the fragment it uses the empty constructor and the product comes back from the saved state
 * instead.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ChartTrendFragment extends Fragment {

    private View rootView;
    private Context mContext;

    private StockVO stockVO;
    //分时线
    private LineChart linechart;

    //分时线数据
    FutureTrendVO futureTrendVO = null;

    // Rows of the product picker, rebuilt by initFilterView from the database products with bourse
    // code "0" and passed to filterAdapter.
    List<MyStockVO> currentBourseProductList = new ArrayList<>();
    View filterView = null;
    public Dialog popupDialog;
    ListView bourse_product_listview;
    // Formats the Y-axis labels; it is replaced with a four- or two-decimal pattern whenever the
    // product is set, following that product's digit number.
    DecimalFormat df = new DecimalFormat("0.00");
    BourseProductListViewItemAdapter filterAdapter;

    List<OHLCEntity> ohlc;

    private TextView titleTxt, sell, sell2, buy, margin_mp, low, high, open, date;
    private ImageView icon;
    private TextView btn_24_hours, btn_48_hours, btn_72_hours;
    private View hour24_selector,hour48_selector,hour72_selector;
    private View mProgressBar;

    private View view;
    URL url;

    private AsyncTask<Void, Void, String> receiveDataTask;
    // 品种详情数据
    private AsyncTask<Void, Void, String> receiveDetailTask;

    private AsyncTask<Void, Void, String> receiveLastDayFutureTask;
    // 刷新数据定时器
    private Handler handler = new Handler();

    private QuickAction mQuickAction;
    public String stockId;
    public String stockName;

    // The Handler is bound to the looper of the thread that constructs the fragment, and it is
    // handed to the picker adapter, the QuickAction and DialogSetCycleType, so a choice made in
    // any of them is delivered here; only messages with what equal to -1 are acted on.
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == -1) {


                // The message bundle carries the new product under the keys "stockId" and
                // "stockName"; the title changes at once, before any data has loaded.
                stockId = msg.getData().getString("stockId");
                stockName = msg.getData().getString("stockName");

                if (filterAdapter != null)
                    filterAdapter.setCurrentStockId(stockId);

                titleTxt.setText(stockName);

                // Same digit rule as initFilterView: a product with digit number 4 gets "0.0000"
                // and Constants.decimal_format 4, any other value gets two decimals.
                // Constants.decimal_format is static, so whatever else reads it sees the precision
                // of the last product chosen here.
                SQLiteDatabase database = DatabaseHelper.open(mContext);
                if (DatabaseHelper.getProduct(database, stockId).getDigitnumber() == 4) {
                    df = new DecimalFormat("0.0000");
                    Constants.decimal_format = 4;
                } else {
                    df = new DecimalFormat("0.00");
                    Constants.decimal_format = 2;
                }

                // The new id and name are also passed to ChartActivity.ichart.
                ChartActivity.ichart.updateStockInfo(stockId, stockName);


                // The reload uses the currently selected cycle, so the chosen 24, 48 or 72 view is
                // kept; the cached trend belongs to the old product, so it is dropped and fetched
                // again.
                futureTrendVO = null;
                initView(type);

            }

        }
    };

    // Used when the system recreates the fragment; stockId and stockName are then filled from the
    // saved state in onCreateView.
    public ChartTrendFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ChartTrendFragment(String stockId, String stockName) {
        super();
        this.stockId = stockId;
        this.stockName = stockName;
    }

    // A fragment the system recreates comes through the empty constructor, so the product shown
    // is kept here and read back in onCreateView.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stockId", stockId);
        outState.putString("stockName", stockName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Saved state, when present, overrides whatever the constructor stored.
        if (savedInstanceState != null) {
            stockId = savedInstanceState.getString("stockId");
            stockName = savedInstanceState.getString("stockName");
        }
        mContext = getActivity();
        rootView = inflater.inflate(R.layout.chart_trend_fragment, container,
                false);

        runKaiHuAnimation(rootView);
        btn_24_hours = (TextView) rootView
                .findViewById(R.id.btn_24_hours);
        btn_48_hours = (TextView) rootView
                .findViewById(R.id.btn_48_hours);
        btn_72_hours = (TextView) rootView
                .findViewById(R.id.btn_72_hours);
        hour24_selector=rootView.findViewById(R.id.hour24_selector);
        hour48_selector=rootView.findViewById(R.id.hour48_selector);
        hour72_selector=rootView.findViewById(R.id.hour72_selector);

        // 品种初始化
        titleTxt = (TextView) rootView.findViewById(R.id.titleTxt);
        sell = (TextView) rootView.findViewById(R.id.sell);
        margin_mp = (TextView) rootView.findViewById(R.id.margin_mp);
        low = (TextView) rootView.findViewById(R.id.low);
        high = (TextView) rootView.findViewById(R.id.high);
        open = (TextView) rootView.findViewById(R.id.open);
        sell2 = (TextView) rootView.findViewById(R.id.sell2);
        buy = (TextView) rootView.findViewById(R.id.buy);
        date = (TextView) rootView.findViewById(R.id.date);
        icon = (ImageView) rootView.findViewById(R.id.icon);
        // All three hour buttons share one listener, which tells them apart by view id.
        btn_24_hours.setOnClickListener(MyClickListener);
        btn_48_hours.setOnClickListener(MyClickListener);
        btn_72_hours.setOnClickListener(MyClickListener);
        LinearLayout register = (LinearLayout) rootView
                .findViewById(R.id.register);
        LinearLayout login = (LinearLayout) rootView
                .findViewById(R.id.login);
        // Register and login both go through the same account check in MyOnClickListerner.
        register.setOnClickListener(new MyOnClickListerner());
        login.setOnClickListener(new MyOnClickListerner());
        rootView.findViewById(R.id.theright).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UtilsWhereAreWeGoing.tryToDo(getActivity(), "", "");
            }
        });

        // 加载中
        mProgressBar = rootView.findViewById(R.id.progress);
        // 分时图
        linechart = (LineChart) rootView.findViewById(R.id.linechart);
        linechart.updateSize(getActivity());

        // Starts the first quote fetch and, when Constants.REFRESH_DURATION is positive, the
        // repeating refresh timer; the views it writes to are looked up above.
        updatePosition();
        // Has to run after rootView and stockId are set: it looks up the product's digit number by
        // stockId and wires the click on titleTxt.
        initFilterView(inflater);

        // The first load uses 24, which matches the initial value of type, so a product switch
        // before any button press also reloads the 24-hour view.
        initView(24);
        Toolbar myToolbar = (Toolbar) rootView.findViewById(R.id.title_layout);
        ((AppCompatActivity) getActivity()).setSupportActionBar(myToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Needed so onOptionsItemSelected receives the toolbar's up arrow.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * 为每个标题栏的按钮设置点击事件
     */
    private android.view.View.OnClickListener MyClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {

            btn_24_hours.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
            btn_48_hours.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
            btn_72_hours.setTextColor(mContext.getResources().getColor(R.color.AppColor2));

            hour24_selector.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            hour48_selector.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            hour72_selector.setBackgroundColor(mContext.getResources().getColor(R.color.white));


            switch (v.getId()) {

                case R.id.backBtn:
                    getActivity().finish();

                    getActivity()
                            .overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    break;

                // type is stored before the reload so that a later product switch through mHandler
                // redraws with this same cycle.
                case R.id.btn_24_hours:
                    type = 24;
                    initView(type);

                    btn_24_hours.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                    hour24_selector.setBackgroundColor(mContext.getResources().getColor(R.color.AppColor));
                    break;

                case R.id.btn_48_hours:
                    type = 48;
                    initView(type);

                    btn_48_hours.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                    hour48_selector.setBackgroundColor(mContext.getResources().getColor(R.color.AppColor));
                    break;

                case R.id.btn_72_hours:
                    type = 72;
                    initView(type);

                    btn_72_hours.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                    hour72_selector.setBackgroundColor(mContext.getResources().getColor(R.color.AppColor));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the hosting activity; the item is still handed to the superclass and
        // its result returned.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 开户图标动画
     *
     * @param view 需要动画的view
     */
    private void runKaiHuAnimation(View view) {

        Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.img_animation);

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scaleAnimation.setInterpolator(linearInterpolator);
    }

    /**
     * 初始化品种选择view
     */
    private void initFilterView(LayoutInflater inflater) {

        // Inflated once without a parent; this one view is added to every QuickAction opened from
        // the title.
        filterView = inflater.inflate(R.layout.bourse_product_filter,
                null, false);

        bourse_product_listview = (ListView) filterView
                .findViewById(R.id.bourse_product_listview);

        SQLiteDatabase database = DatabaseHelper.open(mContext);

        List<StockVO> bourseProducts = DatabaseHelper.getHomeItemByBourseCode(
                database, "0");

        // Cleared first so a second call does not duplicate rows.
        currentBourseProductList.clear();

        for (StockVO bourseProduct : bourseProducts) {

            MyStockVO currBourseProduct = new MyStockVO();

            currBourseProduct.setStockId(bourseProduct.getStockId());
            currBourseProduct.setStockName(bourseProduct.getName());

            currentBourseProductList.add(currBourseProduct);
        }

        // 根据品种小数位数设置格式
        if (DatabaseHelper.getProduct(database, stockId).getDigitnumber() == 4) {
            df = new DecimalFormat("0.0000");
            Constants.decimal_format = 4;
        } else {
            df = new DecimalFormat("0.00");
            Constants.decimal_format = 2;
        }

        // The adapter gets the current id to mark the selected row and mHandler to report a new
        // choice.
        filterAdapter = new BourseProductListViewItemAdapter(getActivity(),
                currentBourseProductList, stockId, this.mHandler);
        bourse_product_listview.setAdapter(filterAdapter);


        rootView.findViewById(R.id.titleTxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any popup still open is dismissed and dropped before a new one is built, with
                // setNeedReset(false) on the old one, so only one is shown at a time.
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

    /**
     * 获取品种详情数据（四个价格和涨跌等）
     */
    private void initDetail() {
        // A previous detail request is cancelled first; a cancelled AsyncTask does not run
        // onPostExecute, so an older response cannot overwrite a newer one.
        if (receiveDetailTask != null && !receiveDetailTask.isCancelled()) {
            receiveDetailTask.cancel(true);
            receiveDetailTask = null;
        }
        receiveDetailTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return HTTPRequestHelper.getFutureDetail(stockId);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null response leaves the whole panel as it was.
                if (result != null) {
                    try {
                        // The response must hold a "data" object; if it does not, the
                        // JSONException is caught below before any view has changed.
                        JSONObject root = new JSONObject(result)
                                .getJSONObject("data");
                        boolean isRise;
                        // Rising means margin above zero; zero, a negative value such as "-1.5" or
                        // a missing margin all use the falling style. An unparsable margin throws
                        // here, before any view is written, and is caught below.
                        if (root.has("margin")) {
                            isRise = Float.parseFloat(root
                                    .getString("margin")) > 0;
                        } else {
                            isRise = false;
                        }
                        if (root.has("s")) {
                            sell.setText(root.getString("s"));
                        }
                        if (root.has("h")) {
                            high.setText(root.getString("h"));
                        }
                        if (root.has("l")) {
                            low.setText(root.getString("l"));
                        }
                        if (root.has("margin")) {
                            margin_mp.setText(root.getString("margin"));
                        }
                        // The percentage is appended to whatever margin_mp shows at this point, so
                        // margin "1.2" with mp "0.5" gives "1.2    [0.5%]".
                        if (root.has("mp")) {
                            margin_mp.setText(margin_mp.getText().toString() + "    [" + root.getString("mp") + "%]");
                        }
                        // Each label is reset from its string resource before the value is
                        // appended, so the periodic refresh does not keep lengthening the text.
                        open.setText(R.string.labelOpen);
                        if (root.has("o")) {
                            open.setText(open.getText().toString() + "   " + root.getString("o"));
                        }
                        sell2.setText(R.string.labelSell);
                        if (root.has("s")) {
                            sell2.setText(sell2.getText().toString() + "   " + root.getString("s"));
                        }
                        buy.setText(R.string.labelBuy);
                        if (root.has("b")) {
                            buy.setText(buy.getText().toString() + "   " + root.getString("b"));
                        }
                        if (root.has("t")) {
                            // Characters 4 to 13 of t are read as month, day, hour, minute and
                            // second, so t needs at least 14 characters; a shorter value throws,
                            // which the catch below absorbs, leaving the fields already written
                            // updated but the colours unchanged.
                            String tempstr = root.getString("t");
                            date.setText(tempstr.substring(4, 6) + "-" + tempstr.substring(6, 8) + " " + tempstr.substring(8, 10) + ":" + tempstr.substring(10, 12) + ":" + tempstr.substring(12, 14));
                        }

                        // High and low always use fixed colours; the sell price, margin and arrow
                        // follow isRise.
                        high.setTextColor(mContext.getResources().getColor(R.color.red));
                        low.setTextColor(mContext.getResources().getColor(R.color.green));
                        if (isRise) {
                            sell.setTextColor(mContext.getResources().getColor(R.color.red));
                            margin_mp.setTextColor(mContext.getResources().getColor(R.color.red));
                            icon.setBackgroundResource(R.mipmap.red_arrow);
                        } else {
                            sell.setTextColor(mContext.getResources().getColor(R.color.green));
                            margin_mp.setTextColor(mContext.getResources().getColor(R.color.green));
                            icon.setBackgroundResource(R.mipmap.green_arrow);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The task takes no input, so the null parameters are ignored.
        receiveDetailTask.execute(null, null, null);
    }

    /**
     * 获取走势数据并绘制分时图
     *
     * @param cycleType 小时数（24、48、72）
     */

    private void initView(final int cycleType) {

        // The title shows the product name at once, before the trend has loaded.
        titleTxt.setText(stockName);
        // Cancelling the earlier load means only the most recent request can replace the cache and
        // redraw the chart.
        if (receiveDataTask != null && !receiveDataTask.isCancelled()) {
            receiveDataTask.cancel(true);
            receiveDataTask = null;
        }
        receiveDataTask = new AsyncTask<Void, Void, String>() {
            private FutureTrendVO loaded;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress view stays visible until onPostExecute hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... params) {
                // A fetch happens only when no trend data is cached or the third series is null or
                // empty, so once that series is present, switching between 24, 48 and 72 reuses
                // the cached futureTrendVO instead of requesting again.
                if (cycleType == 24 && (futureTrendVO == null || (futureTrendVO.getDv3()==null || futureTrendVO.getDv3().size()<=0))) {
                    // The three cycles differ only in how many of the last three arguments are
                    // given "0600": one for 24, two for 48 and three for 72.
                    String result = HTTPRequestHelper.getFutureTrend(mContext, stockId,"0600", null, null);
                    loaded = HTTPResponseParser.parseGetFutureTrend(result);
                }
                if (cycleType == 48 && (futureTrendVO == null || (futureTrendVO.getDv3()==null || futureTrendVO.getDv3().size()<=0))) {
                    String result = HTTPRequestHelper.getFutureTrend(mContext, stockId,"0600", "0600", null);
                    loaded = HTTPResponseParser.parseGetFutureTrend(result);
                }
                if (cycleType == 72 && (futureTrendVO == null || (futureTrendVO.getDv3()==null || futureTrendVO.getDv3().size()<=0))) {
                    String result = HTTPRequestHelper.getFutureTrend(mContext, stockId,"0600", "0600", "0600");
                    loaded = HTTPResponseParser.parseGetFutureTrend(result);
                }
                // The result string is ignored; the parsed data travels to onPostExecute through
                // this task's own field, and only there, on the UI thread, does it replace the
                // cached futureTrendVO, so a cancelled load of another product never lands.
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // loaded stays null when the cached data was reused, and the chart is then drawn
                // from the existing futureTrendVO.
                if (loaded != null) {
                    futureTrendVO = loaded;
                }

                mProgressBar.setVisibility(View.GONE);
                initLineChart(cycleType);

            }
        };

        receiveDataTask.execute(null, null, null);

    }

    // The cycle in hours, 24, 48 or 72, last chosen with the hour buttons and reused by the
    // product-switch reload.
    int type = 24;

    /**
     * 绘制分时图
     *
     * @param cycleType 小时数（24、48、72）
     */
    private void initLineChart(int cycleType) {

        // Builds the series list and both axis label lists from futureTrendVO, which is read
        // directly and so must be set by the time this runs.
        List<LineEntity<DateValueEntity>> lineData = new ArrayList<LineEntity<DateValueEntity>>();

        // Series titles are dates: today for the first series, then one and two days earlier for
        // the second and third.
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added for the title.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (futureTrendVO.getDv1().size() >= 0) {
            LineEntity<DateValueEntity> one = new LineEntity<DateValueEntity>();
            one.setTitle(year + "-" + month + "-" + day);
            one.setLineColor(getResources().getColor(R.color.Appxian1));
            one.setLineData(futureTrendVO.getDv1());
            lineData.add(one);
        }

        // Calendar.add rolls across month and year ends, so on the first of a month the second
        // title becomes the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        int year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH) + 1;
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);

        // The second day's series is drawn only for 48 and 72 hours, and the third only for 72
        // below.
        if (cycleType >= 48 && futureTrendVO.getDv2().size()>=0) {
            LineEntity<DateValueEntity> two = new LineEntity<DateValueEntity>();
            two.setTitle(year2 + "-" + month2 + "-" + day2);
            two.setLineColor(getResources().getColor(R.color.Appxian2));
            two.setLineData(futureTrendVO.getDv2());
            lineData.add(two);
        }

        calendar.add(Calendar.DAY_OF_MONTH, -1);

        int year3 = calendar.get(Calendar.YEAR);
        int month3 = calendar.get(Calendar.MONTH) + 1;
        int day3 = calendar.get(Calendar.DAY_OF_MONTH);

        if (cycleType >= 72 && futureTrendVO.getDv3().size()>=0) {
            LineEntity<DateValueEntity> three = new LineEntity<DateValueEntity>();
            three.setTitle(year3 + "-" + month3 + "-" + day3);
            three.setLineColor(getResources().getColor(R.color.Appxian3));
            three.setLineData(futureTrendVO.getDv3());
            lineData.add(three);
        }

        List<String> mAxisYTitle = new ArrayList<String>();
        float xlength = 0;
        float max = 0;
        // max starts at 0 and min at 100000; flag records that at least one point moved either
        // bound.
        float min = 100000;
        boolean flag = false;
        for (int i = 0; i <futureTrendVO.getDv1().size(); i++) {
            float temp = futureTrendVO.getDv1().get(i).getValue();
            if (temp > max) {
                max = temp;
                flag = true;
            }
            if (temp < min) {
                min = temp;
                flag = true;
            }
        }

        // Only the series actually drawn are scanned, so the scale fits the lines that appear for
        // the chosen cycle.
        if (cycleType >= 48 && futureTrendVO.getDv2().size()>=0) {

            for (int i = 0; i < futureTrendVO.getDv2().size(); i++) {
                float temp = futureTrendVO.getDv2().get(i).getValue();
                if (temp > max) {
                    max = temp;
                    flag = true;
                }
                if (temp < min) {
                    min = temp;
                    flag = true;
                }
            }
        }


        if (cycleType >= 72 && futureTrendVO.getDv3().size()>=0) {

            for (int i = 0; i <futureTrendVO.getDv3().size(); i++) {
                float temp = futureTrendVO.getDv3().get(i).getValue();
                if (temp > max) {
                    max = temp;
                    flag = true;
                }
                if (temp < min) {
                    min = temp;
                    flag = true;
                }
            }
        }

        // With data the top of the scale is the largest value; with no points min is set to 0 and
        // max stays 0, so every label reads 0.
        if (flag) {
            xlength = max;
        } else {
            min = 0;
        }

        // 纵轴刻度间隔：(最大值 - 最小值) / 5
        double yu = xlength - min;
        float count = 5;
        yu = yu * 1 / count;
        float temp = (float) yu;

        mAxisYTitle.add("" + df.format(min));
        mAxisYTitle.add("" + df.format(min + temp));
        mAxisYTitle.add("" + df.format(min + temp * 2));
        mAxisYTitle.add("" + df.format(min + temp * 3));
        mAxisYTitle.add("" + df.format(min + temp * 4));
        // The top label uses max directly rather than min plus five steps.
        mAxisYTitle.add("" + df.format(max));

        List<String> mAxistXTitle = new ArrayList<String>();

        // Seven fixed time labels, the same for every cycle.
        mAxistXTitle.add("6:00");
        mAxistXTitle.add("9:30");
        mAxistXTitle.add("13:00");
        mAxistXTitle.add("16:30");
        mAxistXTitle.add("20:00");
        mAxistXTitle.add("23:30");
        mAxistXTitle.add("4:00");

        linechart.setAxisXColor(Color.GRAY);
        linechart.setAxisYColor(Color.GRAY);
        linechart.setBorderColor(Color.GRAY);
        linechart.setAxisYTitles(mAxisYTitle);
        linechart.setAxisXTitles(mAxistXTitle);
        linechart.setLongitudeFontColor(Color.GRAY); // 经线标注字体颜色
        linechart.setLatitudeColor(Color.GRAY); // 纬线颜色
        linechart.setLatitudeFontColor(Color.GRAY); // 纬线标注字体颜色
        linechart.setLongitudeColor(Color.GRAY); // 经线颜色
        // The chart's value bounds are the same min and max used for the labels, so the lines span
        // the labelled scale.
        linechart.setMaxValue(max);
        linechart.setMinValue(min);
        linechart.setMaxPointNum(1320);

        linechart.setDisplayAxisXTitle(true);
        linechart.setDisplayAxisYTitle(true);
        linechart.setDisplayLatitude(true);
        linechart.setDisplayLongitude(true);
        linechart.setDisplayCrossXOnTouch(false);
        linechart.setDisplayCrossYOnTouch(false);
        linechart.setDisplayBorder(false); // 不显示边框

        // The new series are set first and invalidate then asks the chart to redraw with them.
        linechart.setLineData(lineData);

        linechart.invalidate();

    }
    // Value 5 opens a full-screen dialog holding DialogSetCycleType, given mHandler; it can be
    // closed with back but not by touching outside it, and any other value does nothing.
    private void changeChild(int i) {

        switch (i) {

            case 5:

                int dialogHeight = CommonUtils.dip2px(mContext, 560);
                int dialogWidth = CommonUtils.dip2px(mContext, 800);

                // 设置全屏
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                popupDialog = new Dialog(mContext, R.style.MyDialogStyle);
                popupDialog.setContentView(new DialogSetCycleType(mContext, mHandler), p);
                popupDialog.setCanceledOnTouchOutside(false);
                popupDialog.setCancelable(true);
                popupDialog.show();

                break;

            default:
                break;

        }
    }

    // Dismisses the dialog and clears the field so a later call to changeChild builds a fresh one.
    private void hiddenPopup() {

        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }


    @Override
    public void onDetach() {
        // Both requests are cancelled so their onPostExecute never writes to the views of a
        // fragment no longer attached.
        super.onDetach();

        if (receiveDataTask != null) {
            receiveDataTask.cancel(true);
            receiveDataTask = null;
        }

        if (receiveDetailTask != null) {
            receiveDetailTask.cancel(true);
            receiveDetailTask = null;
        }
    }

    // Calls updatePosition, which posts this runnable again, so the two together form the
    // repeating refresh.
    private final Runnable updatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    // Any pending run is removed before reposting, so calls from onCreateView and onResume never
    // stack timers; with REFRESH_DURATION 5 the quote is fetched every 5 seconds.
    private void updatePosition() {
        if (Constants.REFRESH_DURATION > 0) {
            handler.removeCallbacks(updatePositionRunnable);
            initDetail();
            handler.postDelayed(updatePositionRunnable,
                    Constants.REFRESH_DURATION * 1000);
        } else {
            // A zero or negative duration means a single fetch and no timer.
            initDetail();
        }
    }

    // Set when onStop ends the refresh loop, so onResume starts it again.
    private boolean refreshStopped;

    // The loop is restarted only after onStop has ended it, because onCreateView already starts it
    // the first time.
    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause for the analytics library.
        MobclickAgent.onPageStart("走势图页面");
        if (refreshStopped) {
            refreshStopped = false;
            updatePosition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("走势图页面");
    }

    // Removing the pending runnable stops the quote refresh while the fragment is not visible.
    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment ends the refresh loop; onResume starts it again.
        if (null != handler) {
            handler.removeCallbacks(updatePositionRunnable);
            refreshStopped = true;
        }
    }

    // Opens the login screen when no account is stored, otherwise the account application web
    // page.
    private class MyOnClickListerner implements android.view.View.OnClickListener {
        //判断是否登陆

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "ktrentbuy");
            // An empty string, the default when the key is absent, means no account is stored.
            String RegisterAccount = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).getString("ACCOUNT", "");


            // With no account the user sees a notice and the login screen opens with the extra
            // "login" set to "login".
            if (RegisterAccount.equals("")) {//没有账号的提醒
                UtilsToast.startToast(mContext, "您需要先" + "登录" + "才能继续操作", 0, 0);
                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("login", "login");
                intent.putExtras(bundle);
                startActivity(intent);

            } else {
                // With an account the web screen opens at the stored "Account" address, falling
                // back to the built-in default when none is saved, under a fixed title.
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle_Web = new Bundle();
                bundle_Web.putString("Url", "" + SharedPreferencesUtils.getParam(mContext, "Account", "http://account.example/ApplyAccount"));
                bundle_Web.putString("Title", "开户申请");
                intent.putExtras(bundle_Web);
                startActivity(intent);
            }

        }
    }
}
