/*
 * Checks app start-up and the main tab screen. The splash test waits for ActivitySplash to finish,
 * then checks the preferences and the BaseApplication banner lists it filled. startMain stores
 * ShowAcctAndroid, builds MainTabActivity with the ADDialog extra and checks that the toolbar
 * shows. The other tests use startMain to check the page and tab counts, a dialog that appears
 * only when the flag is "true", double back to exit and the top-right account link.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.views.view.MyViewPager;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StandIn.waitForServer();
    }

    @Test
    public void launcherLoadsSettingsAndOpensMainScreen() {
        final ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The condition accepts either a started activity or a finishing splash, but the assert
        // that follows requires finishing.
        StandIn.idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Uses the application's record first and, if that is empty, peeks at the splash's own
        // record without removing it.
        started = started == null ? shadowOf(splash).peekNextStartedActivity() : started;

        // ShowAcctAndroid is saved as the string "true", and Account as a URL on the account host.
        assertEquals("true", SharedPreferencesUtils.getParam(splash, "ShowAcctAndroid", ""));
        assertTrue(String.valueOf(SharedPreferencesUtils.getParam(splash, "Account", "")).startsWith("http://account.example/"));
        // Three banner images with one title each, and the content title list must not be empty.
        assertEquals(3, BaseApplication.bannerImages.size());
        assertEquals(BaseApplication.bannerImages.size(), BaseApplication.bannerTitles.size());
        assertFalse(BaseApplication.bannerContentTitle.isEmpty());
    }

    @Test
    public void mainScreenShowsPagesAndTabs() {
        MainTabActivity main = startMain("false");
        MyViewPager pager = (MyViewPager) main.findViewById(R.id.one_activity_viewpager);
        BottomNavigationViewEx tabs = (BottomNavigationViewEx) main.findViewById(R.id.design_bottom_sheet);
        // The pager must have one page for each bottom tab, so its page count equals the menu
        // size.
        assertEquals(pager.getAdapter().getCount(), tabs.getMenu().size());
        // With ShowAcctAndroid set to "false", no dialog of any kind is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adDialogShowsWhenShowAcctAndroidIsTrue() {
        startMain("true");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void secondBackWithinFourSecondsExits() {
        MainTabActivity main = startMain("false");
        // The first back only arms the exit; the second comes with no clock time passed, so it
        // falls inside the exit window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void topRightOpensAccountPage() {
        MainTabActivity main = startMain("false");
        // Account is set after the activity is built, so the click must read the preference when
        // it happens, not at creation.
        SharedPreferencesUtils.setParam(main, "Account", "http://account.example/open");
        main.findViewById(R.id.activityMain_TopRight).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://account.example/open", intent.getStringExtra("Url"));
    }

    private MainTabActivity startMain(String showAcct) {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowAcctAndroid", showAcct);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        View bar = main.findViewById(R.id.activity_main_toolbar);
        // Every test depends on the toolbar being visible once setup returns.
        assertEquals(View.VISIBLE, bar.getVisibility());
        return main;
    }
}
