/*
 * Drives ChartActivity under Robolectric and checks what the trend and K-line tabs show. Each
 * expected value is fetched through HTTPRequestHelper from the same endpoints the screen uses, so
 * the test compares the screen with a fresh copy of that data. setUp seeds DatabaseHelper's
 * bourse, product and home tables, which the product picker lists. Each test then starts the
 * activity with a product's "stockId" and "stockName" extras. Tests read fragment fields such as
 * futureTrendVO, ohlc, startIndex, sub_ohlc and stockId directly, and read the charts' private
 * lineData and quotas fields through reflection. Asynchronous loads are awaited with
 * StandIn.idleUntil conditions; fixed idles appear only where a test checks that something stays
 * unchanged.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.chart.entity.OHLCEntity;
import com.jalvirel.mtsy.chart.view.MASlipCandleStickChart;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.jalvirel.mtsy.util.http.HTTPResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chart screen as a quote tile opens it: ChartActivity with "stockId"/"stockName", the trend
 * and K-line tabs, the product picker, the indicator switches and the quota lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScreenTest {

    /**
     * Application context, used for string resources, shared preferences and intents.
     */
    private Context app;
    /**
     * Every product of every bourse, in bourse order; tests use index 0 as product a and index 1
     * as product b.
     */
    private List<MyStockVO> products;

    @Before
    public void setUp() {
        // seedProducts makes HTTP requests, so this wait has to come before it.
        StandIn.waitForServer();
        app = RuntimeEnvironment.getApplication();
        products = seedProducts();
    }

    @Test
    public void trendShowsDetailHeaderAndDayLines() throws Exception {
        MyStockVO a = products.get(0);
        ChartActivity chart = start(a);
        final ChartTrendFragment trend = (ChartTrendFragment) shown(chart);
        final TextView sell = (TextView) chart.findViewById(R.id.sell);
        // The sell price and the day series load asynchronously; the header and series comparisons
        // below need both to be present.
        StandIn.idleUntil(() -> sell.getText().length() > 0 && trend.futureTrendVO != null
                && !trend.futureTrendVO.getDv1().isEmpty());

        // Each header field is a label string, three spaces, then the value from the detail's
        // "data" object.
        JSONObject detail = new JSONObject(HTTPRequestHelper.getFutureDetail(a.getStockId())).getJSONObject("data");
        assertEquals(a.getStockName(), text(chart, R.id.titleTxt));
        assertEquals(app.getString(R.string.labelOpen) + "   " + detail.getString("o"), text(chart, R.id.open));
        assertEquals(app.getString(R.string.labelSell) + "   " + sell.getText(), text(chart, R.id.sell2));
        // Only the MM-dd HH:mm:ss shape is asserted, not the time itself.
        assertTrue(text(chart, R.id.date).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Compared with delta 0 because both sides parse the same trend reply into the same float.
        assertEquals(firstTrendValue(a.getStockId()), trend.futureTrendVO.getDv1().get(0).getValue(), 0f);
        // The one-day view gives the chart exactly one line.
        assertEquals(1, chartLines(trend));

        // The three-day view must fill dv2 and dv3 and give the chart three lines.
        chart.findViewById(R.id.btn_72_hours).performClick();
        StandIn.idleUntil(() -> !trend.futureTrendVO.getDv3().isEmpty() && chartLines(trend) == 3);
        assertFalse(trend.futureTrendVO.getDv2().isEmpty());
    }

    @Test
    public void klineTabLoadsDayCandlesAndShowsLastMA() throws Exception {
        MyStockVO a = products.get(0);
        ChartActivity chart = start(a);
        final ChartKLineFragment kline = openKLine(chart);

        // The same day-cycle ("D") candles the fragment loaded; their count and first date must
        // match ohlc.
        JSONArray day = candles(a.getStockId(), "D");
        assertEquals(day.length(), kline.ohlc.size());
        assertEquals(day.getJSONObject(0).getString("t"), kline.ohlc.get(0).getDate());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.btn_d_selector).getVisibility());
        // The MA labels describe the visible window, which begins at startIndex. For example, with
        // 120 bars and startIndex 70, shown holds bars 70 to 119, and txt_ma5 must equal the mean
        // of bars 115 to 119.
        List<Double> shown = closes(kline).subList(kline.startIndex, kline.ohlc.size());
        assertEquals(mean(shown, 5), number(chart, R.id.txt_ma5), near(mean(shown, 5)));
        assertEquals(mean(shown, 10), number(chart, R.id.txt_ma10), near(mean(shown, 10)));
        // txt_ma25 is expected to hold the 20-bar mean, not a 25-bar one.
        assertEquals(mean(shown, 20), number(chart, R.id.txt_ma25), near(mean(shown, 20)));
        // The close label shows the last bar's close.
        assertEquals(shown.get(shown.size() - 1), number(chart, R.id.close), near(shown.get(shown.size() - 1)));
    }

    @Test
    public void pickingAnotherProductReloadsTrendAndKLine() throws Exception {
        MyStockVO a = products.get(0);
        MyStockVO b = products.get(1);
        ChartActivity chart = start(a);
        final ChartTrendFragment trend = (ChartTrendFragment) shown(chart);
        // Product a's trend must be fully loaded first, so the switch to b below is a real change.
        StandIn.idleUntil(() -> trend.futureTrendVO != null && !trend.futureTrendVO.getDv1().isEmpty());

        // the picker opens again on the same product list
        chart.findViewById(R.id.titleTxt).performClick();
        pick(chart, b);
        // Taken before the wait so the condition can tell b's series from a stale series of a.
        final float bFirst = firstTrendValue(b.getStockId());
        // Matching stockId alone is not enough: the fragment can switch ids before the new series
        // arrives, so the first value must also be b's.
        StandIn.idleUntil(() -> b.getStockId().equals(trend.stockId) && trend.futureTrendVO != null
                && !trend.futureTrendVO.getDv1().isEmpty()
                && trend.futureTrendVO.getDv1().get(0).getValue() == bFirst);
        assertEquals(b.getStockName(), text(chart, R.id.titleTxt));

        // the K-line tab opens on the product picked in the trend tab
        final ChartKLineFragment kline = openKLine(chart);
        // The K-line fragment is created on the product last picked in the trend tab, not the one
        // in the starting intent.
        assertEquals(b.getStockId(), kline.stockId);
        // The first day candle is an old bar, so it has the same open in the fragment's reply and
        // in this request.
        assertEquals(firstOpen(b.getStockId()), kline.ohlc.get(0).getOpen(), 0);

        // Read before picking, so the condition below compares against a fixed number with ==.
        final double aFirst = firstOpen(a.getStockId());
        // Picking from the K-line tab must reload the candles as well as the title.
        pick(chart, a);
        StandIn.idleUntil(() -> a.getStockName().equals(text(chart, R.id.titleTxt))
                && kline.ohlc != null && !kline.ohlc.isEmpty() && kline.ohlc.get(0).getOpen() == aFirst);
    }

    @Test
    public void pickingAnotherProductOnThreeDaysDrawsItsOwnLines() throws Exception {
        MyStockVO b = products.get(1);
        ChartActivity chart = start(products.get(0));
        final ChartTrendFragment trend = (ChartTrendFragment) shown(chart);
        // The three-day view is chosen before the product changes, to check the view survives the
        // switch.
        chart.findViewById(R.id.btn_72_hours).performClick();
        StandIn.idleUntil(() -> trend.futureTrendVO != null && !trend.futureTrendVO.getDv3().isEmpty() && chartLines(trend) == 3);

        pick(chart, b);
        final float bFirst = firstTrendValue(b.getStockId());
        // The new product must also come in with three lines, so the three-day choice carries over
        // to b.
        StandIn.idleUntil(() -> b.getStockId().equals(trend.stockId) && trend.futureTrendVO != null
                && !trend.futureTrendVO.getDv3().isEmpty() && trend.futureTrendVO.getDv1().get(0).getValue() == bFirst
                && chartLines(trend) == 3);
        // Going back to the one-day view must leave b's series in place, not fall back to a.
        chart.findViewById(R.id.btn_24_hours).performClick();
        StandIn.idleUntil(() -> chartLines(trend) == 1);
        assertEquals(bFirst, trend.futureTrendVO.getDv1().get(0).getValue(), 0f);
    }

    @Test
    public void bollSwitchAndLowerChartRotation() throws Exception {
        MyStockVO a = products.get(0);
        ChartActivity chart = start(a);
        ChartKLineFragment kline = openKLine(chart);

        // btn_switch swaps MA for BOLL, and its label then offers "MA" to switch back.
        chart.findViewById(R.id.btn_switch).performClick();
        assertEquals("MA", text(chart, R.id.btn_switch));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.boll_layout).getVisibility());
        assertEquals(View.GONE, chart.findViewById(R.id.ma_layout).getVisibility());
        List<Double> closes = closes(kline);
        // The BOLL middle line is checked against the 20-bar mean of the last 20 closes of the
        // whole ohlc list.
        assertEquals(mean(closes, 20), number(chart, R.id.txt_mid), near(mean(closes, 20)));

        // a tap on the lower chart shows RSI, the next one KDJ, the next one MACD again
        tap(chart.findViewById(R.id.maslipminusstickchart));
        // Each tap hides the current lower chart and shows the next chart and its legend layout.
        assertEquals(View.VISIBLE, chart.findViewById(R.id.rsilinechart).getVisibility());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.rsi_layout).getVisibility());
        assertEquals(View.GONE, chart.findViewById(R.id.maslipminusstickchart).getVisibility());
        tap(chart.findViewById(R.id.rsilinechart));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.kdjlinechart).getVisibility());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.kdj_layout).getVisibility());
        tap(chart.findViewById(R.id.kdjlinechart));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.maslipminusstickchart).getVisibility());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.macd_layout).getVisibility());
    }

    @Test
    public void loggedInAccountsQuotasReachTheCandleChart() throws Exception {
        MyStockVO a = products.get(0);
        // A fresh account name on each run, so quotas stored by an earlier run cannot satisfy the
        // checks.
        String account = "chart" + System.nanoTime();
        // The detail's "s" value is the base every level is scaled from.
        double price = new JSONObject(HTTPRequestHelper.getFutureDetail(a.getStockId())).getJSONObject("data").getDouble("s");
        String[] levels = {"min", "max", "buyingprice", "sallingprice", "line", "target"};
        // Index-paired with levels. For example, with s = 100, min = 97.00, max = 103.00,
        // buyingprice = 99.00, sallingprice = 101.00, line = 100.00 and target = 102.00.
        double[] factors = {0.97, 1.03, 0.99, 1.01, 1.0, 1.02};
        JSONObject quota = new JSONObject().put("id", a.getStockId()).put("account", account).put("expirehour", "");
        for (int i = 0; i < levels.length; i++) {
            // Locale.US keeps the decimal point a '.', which Double.parseDouble at the check below
            // needs; a comma-decimal default locale would break it.
            quota.put(levels[i], String.format(java.util.Locale.US, "%.2f", price * factors[i]));
        }
        // the body HTTPRequestHelper.setQuota posts, with the analysts' back-quota levels the stand-in also takes
        assertEquals("0", new JSONObject(CommonUtils.getConnResponse(Constants.API_URL_SETQUOTA, quota.toString(), false, true)).getString("status"));
        // The same preferences file and key that FragmentMineTest sees a login write the account
        // to.
        app.getSharedPreferences("sp_ifuture.sp", 0).edit().putString("ACCOUNT", account).commit();

        ChartActivity chart = start(a);
        openKLine(chart);
        final MASlipCandleStickChart candles = (MASlipCandleStickChart) chart.findViewById(R.id.maslipcandlestickchart);
        // The chart's quotas array holds -1f until the levels arrive, so the first entry leaving
        // -1f means the array was filled.
        StandIn.idleUntil(() -> quotas(candles)[0] != -1f);
        // The quotas array is read in the same order as levels.
        float[] q = quotas(candles);
        for (int i = 0; i < levels.length; i++) {
            // The tolerance covers the float storage of the values.
            assertEquals(levels[i], Double.parseDouble(quota.getString(levels[i])), q[i], 0.001);
        }
    }

    @Test
    public void withoutAccountNoQuotasAndTradeAsksForLogin() throws Exception {
        ChartActivity chart = start(products.get(0));
        openKLine(chart);
        MASlipCandleStickChart candles = (MASlipCandleStickChart) chart.findViewById(R.id.maslipcandlestickchart);
        // A fixed wait, since the point is that no quota ever arrives.
        StandIn.idleFor(300);
        // Without an account, every level stays at -1f.
        for (float q : quotas(candles)) {
            assertEquals(-1f, q, 0f);
        }
        // The trade button, with no account stored, starts the login screen.
        chart.findViewById(R.id.login).performClick();
        Intent intent = shadowOf(chart).getNextStartedActivity();
        assertEquals(ActivityLoginAccount.class.getName(), intent.getComponent().getClassName());
    }

    // ---- helpers ----

    /** Products into DatabaseHelper's tables the way the quote pages put them there. */
    private List<MyStockVO> seedProducts() {
        // All bourses' product lists are flattened into one list.
        List<BourseVO> bourses = HTTPResponseParser.parseGetBourseList(HTTPRequestHelper.getBourseList(app));
        List<MyStockVO> all = new ArrayList<>();
        for (BourseVO b : bourses) {
            all.addAll(b.getStockList());
        }
        // Tests need products 0 and 1.
        assertTrue("the stand-in lists at least two products", all.size() >= 2);
        SQLiteDatabase db = DatabaseHelper.open(app);
        DatabaseHelper.insertBourseList(db, bourses);
        // The picker reads these tables, so a product missing here would have no row in pick.
        DatabaseHelper.insertProduct(db, all);
        List<StockVO> home = new ArrayList<>();
        // The home table gets the first three products, or fewer if fewer exist.
        for (MyStockVO p : all.subList(0, Math.min(3, all.size()))) {
            StockVO s = new StockVO();
            s.setStockId(p.getStockId());
            s.setName(p.getStockName());
            home.add(s);
        }
        DatabaseHelper.insertHome(db, home, "0");
        return all;
    }

    private ChartActivity start(MyStockVO p) {
        Intent intent = new Intent(app, ChartActivity.class)
                .putExtra("stockId", p.getStockId())
                .putExtra("stockName", p.getStockName());
        // setup() runs create, start and resume before returning.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        // The activity puts its first fragment in asynchronously, so start waits until
        // chart_content holds one.
        StandIn.idleUntil(() -> shown(chart) != null);
        return chart;
    }

    /**
     * Uses the platform fragment manager (android.app), not the support one; the chart fragments
     * live there.
     */
    private static android.app.Fragment shown(ChartActivity chart) {
        return chart.getFragmentManager().findFragmentById(R.id.chart_content);
    }

    private ChartKLineFragment openKLine(ChartActivity chart) {
        ((ViewGroup) chart.findViewById(R.id.chart_action_bar)).getChildAt(1).performClick();
        // Clicking the second action-bar child switches chart_content to the K-line fragment.
        StandIn.idleUntil(() -> shown(chart) instanceof ChartKLineFragment);
        final ChartKLineFragment kline = (ChartKLineFragment) shown(chart);
        // The MA label is filled after the candles, so waiting for both means the header is ready
        // to compare.
        StandIn.idleUntil(() -> kline.ohlc != null && !kline.ohlc.isEmpty()
                && ((TextView) chart.findViewById(R.id.txt_ma5)).getText().length() > 0);
        return kline;
    }

    /** Opens the picker under the title and taps the product's row. */
    private void pick(ChartActivity chart, MyStockVO p) {
        chart.findViewById(R.id.titleTxt).performClick();
        // The latest popup window from the application's shadow is the picker that the title click
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.bourse_product_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row; clicking its layout works only
            // because the adapter attaches the click handler inside getView.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.stock_name);
            if (p.getStockName().equals(name.getText().toString())) {
                row.findViewById(R.id.layout).performClick();
                return;
            }
        }
        // Fails the test if the product's name is in no row.
        throw new AssertionError("no row for " + p.getStockName());
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 10 ms apart, make a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 20, 0));
        // Gives the view's tap handling time to swap the lower chart.
        StandIn.idleFor(50);
    }

    /**
     * Returns the "candle" array under "data" for the given cycle, such as "D" or "W".
     */
    private JSONArray candles(String id, String cycle) throws Exception {
        return new JSONObject(HTTPRequestHelper.getCandleStickList(app, id, cycle))
                .getJSONObject("data").getJSONArray("candle");
    }

    /** The first day candle's open: an old bar, the same on every request. */
    private double firstOpen(String id) throws Exception {
        return candles(id, "D").getJSONObject(0).getDouble("o");
    }

    private static List<Double> closes(ChartKLineFragment kline) {
        // Every bar's close, in ohlc order.
        List<Double> closes = new ArrayList<>();
        for (int i = 0; i < kline.ohlc.size(); i++) {
            closes.add(kline.ohlc.get(i).getClose());
        }
        return closes;
    }

    private float firstTrendValue(String id) {
        // The first point of dv1, parsed through HTTPResponseParser the same way as the fragment's
        // series.
        return HTTPResponseParser.parseGetFutureTrend(HTTPRequestHelper.getFutureTrend(app, id, "0600", null, null))
                .getDv1().get(0).getValue();
    }

    /** Mean of the last n values. */
    private static double mean(List<Double> values, int n) {
        double sum = 0;
        // n must not exceed values.size(), or the start index goes negative and get throws. For
        // example, values 1 to 6 with n = 5 sums 2+3+4+5+6 = 20 and returns 4.0.
        for (int i = values.size() - n; i < values.size(); i++) {
            sum += values.get(i);
        }
        return sum / n;
    }

    private static String text(ChartActivity chart, int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }

    private static double number(ChartActivity chart, int id) {
        return Double.parseDouble(text(chart, id));
    }

    /** The charts sum prices in float: allow a few float steps of the value. */
    private static double near(double expected) {
        // Relative 2e-5 with a floor of 0.011. For example, 3000 allows 0.06, while 50 would allow
        // only 0.001 and gets 0.011 instead.
        return Math.max(0.011, Math.abs(expected) * 2e-5);
    }

    /** How many day lines the trend chart was given. */
    private static int chartLines(ChartTrendFragment trend) {
        // A null lineData means nothing was drawn yet, and counts as zero lines.
        Object lines = field(trend.getView().findViewById(R.id.linechart), "lineData");
        return lines == null ? 0 : ((List<?>) lines).size();
    }

    private static float[] quotas(MASlipCandleStickChart chart) {
        return (float[]) field(chart, "quotas");
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class, so the field must be declared
            // there and not in a superclass; any failure becomes an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cycleSwitchReplacesTheDrawnBarsOnlyOnTheUiThread() throws Exception {
        MyStockVO a = products.get(0);
        ChartActivity chart = start(a);
        final ChartKLineFragment kline = openKLine(chart);
        // Gives the first drawing time to finish, so sub_ohlc holds the bars actually drawn.
        StandIn.idleFor(500);
        // Compared by identity below, so even an equal replacement bar would fail.
        OHLCEntity drawn = kline.sub_ohlc.get(0);
        int bars = kline.sub_ohlc.size();

        chart.findViewById(R.id.btn_w_text).performClick();
        // the weekly bars load on a worker; until the UI thread runs, the charts keep their bars
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Checked every 20 ms for two seconds without idling the main looper, so any change in
            // this window could only come from the worker.
            assertTrue(kline.sub_ohlc.size() == bars && kline.sub_ohlc.get(0) == drawn);
        }
        // Once the looper runs, ohlc must start with the first weekly candle.
        final String firstWeek = candles(a.getStockId(), "W").getJSONObject(0).getString("t");
        StandIn.idleUntil(() -> firstWeek.equals(kline.ohlc.get(0).getDate()));
    }

    @Test
    public void trendPricesRefreshAgainWhenTheScreenComesBack() {
        MyStockVO a = products.get(0);
        Intent intent = new Intent(app, ChartActivity.class)
                .putExtra("stockId", a.getStockId()).putExtra("stockName", a.getStockName());
        // The controller is kept so the activity can be taken through its lifecycle.
        ActivityController<ChartActivity> controller = Robolectric.buildActivity(ChartActivity.class, intent).setup();
        final TextView sell = (TextView) controller.get().findViewById(R.id.sell);
        StandIn.idleUntil(() -> sell.getText().length() > 0);

        // A full leave-and-return cycle, which must restart the periodic refresh.
        controller.pause().stop().restart().start().resume();
        // Cleared after the return, so only a refresh that ran afterwards can fill it again.
        sell.setText("");
        // Advances the main looper's clock one second past the refresh interval, which
        // Duration.ofSeconds reads as seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.REFRESH_DURATION + 1));
        StandIn.idleUntil(() -> sell.getText().length() > 0);
    }
}
