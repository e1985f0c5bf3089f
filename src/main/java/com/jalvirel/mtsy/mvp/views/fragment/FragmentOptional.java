/*
 * Shows a watchlist screen: a ViewPager with tabs, where page 0 lists the stocks saved for the
 * current account and each later page lists one exchange's quotes, above a strip of notification
 * lines. On each resume, initLocalData fills the tabs, the notification strip and the current page
 * from the SQLite cache and SharedPreferences, then starts background tasks that fetch fresh
 * notifications and exchanges. Each page load has two steps. First a database read on the calling
 * thread is swapped into the shared lists. Then an AsyncTask requests quotes over HTTP, copies
 * each old sell price onto the new row with the same stock id, writes the rows back to the
 * database and notifies the adapter. Each kind of AsyncTask is held in its own field, and a
 * previous one not yet cancelled is cancelled before its replacement starts.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.Base.BaseFragment;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.mvp.views.adapter.TabLayoutViewPagerAdapter;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.jalvirel.mtsy.util.http.HTTPResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onResume relies on initView having set mContext, sp and the three views, since every loader
 * below reads them.
 */
public class FragmentOptional extends BaseFragment {

    /**
     * Holds one TextView per shown notification entry; it is cleared and rebuilt whenever
     * notification JSON parses.
     */
    private LinearLayout notification_layout;

    private TabLayout tablayout_optional;
    private ViewPager viewpager_optional;
    /**
     * Exchanges behind pages 1 and up: page p shows bourseVOlist.get(p - 1). It is static, so it
     * outlives this fragment instance and other classes can read it.
     */
    public static List<BourseVO> bourseVOlist = new ArrayList<>();

    private TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter;
    /**
     * Starts with the four fixed titles from initView; initLocalData appends one placeholder "0",
     * "1", ... per cached exchange after them.
     */
    List<String> mTitle = new ArrayList<>();
    /**
     * Tab titles: the home title, then each exchange name in bourseVOlist order.
     */
    private static ArrayList<String> titleList = new ArrayList<>();

    /**
     * Header quotes keyed by stock id, filled by initHeader and initLocalHeader with at most the
     * four ids they check.
     */
    private Map<String, StockVO> headItems = new HashMap<String, StockVO>();
    /**
     * Rows shown on page 0. They are replaced in place (clear, then addAll), so the list object
     * handed to the adapter stays the same.
     */
    private List<StockVO> homeFutureVOs = new ArrayList<StockVO>();
    /**
     * Rows per exchange, keyed by the exchange index as a decimal string, so page p uses key p -
     * 1. A key must hold a list before initLocalOhterData or initOthersData touches it.
     */
    private Map<String, ArrayList<StockVO>> othersMap = new HashMap<String, ArrayList<StockVO>>();

    private Context mContext;
    SharedPreferences sp = null;
    String account = "";
    /**
     * Set by other code; onResume then reloads page 0 once and clears it.
     */
    public static boolean isFromAdd = false;

    private TextView title1, price1, margin1, mp1;
    private TextView title2, price2, margin2, mp2;
    private TextView title3, price3, margin3, mp3;
    private TextView title4, price4, margin4, mp4;

