/*
 * Runs the launcher, then the main tab screen, and checks the home page: the banner pager, the
 * notice flipper, the feed list, and where taps on feed rows and banners lead. setUp lets
 * ActivitySplash fill BaseApplication's banner and notice lists first, because the home page reads
 * them. It then waits until the feed adapter is wrapped for header views and every row is laid
 * out, and finally clears the queue of started activities. The expected feed (six items, their
 * types, IDs and texts) is what the StandIn server answers with. Rows are addressed by feed
 * position, offset past the list's header views.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityNeiCanData;
import com.jalvirel.mtsy.mvp.views.activity.ActivityRegisterAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivitySplash;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.mvp.views.activity.MainTabActivity;
import com.jalvirel.mtsy.mvp.views.adapter.AdapterBigStarListViewOld;
import com.jalvirel.mtsy.mvp.views.view.MineViewFlipper;
import com.jalvirel.mtsy.retrofit.bean.BeanBigStar;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    /**
     * The main screen whose home page each test inspects.
     */
    private MainTabActivity main;
    /**
     * The home feed list, with header views in front of the feed rows.
     */
    private ListView list;

    @Before
    public void setUp() {
        StandIn.waitForServer();
        // The launcher fills the banner and notice lists from the stand-in, then opens the main screen.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash must finish first, because the banner and notice lists it fills are read when
        // the main screen builds its page.
        StandIn.idleUntil(splash::isFinishing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        list = (ListView) main.findViewById(R.id.fragment_home_listView);
        // childCount equal to the adapter count means every row exists, so row() never returns
        // null for a valid position.
        StandIn.idleUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof AdapterBigStarListViewOld
                && list.getChildCount() == list.getAdapter().getCount());
        // Drops the launcher's start of the main screen, so only what the page starts is left.
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void homePageShowsBannerFlipperAndFeedFromStandIn() {
        // One pager page per banner image the launcher stored.
        assertEquals(BaseApplication.bannerImages.size(), bannerPages().getAdapter().getCount());
        MineViewFlipper flipper = (MineViewFlipper) main.findViewById(R.id.MineViewFlipper);
        TextView firstNotice = (TextView) flipper.getChildAt(0).findViewById(R.id.view_flipper_item_text);
        assertEquals(BaseApplication.bannerContentTitle.get(0), firstNotice.getText().toString());

        AdapterBigStarListViewOld feed = (AdapterBigStarListViewOld) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Item types joined by single spaces in feed order.
        assertEquals(6, feed.getCount());
        assertEquals("AP R P R AP P", types(feed));
        // Feed item 1 is the reference document used in the tests below.
        assertEquals("R1001", ((BeanBigStar.DataBean) feed.getItem(1)).getID());
        assertEquals("张伟", ((TextView) row(1).findViewById(R.id.item_name)).getText().toString());
        assertEquals("免费注册，领取实时行情权限", ((TextView) row(2).findViewById(R.id.item_content_b)).getText().toString());
    }

    @Test
    public void referenceRowLoggedOutOpensLogin() {
        // Logged out, the row shows the login-required toast and starts the login screen.
        row(1).findViewById(R.id.itemNeiCanLinearLayout).performClick();
        assertEquals("您需要登陆之后才可以查看详情", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLoginAccount.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referenceRowLoggedInOpensTheDocument() {
        // A stored UserID is enough for the page to treat the user as logged in.
        SharedPreferencesUtils.setParam(main, "UserID", "home-user-1");
        // The rating button only shows a toast and starts no activity.
        row(1).findViewById(R.id.giveAMark).performClick();
        assertEquals("感谢您的支持~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        row(1).findViewById(R.id.itemNeiCanLinearLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNeiCanData.class.getName(), intent.getComponent().getClassName());
        assertEquals("R1001", intent.getStringExtra("docID"));
        // Built from the row's own intent, so it carries docID R1001.
        ActivityNeiCanData doc = Robolectric.buildActivity(ActivityNeiCanData.class, intent).setup().get();
        TextView title = (TextView) doc.findViewById(R.id.activity_neican_title);
        StandIn.idleUntil(() -> title.getText().length() > 0);
        assertEquals("原油：库存下降支撑油价", title.getText().toString());
        String text = ((TextView) doc.findViewById(R.id.activity_neican_content)).getText().toString();
        // The content is rendered from HTML, so the text must be present with no raw <p> tag left
        // in it.
        assertTrue(text, text.contains("止损77美元") && !text.contains("<p>"));
    }

    @Test
    public void unknownDocumentIsRefused() {
        Intent intent = new Intent(main, ActivityNeiCanData.class).putExtra("docID", "R9999");
        ActivityNeiCanData doc = Robolectric.buildActivity(ActivityNeiCanData.class, intent).setup().get();
        // Waits for any toast, then checks that it is the not-found message.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内参文档不存在", ShadowToast.getTextOfLatestToast());
        // The title stays empty when the document is refused.
        assertEquals("", ((TextView) doc.findViewById(R.id.activity_neican_title)).getText().toString());
    }

    @Test
    public void bannerClickRoutesToItsLink() {
        // The first banner page is tied to the first entries of the URL and title lists.
        bannerPages().getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
        assertEquals(BaseApplication.bannerActionUrlNatives.get(0), intent.getStringExtra("Url"));
        assertEquals(BaseApplication.bannerTitles.get(0), intent.getStringExtra("Title"));
    }

    @Test
    public void advertAndPushRowsRouteTheirLinks() {
        // The advert row opens its link in ActivityWebs.
        row(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), web.getComponent().getClassName());
        assertEquals("http://account.example/Mobile/app/ApplyAccount?v=H5MTSY", web.getStringExtra("Url"));
        // The launcher stored ShowAcctAndroid "true", so a push row opens its own action.
        row(2).performClick();
        assertEquals(ActivityRegisterAccount.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The stand-in Banner's pager: its first child. */
    private ViewPager bannerPages() {
        // The banner's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    private View row(int position) {
        // Offsets past the header views; returns null if that row is not laid out.
        return list.getChildAt(list.getHeaderViewsCount() + position);
    }

    private static String types(AdapterBigStarListViewOld feed) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < feed.getCount(); i++) {
            // A space before every item but the first, so the string has no leading space.
            sb.append(i == 0 ? "" : " ").append(((BeanBigStar.DataBean) feed.getItem(i)).getType());
        }
        return sb.toString();
    }

    @Test
    public void storedFeedRowWithoutTypeShowsAsAdvert() {
        // The application's live list is changed in place, so the finally block must empty it or
        // the added row would leak into other tests; clear() empties the whole list, not just this
        // row.
        List<BeanBigStar.DataBean> stored = BaseApplication.getInstance().getHomeList();
        // The row has no Type field.
        stored.add(new Gson().fromJson("{\"ID\":\"A2009\",\"Title\":\"无类型的广告\",\"Image\":\"http://img.example/img/home_ad1.png\"}", BeanBigStar.DataBean.class));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
            MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
            ListView feed = (ListView) again.findViewById(R.id.fragment_home_listView);
            // A second main screen reads the stored list while it builds its feed.
            StandIn.idleUntil(() -> feed.getChildCount() == feed.getAdapter().getCount());
            View row = feed.getChildAt(feed.getHeaderViewsCount());
            // The untyped row renders with the advert layout's title view.
            assertEquals("无类型的广告", ((TextView) row.findViewById(R.id.item_level_content)).getText().toString());
        } finally {
            stored.clear();
        }
    }
}
