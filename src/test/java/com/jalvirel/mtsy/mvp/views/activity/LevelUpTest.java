/*
 * Drives the level-up screens under Robolectric: the two-tab article list in ActivityLevelUp, the
 * ActivityLevelUpClick page that one of its rows starts, and the qun button, which reads
 * BaseApplication's static banner lists. Each test builds a fresh activity with
 * Robolectric.buildActivity(...).setup(). Where content arrives later, the test passes a condition
 * to StandIn.idleUntil before it asserts anything. The checks follow the path the data takes: list
 * adapters, the intent a tap starts with its articleId extra, then the title and HTML that the
 * article page loads. Two tests change shared state, namely SharedPreferences keys and
 * BaseApplication's static lists, and only the one that touches the static lists puts them back in
 * finally.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.retrofit.bean.BeanLevelUp;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelUpTest {

    @Before
    public void setUp() {
        StandIn.waitForServer();
    }

    @Test
    public void bothTabsListTheirArticlesAndATapOpensTheArticle() {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up straight away.
        ActivityLevelUp levelUp = Robolectric.buildActivity(ActivityLevelUp.class).setup().get();
        final ListView left = (ListView) levelUp.findViewById(R.id.activity_LevelUp_left_listView);
        final ListView right = (ListView) levelUp.findViewById(R.id.activity_LevelUp_right_listView);
        // Right after setup either adapter may still be null, so the condition requires both
        // before any count or item is read.
        StandIn.idleUntil(() -> left.getAdapter() != null && right.getAdapter() != null);

        // The left tab holds 10 items and the right tab 3; title() casts each item to
        // BeanLevelUp.DataBeanX.DataBean, so both adapters must return that bean type.
        assertEquals(10, left.getAdapter().getCount());
        assertEquals("期货是什么：合约、保证金与杠杆", title(left, 0));
        assertEquals(3, right.getAdapter().getCount());
        assertEquals("原油库存数据解读", title(right, 1));

        // The item click below goes to the right list, so that tab is selected first; the asserts
        // confirm that only one list shows at a time.
        levelUp.findViewById(R.id.activity_LevelUp_right_LinearLayout).performClick();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());

        // Position 1 of the right list is the article whose title was asserted above, and tapping
        // it must start ActivityLevelUpClick with articleId "2002" as a String extra.
        shadowOf(right).performItemClick(1);
        Intent intent = shadowOf(levelUp).getNextStartedActivity();
        assertEquals(ActivityLevelUpClick.class.getName(), intent.getComponent().getClassName());
        assertEquals("2002", intent.getStringExtra("articleId"));

        // Robolectric records started intents without launching them, so the recorded intent is
        // used to build the article activity by hand.
        ActivityLevelUpClick article = Robolectric.buildActivity(ActivityLevelUpClick.class, intent).setup().get();
        final TextView articleTitle = (TextView) article.findViewById(R.id.activity_LevelUp_Click_title);
        // The wait ends once the title is non-empty, so the title and WebView checks run against
        // loaded content rather than empty views.
        StandIn.idleUntil(() -> articleTitle.getText().length() > 0);
        assertEquals("原油库存数据解读", articleTitle.getText().toString());
        WebView web = (WebView) article.findViewById(R.id.activity_LevelUp_Click_WebView);
        // This WebView is the com.tencent.smtt.sdk class, so its getView() result is cast to the
        // platform android.webkit.WebView; that lets ShadowWebView report the last
        // loadDataWithBaseURL call.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.contains("美国原油库存意外下降"));
        // The loaded HTML must contain the article text and an img tag with a fixed 250px height,
        // a 100% width and the figure URL, written exactly as shown, including the semicolon.
        assertTrue(loaded.data.contains("<img height=\"250px\"; width=\"100%\" src=\"http://img.example/img/levelup_figure.png\""));
    }

    @Test
    public void unknownArticleShowsNoDataToast() {
        // 999 is an id that the lists above never offered; the toast text must match exactly.
        openArticle("999");
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无数据,请联系您的客服哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatButtonFollowsShowOnlineChat() {
        // ShowOnlineChat is stored as the string "false" rather than a boolean, and with it the
        // startService button must be GONE.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowOnlineChat", "false");
        assertEquals(View.GONE, openArticle("1001").findViewById(R.id.startService).getVisibility());

        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowOnlineChat", "true");
        // With the flag set to "true", OnlineChatUrl is the value that the chat button hands to
        // ActivityWebs as its Url extra.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "OnlineChatUrl", "http://account.example/chat");
        ActivityLevelUpClick article = openArticle("1001");
        View chat = article.findViewById(R.id.startService);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://account.example/chat", intent.getStringExtra("Url"));
    }

    @Test
    public void qunButtonWithOneNoticeOpensThatNotice() {
        // Copies of the static banner lists are taken before they are cleared, so that finally can
        // restore the original contents for later tests.
        List<String> links = new ArrayList<String>(BaseApplication.bannerContentActionUrlNative);
        List<String> titles = new ArrayList<String>(BaseApplication.bannerContentTitle);
        BaseApplication.bannerContentActionUrlNative.clear();
        BaseApplication.bannerContentActionUrlNative.add("http://account.example/strategy");
        BaseApplication.bannerContentTitle.clear();
        BaseApplication.bannerContentTitle.add("策略");
        try {
            ActivityLevelUp levelUp = Robolectric.buildActivity(ActivityLevelUp.class).setup().get();
            // Twenty taps with a single link and a single title check that every tap picks that
            // one entry: each must start an activity carrying it as the Url extra.
            for (int i = 0; i < 20; i++) {
                levelUp.findViewById(R.id.activity_LevelUp_qun).performClick();
                Intent intent = shadowOf(levelUp).getNextStartedActivity();
                assertEquals("http://account.example/strategy", intent.getStringExtra("Url"));
            }
        } finally {
            BaseApplication.bannerContentActionUrlNative.clear();
            BaseApplication.bannerContentActionUrlNative.addAll(links);
            BaseApplication.bannerContentTitle.clear();
            BaseApplication.bannerContentTitle.addAll(titles);
        }
    }

    @Test
    public void networkFailureOfEitherListShowsTheErrorView() throws IOException {
        // Each list endpoint is made to fail in turn, and a failure of either one alone must bring
        // up the error view.
        String[] lists = {"queryIntroductionArticle.do", "queryAnalysisArticle.do"};
        for (String list : lists) {
            try {
                // StandIn.down is given a string ending in this endpoint's path; finally resets it
                // with null so the next loop pass and later tests are unaffected.
                StandIn.down("0 content-api.example/user/weekendClass/" + list);
                ActivityLevelUp levelUp = Robolectric.buildActivity(ActivityLevelUp.class).setup().get();
                final View error = levelUp.findViewById(R.id.activity_LevelUp_error);
                // The visibility check is the condition itself, and no separate assert follows it.
                StandIn.idleUntil(() -> error.getVisibility() == View.VISIBLE);
            } finally {
                StandIn.down(null);
            }
        }
    }

    /**
     * Builds ActivityLevelUpClick directly from an articleId String extra, without going through
     * the list screen.
     */
    private static ActivityLevelUpClick openArticle(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevelUpClick.class).putExtra("articleId", articleId);
        return Robolectric.buildActivity(ActivityLevelUpClick.class, intent).setup().get();
    }

    private static String title(ListView list, int position) {
        // The cast requires the adapter's items to be BeanLevelUp.DataBeanX.DataBean; any other
        // item type fails with ClassCastException.
        return ((BeanLevelUp.DataBeanX.DataBean) list.getAdapter().getItem(position)).getTitle();
    }
}