    @Override
    protected void initListener() {
        // Each clicked view's tag must be an Integer page index, or the cast fails.
        tablayout_optional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                viewpager_optional.setCurrentItem(pos);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        // These four titles stay at indexes 0 to 3; initLocalData clears only what follows index
        // 3.
        mTitle.add("上海");
        mTitle.add("大连");
        mTitle.add("郑州");
        mTitle.add("中金");

        this.mContext = getActivity();

        // The account stored under "ACCOUNT" selects which stock list is requested for the home tab;
        // onResume reads it again, so a login on another screen is seen on return.
        sp = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        account = sp.getString("ACCOUNT", "");

        notification_layout = (LinearLayout) view.findViewById(R.id.notification_layout);
        tablayout_optional = (TabLayout) view.findViewById(R.id.tablayout_optional);
        viewpager_optional = (ViewPager) view.findViewById(R.id.viewpager_optional);
        homeFutureVOs.clear();
        // Page 0 reloads the account's list, and page p > 0 reloads exchange p - 1. For example,
        // page 2 loads bourseVOlist.get(1) into othersMap key "1".
        viewpager_optional.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    initLocalHomeData();
                } else {
                    initLocalOhterData(position - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void initData() {
        // Built before any exchange is known, so othersMap and titleList may still be empty;
        // initLocalData replaces this adapter and initBourseData refreshes it once exchanges
        // arrive.
        tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(mTitle,
                mContext, homeFutureVOs, othersMap, titleList);
        tabLayoutViewPagerAdapter.notifyDataSetChanged();
        viewpager_optional.setAdapter(tabLayoutViewPagerAdapter);
        tablayout_optional.setupWithViewPager(viewpager_optional);
    }

    /**
     * 从数据库更新首页数据
     */
    private void initLocalHomeData() {
        // Reads the cached rows for the home list, stored under bourse code "0", on the calling
        // thread.
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        List<StockVO> stockVOs = DatabaseHelper.getHomeItemByBourseCode(db, "0");
        // Carries each shown price into the matching cached row. If stock "A" is shown at sell
        // price 10.5 and the cached "A" row holds 10.8, that row gets previous sell price 10.5
        // before it replaces the list. Shown rows with no cached match disappear in the swap
        // below.
        for (int i = 0; i < homeFutureVOs.size(); i++) {
            StockVO stockVO = homeFutureVOs.get(i);
            for (int j = 0; j < stockVOs.size(); j++) {
                StockVO temStockVO = stockVOs.get(j);
                temStockVO.setBourseCode("0");
                if (stockVO.getStockId().equals(temStockVO.getStockId())) {
                    temStockVO.setPreviousSellPrice(stockVO.getSellPrice());
                    break;
                }
            }
        }
        homeFutureVOs.clear();
        homeFutureVOs.addAll(stockVOs);
        tabLayoutViewPagerAdapter.notifyDataSetChanged();
        // Cached rows are shown first, then the network refresh for the same list starts.
        initHomeData();
    }

    private AsyncTask receiveHomeDataTask;

    /**
     * 从网络请求更新首页数据
     */
    private void initHomeData() {
        // cancel(true) may interrupt the running request, and a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so an older refresh cannot overwrite a newer one's
        // notify.
        if (receiveHomeDataTask != null && !receiveHomeDataTask.isCancelled()) {
            receiveHomeDataTask.cancel(true);
            receiveHomeDataTask = null;
        }

        receiveHomeDataTask = new AsyncTask<Void, Void, String>() {
            private List<StockVO> fresh;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Ids saved for the current account are joined into one comma list. For example,
                // ids A, B and C give "A,B,C", and an empty saved list gives an empty string.
                SQLiteDatabase db = DatabaseHelper.open(mContext);
                List<MyStockVO> list = DatabaseHelper.getMyStockList(db,
                        account);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(list.get(i).getStockId());
                }
                // The id list goes in the first argument and the exchange code is left empty, the
                // reverse of initOthersData, which sends only the exchange code.
                String response = HTTPRequestHelper.getBatchFutures(
                        buffer.toString(), "");

                List<StockVO> stockVOs = HTTPResponseParser
                        .parseGetBatchFutures(response, 4);

                // An empty parse leaves the shown list and the cache untouched, but onPostExecute
                // still notifies the adapter.
                if (stockVOs.size() > 0) {
                    // Reads homeFutureVOs from the worker thread to copy old sell prices onto the
                    // new rows, pairing them by stock id as initLocalHomeData does.
                    for (int i = 0; i < homeFutureVOs.size(); i++) {
                        StockVO stockVO = homeFutureVOs.get(i);
                        for (int j = 0; j < stockVOs.size(); j++) {
                            StockVO temStockVO = stockVOs.get(j);
                            temStockVO.setBourseCode("0");
                            if (stockVO.getStockId().equals(
                                    temStockVO.getStockId())) {
                                temStockVO.setPreviousSellPrice(stockVO
                                        .getSellPrice());
                                break;
                            }
                        }
                    }

                    // Cached under bourse code "0", which initLocalHomeData reads back on the next
                    // page load.
                    DatabaseHelper.insertHome(db, stockVOs, "0");
                    // The list on screen is swapped on the UI thread, in onPostExecute.
                    fresh = stockVOs;
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // fresh stays null when the response parsed to no rows.
                if (fresh != null) {
                    homeFutureVOs.clear();
                    homeFutureVOs.addAll(fresh);
                }
                tabLayoutViewPagerAdapter.notifyDataSetChanged();
            }
        }.execute(null, null, null);
    }

    /**
     * 从数据库更新其他数据
     */
    private void initLocalOhterData(int position) {
        // position is an exchange index (page minus one), not a page index. It must be below
        // bourseVOlist.size(), and othersMap must hold a list under that key.
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        List<StockVO> stockVOs = DatabaseHelper.getHomeItemByBourseCode(db,
                bourseVOlist.get(position).getBourseCode());
        othersMap.get("" + position).clear();
        othersMap.get("" + position).addAll(stockVOs);
        tabLayoutViewPagerAdapter.notifyDataSetChanged();
        // Cached rows appear first; initOthersData then refreshes the same exchange from the
        // network.
        initOthersData(position);
    }

    private AsyncTask receiveOthersDataTask;

    /**
     * 从网络请求更新其他数据
     */
    private void initOthersData(int position) {
        // Switching pages quickly cancels the task for the previous exchange, so only the newest
        // page's onPostExecute runs.
        if (receiveOthersDataTask != null && !receiveOthersDataTask.isCancelled()) {
            receiveOthersDataTask.cancel(true);
            receiveOthersDataTask = null;
        }

        receiveOthersDataTask = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Integer... params) {
                SQLiteDatabase db = DatabaseHelper.open(mContext);
                // The index arrives through execute(). Negative or out-of-range values skip the
                // request, and only the adapter is notified.
                int position = params[0];
                if (position >= 0) {
                    if (bourseVOlist.size() > position) {
                        // Requests by exchange code only, with an empty id list.
                        String response = HTTPRequestHelper.getBatchFutures(
                                "", bourseVOlist.get(position).getBourseCode());

                        List<StockVO> stockVOs = HTTPResponseParser
                                .parseGetBatchFutures(response, 4);

                        // Old sell prices become previous sell prices on the matching new rows.
                        // The exchange's list is then replaced in place from this worker thread,
                        // and the rows are cached under the exchange code that initLocalOhterData
                        // reads.
                        if (stockVOs.size() > 0) {
                            for (int i = 0; i < othersMap.get("" + position)
                                    .size(); i++) {
                                StockVO stockVO = othersMap.get("" + position)
                                        .get(i);
                                for (int j = 0; j < stockVOs.size(); j++) {
                                    StockVO temStockVO = stockVOs.get(j);
                                    if (stockVO.getStockId().equals(
                                            temStockVO.getStockId())) {
                                        temStockVO.setPreviousSellPrice(stockVO
                                                .getSellPrice());
                                        break;
                                    }
                                }
                            }

                            othersMap.get("" + position).clear();
                            othersMap.get("" + position).addAll(stockVOs);

                            DatabaseHelper.insertHome(db, stockVOs,
                                    bourseVOlist.get(position).getBourseCode());
                        }
                    }
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (tabLayoutViewPagerAdapter != null) {
                    tabLayoutViewPagerAdapter.notifyDataSetChanged();
                }
            }
        }.execute(position, null, null);
    }

