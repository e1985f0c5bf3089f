/*
 * Robolectric tests of FragmentOptional: a watch list on pager item 0, followed by exchange pages.
 * Before the activity is built, setUp stores a fresh account name in preferences and saves two
 * products for it through DatabaseHelper, so the first load starts from known data. names()
 * collects the names of the visible tiles in every row of a page, with up to three tiles per row.
 * The tests check quote formats, the add tile, the notice bar, navigation to ChartActivity or
 * login, the exchange pages, switching accounts on resume, and views reused through getView.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.mvp.views.activity.MainTabActivity;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentOptionalTest {

    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    private ViewPager pager;
    private View page;

    @Before
    public void setUp() {
        StandIn.waitForServer();
        // A prefix plus nanoTime modulo 10^8 gives an account name unlikely to be reused, so
        // stored lists from other tests do not mix in. For example, 123456789012 gives
        // "13856789012".
        String account = "138" + (System.nanoTime() % 100000000L);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowAcctAndroid", "false");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ACCOUNT", account);
        List<MyStockVO> mine = new ArrayList<>();
        mine.add(stock("IF", "沪深300", "CFFEX"));
        mine.add(stock("AUTD", "黄金T+D", "SGE"));
        // Saved before the activity is built, so the first load already finds these two products.
        DatabaseHelper.insertMyStockVO(DatabaseHelper.open(RuntimeEnvironment.getApplication()), mine, account);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        main = controller.get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOptional) {
                page = f.getView();
            }
        }
        pager = (ViewPager) page.findViewById(R.id.viewpager_optional);
    }

    @Test
    public void watchListShowsQuotesOfTheStoredProducts() {
        // Both products fit in row 0 and appear in the order they were stored.
        StandIn.idleUntil(() -> names(0).size() == 2);
        assertEquals(Arrays.asList("沪深300", "黄金T+D"), names(0));
        View row = row(list(0), 0);
        // sell must be a plain unsigned number, and mp a signed percentage with two decimals
        // inside brackets, such as "[-0.35%]".
        assertTrue(text(row, R.id.sell).matches("\\d+(\\.\\d+)?"));
        assertTrue(text(row, R.id.mp).matches("\\[-?\\d+\\.\\d\\d%\\]"));
        // the row still has a free slot, so it carries the add tile
        assertEquals(View.VISIBLE, row.findViewById(R.id.add_layout).getVisibility());
        // the notices with a url are shown above the tabs
        LinearLayout notices = (LinearLayout) page.findViewById(R.id.notification_layout);
        assertTrue(notices.getChildCount() > 0);
        assertEquals("上期所、上海金交所春节前后交易时间调整的通知", ((TextView) notices.getChildAt(0)).getText().toString());

        // a tile opens the chart of its product; the add tile without an account opens the login
        row.findViewById(R.id.layout2).performClick();
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("AUTD", chart.getStringExtra("stockId"));
        assertEquals("黄金T+D", chart.getStringExtra("stockName"));
        // With ACCOUNT cleared, the add tile is expected to lead to login with a toast.
        SharedPreferencesUtils.setParam(main, "ACCOUNT", "");
        row.findViewById(R.id.add_layout).performClick();
        assertEquals(ActivityLoginAccount.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您必须登录才能使用添加自选!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangePagesShowTheirOwnProducts() {
        // The wait covers FragmentOptional's static bourseVOlist as well as the watch list, so the
        // exchange pages have data before paging. Page 1 must reach five rows and page 2 three.
        StandIn.idleUntil(() -> FragmentOptional.bourseVOlist.size() == 2 && names(0).size() == 2);
        pager.setCurrentItem(1);
        StandIn.idleUntil(() -> list(1).getAdapter().getCount() == 5);
        assertEquals("黄金T+D", text(row(list(1), 0), R.id.name));
        assertEquals("铂金9995", text(row(list(1), 4), R.id.name));
        pager.setCurrentItem(2);
        StandIn.idleUntil(() -> list(2).getAdapter().getCount() == 3);
        assertEquals("沪深300", text(row(list(2), 0), R.id.name));
        assertEquals("中证500", text(row(list(2), 2), R.id.name));
    }

    @Test
    public void noticeBarHoldsEachNoticeOnceAfterResumes() {
        // The notice count taken after the first load must not change after two pause/resume
        // cycles, so a resume must not append the notices again.
        final LinearLayout notices = (LinearLayout) page.findViewById(R.id.notification_layout);
        StandIn.idleUntil(() -> notices.getChildCount() > 0);
        int shown = notices.getChildCount();
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            StandIn.idleFor(1500);
        }
        assertEquals(shown, notices.getChildCount());
    }

    @Test
    public void resumeShowsTheListOfTheAccountLoggedInMeanwhile() {
        StandIn.idleUntil(() -> names(0).size() == 2);
        // A different prefix gives a second account with its own stored list. The resume must show
        // that list, in its stored order, instead of the first account's.
        String other = "139" + (System.nanoTime() % 100000000L);
        SharedPreferencesUtils.setParam(main, "ACCOUNT", other);
        DatabaseHelper.insertMyStockVO(DatabaseHelper.open(main),
                Arrays.asList(stock("AGTD", "白银T+D", "SGE"), stock("IF", "沪深300", "CFFEX")), other);
        controller.pause().resume();
        StandIn.idleUntil(() -> names(0).equals(Arrays.asList("白银T+D", "沪深300")));
    }

    private List<String> names(int position) {
        List<String> names = new ArrayList<>();
        ListView list = list(position);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // Each pair is a tile container and its name field; only visible containers are
            // counted, so empty slots add nothing.
            int[][] tiles = {{R.id.layout, R.id.name}, {R.id.layout2, R.id.name2}, {R.id.layout3, R.id.name3}};
            for (int[] tile : tiles) {
                if (row.findViewById(tile[0]).getVisibility() == View.VISIBLE) {
                    names.add(text(row, tile[1]));
                }
            }
        }
        return names;
    }

    private ListView list(int position) {
        // Reaches any page by index through the adapter, without changing the pager's current
        // item.
        View view = (View) pager.getAdapter().instantiateItem(pager, position);
        return (ListView) view.findViewById(R.id.home_listview);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fills in only the id, name and exchange code that these tests store and check.
     */
    private static MyStockVO stock(String id, String name, String bourse) {
        MyStockVO s = new MyStockVO();
        s.setStockId(id);
        s.setStockName(name);
        s.setBourseCode(bourse);
        return s;
    }

    @Test
    public void exchangeRowTapOpensTheChartOfThatRow() {
        StandIn.idleUntil(() -> FragmentOptional.bourseVOlist.size() == 2 && names(0).size() == 2);
        pager.setCurrentItem(1);
        StandIn.idleUntil(() -> list(1).getAdapter().getCount() == 5);
        ListView exchange = list(1);
        // Position 4 with id 4 is the fifth row, which must open the chart for that row's product.
        exchange.performItemClick(row(exchange, 4), 4, 4);
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("PT9995", chart.getStringExtra("stockId"));
        assertEquals("铂金9995", chart.getStringExtra("stockName"));
    }

    @Test
    public void fullRowRecycledFromTheLastRowHasNoAddTile() {
        // With four products, row 0 holds three and row 1 holds the fourth plus the add tile. Row
        // 1's view is then passed as convertView for row 0, so the adapter must hide the add tile
        // again rather than leave the recycled view's visibility as it was.
        String other = "137" + (System.nanoTime() % 100000000L);
        SharedPreferencesUtils.setParam(main, "ACCOUNT", other);
        DatabaseHelper.insertMyStockVO(DatabaseHelper.open(main), Arrays.asList(stock("IF", "沪深300", "CFFEX"),
                stock("AUTD", "黄金T+D", "SGE"), stock("AGTD", "白银T+D", "SGE"), stock("IC", "中证500", "CFFEX")), other);
        controller.pause().resume();
        StandIn.idleUntil(() -> names(0).size() == 4);
        ListView watch = list(0);
        View last = row(watch, 1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.add_layout).getVisibility());
        View full = watch.getAdapter().getView(0, last, watch);
        assertEquals(View.GONE, full.findViewById(R.id.add_layout).getVisibility());
    }
}
