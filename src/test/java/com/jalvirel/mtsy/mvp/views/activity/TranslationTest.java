/*
 * Checks TranslationActivity's rate page and its gold price converter. Once rates load, the sjhl,
 * hjtd and bytd views must match the default_* values saved in the sp_ifuture.sp preferences.
 * Typing a price into huangjin1 must then fill huangjin2 and huangjin3. A second test follows the
 * kaihu button to ActivityWebs and checks that the back key finishes the activity with the zoomin
 * transition.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Before
    public void setUp() {
        StandIn.waitForServer();
    }

    @Test
    public void showsRatesAndConvertsTypedGoldPrice() {
        TranslationActivity t = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        final TextView sjhl = (TextView) t.findViewById(R.id.sjhl);
        // sjhl shows "0" until a rate is in place, and the wait ends on the first other value.
        StandIn.idleUntil(() -> !"0".equals(sjhl.getText().toString()));

        SharedPreferences sp = t.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        assertEquals(sjhl.getText().toString(), sp.getString("default_sjhl", ""));
        assertNotEquals("0", ((TextView) t.findViewById(R.id.jybj)).getText().toString());
        assertEquals(((TextView) t.findViewById(R.id.hjtd)).getText().toString(), sp.getString("default_hjtd", ""));
        assertEquals(((TextView) t.findViewById(R.id.bytd)).getText().toString(), sp.getString("default_bytd", ""));
        // The rate is parsed from the screen, so the expected values below use the same rate that
        // the activity shows.
        float usdCny = Float.parseFloat(sjhl.getText().toString());

        EditText gold = (EditText) t.findViewById(R.id.huangjin1);
        assertTrue(gold.getText().length() > 0);
        // huangjin1 must hold text already and must take focus before its text is replaced.
        assertTrue(gold.requestFocus());
        gold.setText("2000");
        DecimalFormat df = new DecimalFormat("#.##");
        // The expected values are 2000 × rate / 31.1035 in huangjin2 and 2000 × rate in huangjin3,
        // each with at most two decimals; a rate of 6.5 gives "417.96" and "13000".
        assertEquals(df.format(2000f * usdCny / 31.1035), ((EditText) t.findViewById(R.id.huangjin2)).getText().toString());
        assertEquals(df.format(2000f * usdCny), ((EditText) t.findViewById(R.id.huangjin3)).getText().toString());

        // A lone decimal point, as when starting to type ".5", counts as 0 like an empty field.
        gold.setText(".");
        assertEquals("0", ((EditText) t.findViewById(R.id.huangjin2)).getText().toString());
    }

    @Test
    public void kaihuOpensAccountPageAndBackLeavesWithZoom() {
        // Account is stored before the activity is built, and kaihu must pass it on as the Url
        // extra.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "Account", "http://account.example/open");
        TranslationActivity t = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        t.findViewById(R.id.kaihu).performClick();
        Intent intent = shadowOf(t).getNextStartedActivity();
        assertEquals(ActivityWebs.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://account.example/open", intent.getStringExtra("Url"));

        t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(t.isFinishing());
        // Finishing through back must also set zoomin as the pending enter animation.
        assertEquals(R.anim.zoomin, shadowOf(t).getPendingTransitionEnterAnimationResourceId());
    }
}
