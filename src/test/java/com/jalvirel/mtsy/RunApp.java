/*
 * Drives the app end to end under Robolectric. From ActivitySplash it keeps starting whatever the
 * current activity launches, then clicks each bottom tab, the news calendar and a quote chart, and
 * finally builds three screens directly. Each stop goes through show, which prints the visible
 * text and renders the window to a numbered PNG. The server that StandIn.waitForServer polls must
 * answer before the first activity loads.
 */
package com.jalvirel.mtsy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.mvp.views.activity.ActivityLevelUp;
import com.jalvirel.mtsy.mvp.views.activity.ActivitySplash;
import com.jalvirel.mtsy.mvp.views.activity.QQQunActivity;
import com.jalvirel.mtsy.mvp.views.activity.TranslationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run command's example: does the host's part. It starts the launcher, follows the activities
 * it starts, and for each screen prints its visible text and saves a PNG under target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    private final File out = new File("target/run");
    /**
     * Pre-incremented in save, so files start at 01; two-digit padding keeps them sorted up to 99.
     */
    private int shot = 0;

    @Test
    public void run() throws IOException {
        out.mkdirs();
        StandIn.waitForServer();
        // setup() runs create, start, resume and visible, so the view tree is laid out and
        // drawable.
        Activity activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        show(activity, "launcher");
        Intent next;
        // The loop ends when an activity starts nothing within nextStarted's wait. That last
        // activity stays in activity for the tab clicks below.
        while ((next = nextStarted(activity)) != null) {
            activity = start(next);
            StandIn.idleFor(3000);
            show(activity, activity.getClass().getSimpleName());
            // The latest dialog may belong to an earlier screen; isShowing skips any that were
            // already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), "dialog");
                dialog.dismiss();
                StandIn.idleFor(500);
                show(activity, activity.getClass().getSimpleName() + " (dialog closed)");
            }
        }
        // Requires the last activity of the chain to hold this BottomNavigationView; otherwise
        // findViewById returns null and getMenu throws.
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.design_bottom_sheet)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            activity.findViewById(tabs.getItem(i).getItemId()).performClick();
            StandIn.idleFor(3000);
            show(activity, "tab " + tabs.getItem(i).getTitle());
        }
        // The news tab's economic calendar.
        activity.findViewById(R.id.tab_news).performClick();
        activity.findViewById(R.id.textView_right).performClick();
        StandIn.idleFor(3000);
        show(activity, "news calendar");
        // A quote's chart, opened from the first row of the watch list's first exchange page.
        activity.findViewById(R.id.tab_optional).performClick();
        ViewPager quotes = (ViewPager) activity.findViewById(R.id.viewpager_optional);
        quotes.setCurrentItem(1);
        StandIn.idleFor(3000);
        // Casting instantiateItem's result to View requires an adapter that returns page views.
        ListView exchange = (ListView) ((View) quotes.getAdapter().instantiateItem(quotes, 1)).findViewById(R.id.home_listview);
        // getView(0, null, ...) builds row 0 afresh from the adapter. Clicking its layout child
        // must start an activity, which the next line takes.
        exchange.getAdapter().getView(0, null, exchange).findViewById(R.id.layout).performClick();
        Activity chart = start(shadowOf(activity).getNextStartedActivity());
        StandIn.idleFor(5000);
        show(chart, "chart trend");
        ((ViewGroup) chart.findViewById(R.id.chart_action_bar)).getChildAt(1).performClick();
        // Child 1 of chart_action_bar is picked by position, so reordering that bar changes which
        // button is pressed.
        StandIn.idleFor(5000);
        show(chart, "chart K-line");
        // Nothing in the app starts these screens: the host does.
        for (Class<? extends Activity> screen : Arrays.asList(ActivityLevelUp.class, QQQunActivity.class, TranslationActivity.class)) {
            Activity started = Robolectric.buildActivity(screen).setup().get();
            StandIn.idleFor(3000);
            show(started, screen.getSimpleName());
        }
    }

    /** The activity that this one starts within 10 s, or null. */
    private Intent nextStarted(Activity activity) {
        // peek leaves the intent queued so the get below can still take it; 20 polls of 500 ms
        // bound the wait.
        for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            StandIn.idleFor(500);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private Activity start(Intent intent) {
        try {
            // Loads the class named in the intent's component, so only explicit intents work; an
            // implicit intent has a null component.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("=== " + name + " ===");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        save(root, name);
    }

    private void collect(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is hidden or detached, so hidden tabs and
        // pages add no text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void save(View root, String name) throws IOException {
        // A view that was never laid out has zero size, and createBitmap rejects zero dimensions,
        // so such a screen prints its text but saves no image.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Each run of other characters becomes one underscore, so a ninth shot named 'chart
        // K-line' is saved as 09-chart_K_line.png. The number keeps names apart when two texts
        // reduce to the same form.
        File file = new File(out, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "_")));
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so
        // quality 100 is ignored.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  [saved " + file + "]");
    }
}
