/*
 * Checks QQQunActivity's carousel. The CustomViewPager inside qqqun_viewpager_ll starts on slide 0
 * of five and moves one slide after 3.4 s of looper time. A tap on it starts an intent whose data
 * URI carries a group key. A second test turns on Robolectric's activity checking so that the
 * tap's start has nothing to resolve it, and joinQQGroup must return false.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QQQunTest {

    @Test
    public void carouselRollsAndTapOnSecondSlideJoinsSecondGroup() {
        QQQunActivity qq = Robolectric.buildActivity(QQQunActivity.class).setup().get();
        CustomViewPager pager = pager(qq);
        // Positions are taken modulo 5, so the raw pager index can be any multiple of five (10
        // gives slide 0); only the slide within the five is checked.
        assertEquals(0, pager.getCurrentItem() % 5);

        // 3400 ms of main-looper time must move the carousel exactly one slide, for example from
        // index 10 to 11, and 11 % 5 = 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(1, pager.getCurrentItem() % 5);

        tap(pager);
        Intent intent = shadowOf(qq).getNextStartedActivity();
        // The expected data string is compared character for character, so any change in encoding
        // or in the key breaks this assert.
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + "VX--56rbhEAs5f3SnBLnoE-8syg1jfTf", intent.getDataString());
    }

    @Test
    public void tapWithoutQQDoesNotCrash() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the tap must not let that exception end the activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        QQQunActivity qq = Robolectric.buildActivity(QQQunActivity.class).setup().get();
        tap(pager(qq));
        assertFalse(qq.isFinishing());
        // This is the same key as in the expected URI above, and with nothing to resolve the
        // intent, joinQQGroup returns false.
        assertFalse(qq.joinQQGroup("VX--56rbhEAs5f3SnBLnoE-8syg1jfTf"));
    }

    private static CustomViewPager pager(QQQunActivity qq) {
        LinearLayout holder = (LinearLayout) qq.findViewById(R.id.qqqun_viewpager_ll);
        // The pager is looked up by its position in the holder, so the type check guards the cast
        // below.
        assertTrue(holder.getChildAt(0) instanceof CustomViewPager);
        return (CustomViewPager) holder.getChildAt(0);
    }

    private static void tap(CustomViewPager pager) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // DOWN and then UP at the same point, 50 ms apart, counts as a tap rather than a swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