    private AsyncTask receiveBourseTask;

    private void initBourseData() {
        if (receiveBourseTask != null && !receiveBourseTask.isCancelled()) {
            receiveBourseTask.cancel(true);
            receiveBourseTask = null;
        }

        receiveBourseTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Fetches the full exchange list.
                String response = HTTPRequestHelper.getBourseList(mContext);

                List<BourseVO> list = HTTPResponseParser
                        .parseGetBourseList(response);
                // Only the entries at index 1 and index 4 are kept, so a non-empty parsed list
                // needs at least five entries; they become exchanges 0 and 1.
                if (list.size() > 0) {
                    bourseVOlist.clear();
                    bourseVOlist.add(list.get(1));
                    bourseVOlist.add(list.get(4));

                    // Rebuilds the titles and othersMap keys for the two kept exchanges; mTitle is
                    // not changed here.
                    titleList.clear();
                    titleList.add(mContext.getResources().getString(R.string.tab_home));
                    List<MyStockVO> listStockVO = new ArrayList<MyStockVO>();
                    for (int i = 0; i < bourseVOlist.size(); i++) {
                        titleList.add(bourseVOlist.get(i).getBourseName());
                        othersMap.put("" + i, new ArrayList<StockVO>());
                        // Stocks of both kept exchanges are gathered and stored as products. The
                        // two exchanges are stored too, which is what initLocalData reads on the
                        // next resume.
                        listStockVO.addAll(bourseVOlist.get(i).getStockList());
                    }
                    SQLiteDatabase db = DatabaseHelper.open(mContext);
                    DatabaseHelper.insertBourseList(db, bourseVOlist);
                    if (listStockVO.size() > 0) {
                        DatabaseHelper.insertProduct(db, listStockVO);
                    }
                }

                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An adapter already built by initData or initLocalData is only notified;
                // otherwise one is built and attached here.
                if (tabLayoutViewPagerAdapter != null) {
                    tabLayoutViewPagerAdapter.notifyDataSetChanged();
                } else {
                    tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(
                            mTitle, mContext, homeFutureVOs, othersMap, titleList);
                    viewpager_optional.setAdapter(tabLayoutViewPagerAdapter);
                    tablayout_optional.setupWithViewPager(viewpager_optional);
                }
                // Reloads the selected page and the header from the cache now that the exchange
                // list has changed.
                updatePosition();
            }
        }.execute(null, null, null);
    }

    /**
     * 加载本地数据库数据
     */
    private void initLocalData() {
        // Reads the exchanges cached by an earlier initBourseData.
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        List<BourseVO> bourses = DatabaseHelper.getBourseList(db);

        try {
            // Shows the notification JSON cached by initNotificationData before a fresh one
            // arrives. A parse error is caught and printed, and the exchange setup below still
            // runs.
            String notification = sp.getString("notification", "");
            if (!"".equals(notification)) {
                JSONArray data = new JSONObject(notification).getJSONArray("data");
                notification_layout.removeAllViews();
                // Each entry needs a "content" string. A TextView is built for every entry but
                // added only when the entry also has a "url" key. Each line is 50 dp high, 16 sp,
                // white, and a single-line marquee.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = (JSONObject) data.get(i);

                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams s_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            CommonUtils.dip2px(mContext, 50));
                    s_params.gravity = Gravity.CENTER_VERTICAL;
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv.setSingleLine(true);
                    tv.setText(json.getString("content"));
                    if (json.has("url")) {
                        notification_layout.addView(tv, s_params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //期货
        if (bourses.size() > 0) {
            bourseVOlist.clear();
            bourseVOlist.addAll(bourses);

            titleList.clear();
            titleList
                    .add(mContext.getResources().getString(R.string.tab_home));
            // The placeholder titles of the last run are dropped, so they do not pile up.
            mTitle.subList(4, mTitle.size()).clear();
            // Example: two cached exchanges give titleList [home, name0, name1], add "0" and "1"
            // to mTitle, and put empty lists at othersMap keys "0" and "1".
            for (int i = 0; i < bourses.size(); i++) {
                titleList.add(bourses.get(i).getBourseName());
                othersMap.put("" + i, new ArrayList<StockVO>());

                mTitle.add("" + i);
            }

            // On every resume with cached exchanges, a new adapter replaces the current one and is
            // then refilled through updatePosition.
            tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(mTitle,
                    mContext, homeFutureVOs, othersMap, titleList);
            tabLayoutViewPagerAdapter.notifyDataSetChanged();
            viewpager_optional.setAdapter(tabLayoutViewPagerAdapter);
            tablayout_optional.setupWithViewPager(viewpager_optional);
            updatePosition();
        }

        // The network refreshes start after the cached state is on screen, and both report back on
        // the UI thread.
        initNotificationData();
        initBourseData();
    }

    /**
     * Used by updatePosition and onDetach to drop pending runs of updatePositionRunnable.
     */
    private Handler handler = new Handler();
    private final Runnable updatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    /**
     * Reloads what is on screen from the cache, and each page load also starts its network
     * refresh.
     */
    private void updatePosition() {
        // With Constants.REFRESH_DURATION at zero or below, only the home list reloads, whatever
        // page is shown, and the header is not read.
        if (Constants.REFRESH_DURATION > 0) {
            handler.removeCallbacks(updatePositionRunnable);
            if (viewpager_optional != null) {
                int position = viewpager_optional.getCurrentItem();
                // Page 0 maps to the home list and page p to exchange p - 1; for example, page 1
                // loads bourseVOlist.get(0).
                if (position == 0) {
                    initLocalHomeData();
                } else {
                    initLocalOhterData(position - 1);
                }
                initLocalHeader();
            } else {
                initLocalHomeData();
            }
        } else {
            initLocalHomeData();
        }
    }

    private AsyncTask receiveHeaderDataTask;

    /**
     * Requests quotes with both the id list and the exchange code empty, and parses with argument
     * 0 instead of the 4 the list pages pass.
     */
    private void initHeader() {
        if (receiveHeaderDataTask != null && !receiveHeaderDataTask.isCancelled()) {
            receiveHeaderDataTask.cancel(true);
            receiveHeaderDataTask = null;
        }

        receiveHeaderDataTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {

                String response = HTTPRequestHelper.getBatchFutures("", "");
                List<StockVO> stockVOs = HTTPResponseParser
                        .parseGetBatchFutures(response, 0);

                // Only the first four parsed rows are checked, and only the four listed ids are
                // stored from them. All parsed rows are still cached under "-1".
                for (int i = 0; i < 4 && i < stockVOs.size(); i++) {
                    StockVO stockVO = stockVOs.get(i);
                    if (stockVO.getStockId().equals("XHAG")) {
                        headItems.put("XHAG", stockVO);
                    } else if (stockVO.getStockId().equals("XHAU")) {
                        headItems.put("XHAU", stockVO);
                    } else if (stockVO.getStockId().equals("ZSUSD")) {
                        headItems.put("ZSUSD", stockVO);
                    } else if (stockVO.getStockId().equals("ZSYYJG")) {
                        headItems.put("ZSYYJG", stockVO);
                    }
                }

                SQLiteDatabase db = DatabaseHelper.open(mContext);
                DatabaseHelper.insertHome(db, stockVOs, "-1");
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        }.execute(null, null, null);

    }

    /**
     * Makes the same selection as initHeader, but from rows cached under "-1", on the calling
     * thread.
     */
    private void initLocalHeader() {
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        List<StockVO> stockVOs = DatabaseHelper.getHomeItemByBourseCode(db,
                "-1");

        for (int i = 0; i < 4 && i < stockVOs.size(); i++) {
            StockVO stockVO = stockVOs.get(i);
            if (stockVO.getStockId().equals("XHAG")) {
                headItems.put("XHAG", stockVO);
            } else if (stockVO.getStockId().equals("XHAU")) {
                headItems.put("XHAU", stockVO);
            } else if (stockVO.getStockId().equals("ZSUSD")) {
                headItems.put("ZSUSD", stockVO);
            } else if (stockVO.getStockId().equals("ZSYYJG")) {
                headItems.put("ZSYYJG", stockVO);
            }
        }
    }

    private AsyncTask receiveNotificationTask;

    private void initNotificationData() {

        if (receiveNotificationTask != null && !receiveNotificationTask.isCancelled()) {
            receiveNotificationTask.cancel(true);
            receiveNotificationTask = null;
        }

        receiveNotificationTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // The saved user level and agent code are sent with the request; both default to
                // an empty string.
                String paramLevel = sp.getString("USER_LEVEL", "");
                String paramAgentCode = sp.getString("USER_AGENT_CODE", "");
                return HTTPRequestHelper.getNotification(paramAgentCode, paramLevel);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null or empty response leaves the strip and the cache untouched. Otherwise the
                // raw body is committed under "notification" before parsing, so the next
                // initLocalData shows it right away. The strip is rebuilt by the same rules as
                // initLocalData.
                if (result != null) {
                    try {
                        if (!"".equals(result)) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("notification", result);
                            editor.commit();
                            JSONArray data = new JSONObject(result).getJSONArray("data");
                            notification_layout.removeAllViews();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = (JSONObject) data.get(i);

                                TextView tv = new TextView(mContext);
                                LinearLayout.LayoutParams s_params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        CommonUtils.dip2px(mContext, 50));
                                s_params.gravity = Gravity.CENTER_VERTICAL;
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                                tv.setGravity(Gravity.CENTER_VERTICAL);
                                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                tv.setSingleLine(true);
                                tv.setText(json.getString("content"));
                                if (json.has("url")) {
                                    notification_layout.addView(tv, s_params);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Opens ChartActivity for one stock, passing the id and name given at construction as the
     * extras "stockId" and "stockName".
     */
    private class MyClickListener implements View.OnClickListener {
        private String stockId;
        private String stockName;

        public MyClickListener(String stockId, String stockName) {
            this.stockId = stockId;
            this.stockName = stockName;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("stockId", stockId);
            intent.putExtra("stockName", stockName);
            intent.setClass(mContext, ChartActivity.class);
            mContext.startActivity(intent);
            // overridePendingTransition applies to the startActivity call just before it, so these
            // two calls must stay in this order.
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        account = sp.getString("ACCOUNT", "");
        // isFromAdd is consumed once: the home list reloads and the flag is cleared, and then
        // initLocalData reloads the current page again.
        if (isFromAdd) {
            initLocalHomeData();
            isFromAdd = false;
        }
        initLocalData();
        // Reports the start of this page to Umeng analytics under the given page name.
        MobclickAgent.onPageStart("自选界面");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_optional;
    }

    @Override
    public void onDetach() {
        // Drops queued updatePositionRunnable runs, so none executes after the fragment leaves its
        // activity.
        super.onDetach();
        if (handler != null) {
            handler.removeCallbacks(updatePositionRunnable);
        }
    }
}
