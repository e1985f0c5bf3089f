/*
 * Exercises the Mine page of the main tab screen: registration with an SMS code, login, the
 * profile, logout, token refresh, and error replies. Each screen is started through start(), which
 * records its controller so tearDown can pause and stop it. The Mine page is found by scanning the
 * support fragment manager for FragmentMine. Login and registration run through their real
 * screens, started from the intents the page fires, and results are read from the page's views and
 * the sp_ifuture.sp preferences. start() idles the main looper after setup, so work posted during
 * startup has run by the time it returns; server replies are awaited with StandIn.idleUntil.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityRegisterAccount;
import com.jalvirel.mtsy.mvp.views.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {

    /**
     * Every controller this test started, in start order; JUnit gives each test a new instance, so
     * the list starts empty.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test makes HTTP requests, so each one waits first.
        StandIn.waitForServer();
    }

    /**
     * Stops (so the Mine pages leave EventBus) but doesn't destroy: the market page's requests still
     * in flight would otherwise answer into its unbound views during the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Screens a test already destroyed are skipped.
            if (!c.get().isDestroyed()) {
                c.pause().stop();
            }
        }
    }

    @Test
    public void registerThenLoginShowsProfileOnMinePage() throws Exception {
        // A new 11-digit number on each run. For example, millis 1234567890123 mod 10^8 is
        // 67890123, giving 13767890123.
        String mobile = "137" + String.format("%08d", System.currentTimeMillis() % 100000000L);
        View mine = minePage();

        mine.findViewById(R.id.register_fragment_mine).performClick();
        // The Mine page starts the register screen through the application.
        Intent toRegister = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page marks itself as the origin in the intent.
        assertEquals("FragmentMine", toRegister.getStringExtra("origin"));
        ActivityRegisterAccount register = start(ActivityRegisterAccount.class, toRegister);
        ((EditText) register.findViewById(R.id.activity_register_mobile)).setText(mobile);
        register.findViewById(R.id.activity_register_getCode).performClick();
        // The code is read from the outbox only after the toast confirms it was sent.
        StandIn.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.activity_register_code)).setText(smsCode(mobile));
        ((EditText) register.findViewById(R.id.activity_register_password)).setText("secret88");
        register.findViewById(R.id.activity_register_submit).performClick();
        // A successful registration finishes the register screen.
        StandIn.idleUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        logIn(mine, mobile, "secret88");
        // The default nickname ends in the number's last four digits; substring(7) of an 11-digit
        // number gives exactly four.
        assertProfile(mine, "用户" + mobile.substring(7), "普通会员");
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_ifuture.sp", 0);
        // Login stores the account under ACCOUNT.
        assertEquals(mobile, sp.getString("ACCOUNT", ""));

        // The next visit asks GetUserInfo with the stored UserID and Token.
        View again = minePage();
        // A new main screen must log the user in from the stored values without a login screen.
        StandIn.idleUntil(() -> again.findViewById(R.id.login_view_yes).getVisibility() == View.VISIBLE);
        assertProfile(again, "用户" + mobile.substring(7), "普通会员");
    }

    @Test
    public void logoutBringsBackLoggedOutView() {
        View mine = minePage();
        // A fixed account known to the server, with a VIP level.
        logIn(mine, "13800000001", "vip123456");
        assertProfile(mine, "期货老王", "VIP会员");

        // Tapping the user picture opens a confirm dialog; its positive button logs out.
        mine.findViewById(R.id.userPic_fragment_mine).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the logout work posted to the main thread.
        idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_view_no).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.login_view_yes).getVisibility());
        assertEquals("您已退出账号", ShadowToast.getTextOfLatestToast());

        View again = minePage();
        // A fixed wait, since the point is that the page never switches to logged in.
        StandIn.idleFor(500);
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_view_no).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.login_view_yes).getVisibility());
    }

    @Test
    public void expiredTokenIsRefreshedAndProfileStillShows() {
        // 13800000002's tokens live 2 s (data/account.json).
        View mine = minePage();
        logIn(mine, "13800000002", "short123");
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_ifuture.sp", 0);
        // Both tokens are kept to compare with after expiry.
        String firstToken = sp.getString("Token", "");
        String refreshToken = sp.getString("RefrenshToken", "");
        // 2.5 s is past the 2 s lifetime, so the next profile request uses an expired token.
        StandIn.idleFor(2500);

        View afterExpiry = minePage();
        StandIn.idleUntil(() -> afterExpiry.findViewById(R.id.login_view_yes).getVisibility() == View.VISIBLE);
        assertProfile(afterExpiry, "短令牌测试", "钻石会员");
        // A new access token was stored, while the refresh token stayed the same.
        assertNotEquals(firstToken, sp.getString("Token", ""));
        assertEquals(refreshToken, sp.getString("RefrenshToken", ""));

        // A later visit still gets the profile: with the new token, or by refreshing once more.
        StandIn.idleFor(2500);
        View later = minePage();
        StandIn.idleUntil(() -> later.findViewById(R.id.login_view_yes).getVisibility() == View.VISIBLE);
        assertProfile(later, "短令牌测试", "钻石会员");
    }

    @Test
    public void leavingWithAProfileReplyAndTheCacheToastPendingDoesNotCrash() throws Exception {
        View mine = minePage();
        // The main screen that minePage started; it is the first controller this test started.
        ActivityController<?> main = started.get(0);
        logIn(mine, "13800000001", "vip123456");
        main.pause().resume(); // asks for the profile again
        ((RecyclerView) mine.findViewById(R.id.mine_recyclerview)).getChildAt(0).performClick(); // 清除缓存
        final Throwable[] crash = new Throwable[1];
        // Uncaught exceptions on any thread are collected into crash[0]; the finally block
        // restores the previous handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            main.pause().stop().destroy();
            // A real sleep lets the profile reply and the cache toast arrive on worker threads
            // after the destroy.
            Thread.sleep(1500);
            // Runs whatever those threads posted to the main looper, on the destroyed page.
            StandIn.idleFor(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    @Test
    public void profileAndAdAnsweredWithAnErrorKeepTheAccount() throws IOException {
        // The token is recorded after a real login, so any change later comes from the error
        // replies.
        logIn(minePage(), "13800000001", "vip123456");
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_ifuture.sp", 0);
        String token = sp.getString("Token", "");
        try {
            StandIn.down("500 api.example/api/User/GetUserInfo\n500 api.example/api/Data/GetNoticeList");
            // A fresh Mine page asks for the profile and the notice list while both answer with
            // errors.
            minePage();
            StandIn.idleFor(1500);
            // The stored Token is unchanged, so the account was not dropped.
            assertEquals(token, sp.getString("Token", ""));
        } finally {
            // Runs even on failure, so later tests see normal replies.
            StandIn.down(null);
        }
    }

    /** Starts the main screen and returns the view of its Mine page. */
    private View minePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        MainTabActivity main = start(MainTabActivity.class, intent);
        // Only fragments already attached are listed; start() idles first, so the Mine page is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMine) {
                return f.getView();
            }
        }
        throw new AssertionError("no FragmentMine on the main screen");
    }

    /** Logs in through the Mine page's login button and the login screen. */
    private void logIn(View mine, String mobile, String password) {
        mine.findViewById(R.id.login_fragment_mine).performClick();
        // The login intent is taken from the application's queue of started activities.
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityLoginAccount login = start(ActivityLoginAccount.class, toLogin);
        ((EditText) login.findViewById(R.id.activity_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_submit).performClick();
        // The login screen finishes once the login succeeds.
        StandIn.idleUntil(login::isFinishing);
    }

    private static void assertProfile(View mine, String nickName, String levelLabel) {
        // Logged-in means the yes-view is shown and the no-view is gone.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_view_yes).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.login_view_no).getVisibility());
        assertEquals(nickName, ((TextView) mine.findViewById(R.id.userName_fragment_mine)).getText().toString());
        assertEquals(levelLabel, ((TextView) mine.findViewById(R.id.userLV_fragment_mine)).getText().toString());
    }

    /** The last code the stand-in sent to this mobile (its outbox, never the reply). */
    private static String smsCode(String mobile) throws Exception {
        // A path relative to the working directory, where the server writes the codes it sends.
        File outbox = new File("target/stand-in/outbox.log");
        String code = null;
        for (String line : Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8)) {
            // The last matching line wins, so a code sent again replaces the earlier one.
            if (line.contains("SMS " + mobile + " ")) {
                // The code is the text after the last space.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        assertNotNull("no SMS code for " + mobile, code);
        return code;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and the controller is kept so tearDown can stop
        // the screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        // Runs what startup posted to the main looper before the activity is returned.
        idle();
        return c.get();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
