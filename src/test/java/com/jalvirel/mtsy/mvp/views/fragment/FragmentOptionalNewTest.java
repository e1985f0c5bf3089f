/*
 * Robolectric tests of the market page FragmentOptionalNew inside MainTabActivity. setUp builds
 * the activity, finds the fragment's ViewPager and waits until it has an adapter; the adapter
 * stays null until the first quote load succeeds. list(i) reaches page i through the adapter's
 * instantiateItem without paging, and row and text read views through getView. The tests check tab
 * titles, row contents, colours and rounding; for rounding they make a direct Retrofit call to the
 * same quote service. Other tests cover login gating on a row tap, the ActivityKLine screen, and
 * what happens when the view goes away or the first load fails.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.views.activity.ActivityKLine;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.MainTabActivity;
import com.jalvirel.mtsy.retrofit.bean.BeanOptionalNew;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentOptionalNewTest {

    private MainTabActivity main;
    /**
     * Shared by the tests; its adapter is null until the first load has ended with data, as the
     * error test checks.
     */
    private ViewPager pager;

    @Before
    public void setUp() {
        StandIn.waitForServer();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowAcctAndroid", "false");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        pager = pagerOf(main);
        StandIn.idleUntil(() -> pager.getAdapter() != null);
    }

    /**
     * Keeps the view of the last FragmentOptionalNew found and fails with a NullPointerException
     * if there is none.
     */
    private static ViewPager pagerOf(MainTabActivity main) {
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOptionalNew) {
                page = f.getView();
            }
        }
        return (ViewPager) page.findViewById(R.id.fragment_optional_Viewpager);
    }

    @Test
    public void marketPageListsEachSitesContracts() {
        // The tab strip is a sibling of the pager, so it is looked up through the pager's parent.
        TabLayout tabs = (TabLayout) ((View) pager.getParent()).findViewById(R.id.fragment_optional_Tablayout);
        // Both arrays follow tab order: the page title and the first contract name of each page,
        // whose list holds three rows.
        String[] titles = {"上海", "大连", "郑州", "中金"};
        String[] first = {"沪铜1807", "豆粕1809", "白糖809", "沪深300指数1807"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            ListView list = list(i);
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(first[i], text(row(list, 0), R.id.name));
        }
        // sh: a rise is red and a fall green; au1812 is not tradable
        ListView sh = list(0);
        for (int i = 0; i < 3; i++) {
            TextView mp = (TextView) row(sh, i).findViewById(R.id.mp);
            // The expected colour follows the sign of the shown text. "-1.25%" expects green, and
            // anything without a leading '-' expects red, including a zero change.
            int color = mp.getText().toString().startsWith("-") ? R.color.green : R.color.red;
            assertEquals(main.getResources().getColor(color), mp.getCurrentTextColor());
        }
        // Row 2 of the first page is the one that cannot be traded: its unTradable mark is visible
        // and its name2 field is GONE.
        assertEquals(View.VISIBLE, row(sh, 2).findViewById(R.id.unTradable).getVisibility());
        assertEquals(View.GONE, row(sh, 2).findViewById(R.id.name2).getVisibility());
    }

    @Test
    public void refreshRebuildsTheShownPages() {
        // The wait ends once the child shown first has left the pager, meaning the pages were
        // replaced. The last child is then a rebuilt page with three rows.
        final View shown = pager.getChildAt(0);
        StandIn.idleUntil(() -> shown.getParent() == null);
        ListView rebuilt = (ListView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.home_listview);
        assertEquals(3, rebuilt.getAdapter().getCount());
    }

    @Test
    public void rowLoggedOutOpensLogin() {
        // An empty UserID counts as logged out, so the row tap leads to the login screen with a
        // toast instead of the chart.
        SharedPreferencesUtils.setParam(main, "UserID", "");
        row(list(1), 1).findViewById(R.id.layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLoginAccount.class.getName(), started.getComponent().getClassName());
        assertEquals("您需要登录之后才能查看实时行情报价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowLoggedInOpensThatMonthsPictures() {
        // With a UserID set, the same row (page 1, row 1) opens ActivityKLine with the month code
        // "i1809".
        SharedPreferencesUtils.setParam(main, "UserID", "10001");
        row(list(1), 1).findViewById(R.id.layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityKLine.class.getName(), started.getComponent().getClassName());
        assertEquals("i1809", started.getStringExtra("month"));

        // Built from the captured intent, the chart screen must set its title, offer three tabs
        // and load an image into the first page.
        final ActivityKLine kline = Robolectric.buildActivity(ActivityKLine.class, started).setup().get();
        final ViewPager pics = (ViewPager) kline.findViewById(R.id.activity_kline_viewpager);
        StandIn.idleUntil(() -> pics.getAdapter() != null);
        assertEquals("铁矿石1809", ((TextView) kline.findViewById(R.id.activity_kline_title)).getText().toString());
        TabLayout tabs = (TabLayout) kline.findViewById(R.id.activity_kline_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("日K", tabs.getTabAt(1).getText());
        StandIn.idleUntil(() -> ((ImageView) pics.getChildAt(0).findViewById(R.id.KLine_ImageView)).getDrawable() != null);
    }

    @Test
    public void unknownMonthShowsNoPictures() {
        // With an unknown month, a toast is shown and the pager never gets an adapter.
        Intent intent = new Intent(main, ActivityKLine.class).putExtra("month", "xx0000").putExtra("name2", "无");
        final ActivityKLine kline = Robolectric.buildActivity(ActivityKLine.class, intent).setup().get();
        StandIn.idleUntil(() -> "暂无该合约的走势图".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ViewPager) kline.findViewById(R.id.activity_kline_viewpager)).getAdapter());
    }

    private ListView list(int position) {
        // Goes through the adapter, so any page can be reached by index without changing the
        // current item.
        View page = (View) pager.getAdapter().instantiateItem(pager, position);
        return (ListView) page.findViewById(R.id.home_listview);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheChangeRoundedToTwoDecimals() throws Exception {
        String[] sites = {"sh", "dl", "zz", "zj"};
        // A separate Retrofit client on the same interface fetches the reply the page was built
        // from, giving the expected values.
        InterfacesRetrofit quotes = new Retrofit.Builder().baseUrl("https://www.quotes-server.example")
                .addConverterFactory(GsonConverterFactory.create()).build().create(InterfacesRetrofit.class);
        for (int i = 0; i < sites.length; i++) {
            // The call runs synchronously; a reply without a body would end the test here with a
            // NullPointerException.
            List<BeanOptionalNew.DataBean> data = quotes.getOptionalNew("utf8", sites[i]).execute().body().getData();
            ListView list = list(i);
            for (int r = 0; r < data.size(); r++) {
                // The expected text is computed from the shown close and the reply's trimmed
                // lastClose as a percentage with two decimals. For example, close 102 and last 100
                // give "2.00%".
                float close = Float.parseFloat(text(row(list, r), R.id.close));
                float last = Float.parseFloat(data.get(r).getLastClose().trim());
                assertEquals(String.format("%.2f%%", (close - last) / last * 100), text(row(list, r), R.id.mp));
            }
        }
    }

    @Test
    public void leavingBeforeTheFirstLoadEndsAndComingBack() {
        // Keeps the last FragmentOptionalNew found.
        Fragment market = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOptionalNew) {
                market = f;
            }
        }
        FragmentManager fm = main.getSupportFragmentManager();
        // Detach and attach destroy and recreate the fragment's view, which starts a new first
        // load.
        fm.beginTransaction().detach(market).commitNow();
        fm.beginTransaction().attach(market).commitNow();
        // the page's view goes, as when the user leaves, before its new first load has ended
        fm.beginTransaction().detach(market).commitNow();
        // The pending reply arrives while there is no view; the later attach must still end with
        // an adapter set.
        StandIn.idleFor(3000);
        fm.beginTransaction().attach(market).commitNow();
        final ViewPager again = (ViewPager) market.getView().findViewById(R.id.fragment_optional_Viewpager);
        StandIn.idleUntil(() -> again.getAdapter() != null);
    }

    @Test
    public void firstLoadAnsweredWithAnErrorIsFilledByALaterRefresh() throws IOException {
        final ViewPager failed;
        try {
            // The first load gets HTTP 500, so a second MainTabActivity is built under that error.
            // Its pager is checked to have no adapter after 1500 ms of idling.
            StandIn.down("500 www.quotes-server.example/2.0/market/getfuture.php");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
            failed = pagerOf(Robolectric.buildActivity(MainTabActivity.class, intent).setup().get());
            StandIn.idleFor(1500);
            assertNull(failed.getAdapter());
        } finally {
            StandIn.down(null);
        }
        // After the error is cleared, the same pager gets its four pages without further action
        // from the test.
        StandIn.idleUntil(() -> failed.getAdapter() != null && failed.getAdapter().getCount() == 4);
    }
}
