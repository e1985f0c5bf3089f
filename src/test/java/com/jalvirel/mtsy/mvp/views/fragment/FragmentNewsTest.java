/*
 * Robolectric tests of the news page inside MainTabActivity. setUp sets the ShowAcctAndroid
 * preference to false, builds the activity, clicks the news tab and keeps the root view of the
 * FragmentNews it finds. Each test then drives that view with clicks, tab selections and synthetic
 * drags, and uses StandIn.idleUntil to wait for the adapter state it expects. The helpers rows,
 * rowText and footer read adapter entries through getView, so checks do not depend on what is laid
 * out on screen. Failure cases hand StandIn.down a status and a path, then pass null in a finally
 * block so later steps and tests get normal replies.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.views.activity.ActivityNewsContent;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.mvp.views.activity.MainTabActivity;
import com.jalvirel.mtsy.mvp.views.activity.custom_listview.PullListView;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.TimeCountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentNewsTest {

    /**
     * Kept so that repliesAfterTheScreenIsGoneAreDropped can pause, stop and destroy the activity
     * while replies are still pending.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    /**
     * Root view of FragmentNews; it stays null if no such fragment is attached, and then every
     * test fails at its first findViewById.
     */
    private View page;

    @Before
    public void setUp() {
        // Runs before the activity is built, because building it starts the page's first loads.
        StandIn.waitForServer();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowAcctAndroid", "false");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        // setup() runs the activity through create, start and resume, so its fragments exist and
        // have views before the loop below.
        controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        main = controller.get();
        // The news tab must be clicked first so that FragmentNews is among the manager's
        // fragments; if several match, the loop keeps the last one found.
        main.findViewById(R.id.tab_news).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentNews) {
                page = f.getView();
            }
        }
    }

    @Test
    public void flashListLoadsMoreAndPullReloadsPageOne() {
        final PullListView list = (PullListView) page.findViewById(R.id.listView_leftList);
        // rows leaves out header and footer views, so 10 here is the item count of the first page.
        StandIn.idleUntil(() -> rows(list) == 10);
        assertEquals("美国EIA原油库存减少320万桶，预期减少150万桶，油价短线拉升。", rowText(list, 0, R.id.content_textview));
        assertEquals("2017-06-16 15:00:00", rowText(list, 0, R.id.time));

        // footer is the last adapter entry, the load-more view. Clicking it appends a second page,
        // so the count goes from 10 to 20 and row 13 is the fourth item of page 2.
        footer(list).performClick();
        StandIn.idleUntil(() -> rows(list) == 20);
        assertEquals("美国5月零售销售环比下降0.3%，预期持平。", rowText(list, 13, R.id.content_textview));

        // Page 2 leaves the list scrolled down: one long drag scrolls back to the top and pulls.
        pull(list);
        // The count falls back to 10 rather than growing, which shows that a pull replaces the
        // list with page 1 instead of appending to it.
        StandIn.idleUntil(() -> rows(list) == 10);
    }

    /**
     * Checks that a pull resets the page counter. The second load-more must show at row 13 the
     * same item as the first one did, so it also asked for page 2 and not page 3.
     */
    @Test
    public void loadMoreAfterPullAsksForPageTwo() {
        final PullListView list = (PullListView) page.findViewById(R.id.listView_leftList);
        StandIn.idleUntil(() -> rows(list) == 10);
        footer(list).performClick();
        StandIn.idleUntil(() -> rows(list) == 20);
        pull(list);
        StandIn.idleUntil(() -> rows(list) == 10);

        footer(list).performClick();
        StandIn.idleUntil(() -> rows(list) == 20);
        assertEquals("美国5月零售销售环比下降0.3%，预期持平。", rowText(list, 13, R.id.content_textview));
    }

    @Test
    public void articleRowOpensContentScreen() {
        // textView_middle switches to the article list; the flash list is only set to GONE, not
        // removed, so its data survives the switch.
        page.findViewById(R.id.textView_middle).performClick();
        final PullListView list = (PullListView) page.findViewById(R.id.listView_leftMiddle);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.listView_leftList).getVisibility());
        StandIn.idleUntil(() -> rows(list) == 10);
        assertEquals("原油周评：减产执行率高企，油价能否止跌", rowText(list, 0, R.id.content_textview));

        // Position header count + 1 is the second article. Its click is expected to start
        // ActivityNewsContent, which is read back through shadowOf(main).getNextStartedActivity.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNewsContent.class.getName(), intent.getComponent().getClassName());
        // The content screen is built from the captured intent so that it gets the same extras.
        // The checks require the expected lead text, a later phrase, and no '<', which means
        // markup tags are stripped before the text is shown.
        ActivityNewsContent content = Robolectric.buildActivity(ActivityNewsContent.class, intent).setup().get();
        String shown = ((TextView) content.findViewById(R.id.activity_news_content_text)).getText().toString();
        assertTrue(shown, shown.startsWith("美联储如期加息25个基点。"));
        assertTrue(shown, shown.contains("1260美元一线支撑较强"));
        assertFalse(shown, shown.contains("<"));
    }

    @Test
    public void calendarDateWithoutEventsShowsEmptyView() throws Exception {
        // textView_right shows the calendar. The first wait accepts either an adapter or the empty
        // view, because the date shown first may have no events.
        page.findViewById(R.id.textView_right).performClick();
        final ListView list = (ListView) page.findViewById(R.id.listView_rightList);
        final TextView empty = (TextView) page.findViewById(R.id.emptyData);
        StandIn.idleUntil(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);

        // The stand-in keeps no events on Sundays, one on Saturdays and some on Mondays.
        int sunday = 0;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        // Tab i stands for the date TimeCountUtil.getOldDate(i - 3), parsed as yyyyMMdd. After the
        // loop, sunday is the last index whose date is a Sunday.
        for (int i = 0; i < 7; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(day.parse(TimeCountUtil.getOldDate(i - 3)));
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                sunday = i;
            }
        }
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout_optional);
        // A neighbour of the Sunday tab is chosen: the next tab when sunday is 0 to 5, otherwise
        // the previous one. For example, sunday = 2 selects tab 3 and expects the Monday title,
        // while sunday = 6 selects tab 5 and expects the Saturday title.
        final String expected = sunday < 6 ? "中国社会融资规模(亿元)" : "美国当周石油钻井总数(口)";
        tabs.getTabAt(sunday < 6 ? sunday + 1 : sunday - 1).select();
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && expected.equals(rowText(list, 0, R.id.title)));
        assertEquals(View.GONE, empty.getVisibility());

        // Selecting the Sunday tab must swap the list for the empty view; the list itself is set
        // to GONE.
        tabs.getTabAt(sunday).select();
        StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void groupEntryOpensANotice() {
        // The static BaseApplication lists are copied before their contents are replaced, and they
        // are restored in finally. Without this, other tests in the same JVM would see the two
        // test notices.
        List<String> urls = new ArrayList<>(BaseApplication.bannerContentActionUrlNative);
        List<String> titles = new ArrayList<>(BaseApplication.bannerContentTitle);
        List<String> notices = Arrays.asList("http://account.example/notice/1", "http://account.example/notice/2");
        try {
            BaseApplication.bannerContentActionUrlNative.clear();
            BaseApplication.bannerContentActionUrlNative.addAll(notices);
            BaseApplication.bannerContentTitle.clear();
            BaseApplication.bannerContentTitle.addAll(Arrays.asList("公告一", "公告二"));
            // The group entry must open ActivityWebs with a "Url" extra. Either of the two notices
            // is accepted, so the test does not fix which entry is picked.
            page.findViewById(R.id.linearLayout_QunC).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
            assertTrue(notices.contains(intent.getStringExtra("Url")));
        } finally {
            BaseApplication.bannerContentActionUrlNative.clear();
            BaseApplication.bannerContentActionUrlNative.addAll(urls);
            BaseApplication.bannerContentTitle.clear();
            BaseApplication.bannerContentTitle.addAll(titles);
        }
    }

    @Test
    public void serverAndNetworkErrorsEndInAToastAndLoadMoreAsksAgain() throws Exception {
        // rowsAfter differs per list: 20 for the flash list and 15 for articles, because the
        // article source returns five items on page 2.
        failThenLoadMore(R.id.listView_leftList, "GetCdn", 20);
        page.findViewById(R.id.textView_middle).performClick();
        failThenLoadMore(R.id.listView_leftMiddle, "GetZiXun", 15);

        page.findViewById(R.id.textView_right).performClick();
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout_optional);
        try {
            // The calendar is tried with status "500" and then "0", each on its own tab index, so
            // that every selection starts a new request. The calendar's toast text differs from
            // the one the list pages use.
            String[] statuses = {"500", "0"};
            for (int i = 0; i < statuses.length; i++) {
                // Cleared before each case, so the wait cannot be satisfied by the toast from the
                // previous case.
                ShadowToast.reset();
                StandIn.down(statuses[i] + " quotes.app-data.example/api/Data/GetDataCalendar");
                tabs.getTabAt(i).select();
                StandIn.idleUntil(() -> "您的获取数据失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            StandIn.down(null);
        }
    }

    @Test
    public void repliesAfterTheScreenIsGoneAreDropped() throws Exception {
        // Load-more requests on both lists and a calendar tab are started together. The real-time
        // sleep lets their replies arrive; then the activity is destroyed and idleFor runs the
        // queued callbacks. The test passes if none of them throws.
        final PullListView flash = (PullListView) page.findViewById(R.id.listView_leftList);
        final PullListView articles = (PullListView) page.findViewById(R.id.listView_leftMiddle);
        StandIn.idleUntil(() -> rows(flash) == 10 && rows(articles) == 10);
        footer(flash).performClick();
        footer(articles).performClick();
        ((TabLayout) page.findViewById(R.id.tablayout_optional)).getTabAt(0).select();
        // The replies come in meanwhile; the main looper runs them only after the screen is gone.
        Thread.sleep(2000);
        controller.pause().stop().destroy();
        StandIn.idleFor(500);
    }

    /** A pull that loses its connection, then a load-more answered HTTP 500; then load-more again. */
    private void failThenLoadMore(int id, String path, int rowsAfter) throws Exception {
        // Each list starts from its first page of 10 rows before any failure is set.
        final PullListView list = (PullListView) page.findViewById(id);
        StandIn.idleUntil(() -> rows(list) == 10);
        try {
            ShadowToast.reset();
            // Status 0 on the page's own path makes the pull's request lose its connection.
            StandIn.down("0 api.app-data.example/api/Data/" + path);
            pull(list);
            // Adapter entry 0 is the pull header, and its first child holds the status text. That
            // text shows the refreshing label right after release and goes back to the pull label
            // once the failure is handled.
            TextView header = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
            assertEquals("正在刷新...", header.getText().toString());
            StandIn.idleUntil(() -> "下拉刷新".equals(header.getText().toString()));
            assertEquals("获取数据失败,请重试", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // The pull failure is followed by HTTP 500 for the load-more. The footer's text
            // returning to its load-more label marks that this reply has been handled.
            StandIn.down("500 api.app-data.example/api/Data/" + path);
            footer(list).performClick();
            StandIn.idleUntil(() -> "加载更多".equals(((TextView) footer(list)).getText().toString()));
            assertEquals("获取数据失败,请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.down(null);
        }
        // The failed page 2 is asked for again, not skipped.
        footer(list).performClick();
        StandIn.idleUntil(() -> rows(list) == rowsAfter);
    }

    /**
     * Returns -1 while there is no adapter, so a wait for a row count cannot pass early.
     * Otherwise, for example, 12 entries with one header and one footer give 10.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowText(ListView list, int row, int id) {
        // Offsetting by the header count makes row 0 the first data item.
        View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Drags a long way down and lets go. */
    private static void pull(ListView list) {
        // All events share the down time t, and each event time grows with y. The drag starts at y
        // = 10, moves in 20-pixel steps from 30 to 2990, and is released at 3000.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 3000; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 3000, 0));
    }
}
