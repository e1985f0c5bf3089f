/*
 * Submits a mobile number with a wrong password and checks the refusal: the error toast shows, the
 * login screen stays open and no token is stored.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.widget.EditText;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginAccountTest {

    @Before
    public void setUp() {
        StandIn.waitForServer();
    }

    @Test
    public void wrongPasswordIsRefused() {
        ActivityLoginAccount login = Robolectric.buildActivity(ActivityLoginAccount.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("not-the-password");
        login.findViewById(R.id.activity_login_submit).performClick();
        // Waits for the first toast of any text; its exact wording is asserted below.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Mode 0 is Context.MODE_PRIVATE, and a missing Token key reads as the empty default, so
        // this passes only if no token was saved.
        assertEquals("", login.getSharedPreferences("sp_ifuture.sp", 0).getString("Token", ""));
    }
}
