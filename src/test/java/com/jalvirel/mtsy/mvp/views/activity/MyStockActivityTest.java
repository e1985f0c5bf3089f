/*
 * Exercises editing of the watch list. openEditor writes the account's stocks to the database,
 * opens MainTabActivity, finds the FragmentOptional pager and taps its add tile to start
 * MyStockActivity. In the editor, products are added from the offer pager, and tiles in the
 * PagedDragDropGrid are removed by a tap, swapped by a long-press drag or dropped below the grid;
 * leaving the editor saves the order. Each result is checked three ways: tiles() reads the grid
 * order from tile tags and positions, saved() reads DatabaseHelper for the account, and
 * HTTPRequestHelper.getSelectedStock returns the ids as JSON. setUp and openEditor set the
 * account, mainController and optionalPager fields that the later helpers read, so openEditor must
 * run before homeList or homeNames.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.fragment.FragmentOptional;
import com.jalvirel.mtsy.mvp.views.pageddragdropgrid.PagedDragDropGrid;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStockActivityTest {

    private String account;
    /**
     * Kept so the watch-list screen can be paused and resumed after editing; the test then waits
     * for its names to show the new order.
     */
    private ActivityController<MainTabActivity> mainController;
    /**
     * Set by openEditor from the FragmentOptional view; homeList reads page 0 of this pager.
     */
    private ViewPager optionalPager;

    @Before
    public void setUp() {
        StandIn.waitForServer();
        // Each test gets a new account number, so it does not read back rows saved under earlier
        // accounts; for example, a nanoTime of 1234567890123 gives 67890123 and the account
        // "13767890123" (the remainder is not zero-padded).
        account = "137" + (System.nanoTime() % 100000000L);
        // With ShowAcctAndroid set to "false", StartTest shows that the main screen opens without
        // a dialog.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ShowAcctAndroid", "false");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "ACCOUNT", account);
    }

    @Test
    public void addRemoveDragAndLeaveSavesTheNewOrder() {
        // Arguments come in threes (stock id, name, exchange code), so this call stores AUTD on
        // SGE and IF on CFFEX.
        MyStockActivity edit = openEditor("AUTD", "黄金T+D", "SGE", "IF", "沪深300", "CFFEX");

        // add the first product offered for the first exchange, then the same again
        ViewPager offers = (ViewPager) edit.findViewById(R.id.viewpager);
        // Asks the offer adapter for page 0 itself, so the list can be reached without the pager
        // laying it out.
        View page = (View) offers.getAdapter().instantiateItem(offers, 0);
        ListView list = (ListView) page.findViewById(R.id.mlistview);
        // getView with no recycled view builds a fresh row, and its item1 text is the first offer,
        // whose tile is tagged AGTD once added.
        TextView offer = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item1);
        assertEquals("白银T+D", offer.getText().toString());
        offer.performClick();
        // The first tap adds a third tile; the second tap on the same offer must add nothing and
        // instead show a toast that names the product.
        StandIn.idleUntil(() -> tiles(edit.gridview).size() == 3);
        offer.performClick();
        StandIn.idleUntil(() -> "您已经添加过白银T+D".equals(ShadowToast.getTextOfLatestToast()));
        // New tiles go to the end, after the existing AUTD and IF.
        assertEquals(Arrays.asList("AUTD", "IF", "AGTD"), tiles(edit.gridview));

        // a tap removes one
        tile(edit.gridview, "IF").getChildAt(0).performClick();
        // Removing a tile leaves the remaining tiles in their order.
        assertEquals(Arrays.asList("AUTD", "AGTD"), tiles(edit.gridview));

        // a long press drags AGTD onto AUTD: they change places
        layout();
        // Touch coordinates come from each tile's bounds, which is why layout() ran just before
        // this.
        ViewGroup from = tile(edit.gridview, "AGTD");
        ViewGroup to = tile(edit.gridview, "AUTD");
        // The drag needs this exact sequence: DOWN on the source, a long click on its inner view
        // to start the drag, MOVE to the target's centre, then UP there.
        touch(edit.gridview, MotionEvent.ACTION_DOWN, from);
        from.getChildAt(0).performLongClick();
        touch(edit.gridview, MotionEvent.ACTION_MOVE, to);
        touch(edit.gridview, MotionEvent.ACTION_UP, to);
        assertEquals(Arrays.asList("AGTD", "AUTD"), tiles(edit.gridview));

        // Back is sent straight to onKeyDown; by the time it returns, the editor must be finishing
        // and the database must already hold the new order, because saved() is read without
        // waiting.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(true, edit.isFinishing());
        assertEquals(Arrays.asList("AGTD", "AUTD"), saved());
        // Unlike the database check, the remote list is polled, and its JSON ids must appear in
        // the same order.
        StandIn.idleUntil(() -> HTTPRequestHelper.getSelectedStock(account).contains("\"ids\":[\"AGTD\",\"AUTD\"]"));

        // back on the watch list, the grid follows the new list
        mainController.pause().resume();
        StandIn.idleUntil(() -> homeNames().equals(Arrays.asList("白银T+D", "黄金T+D")));
    }

    @Test
    public void dropZoneDeletesAndTheLastOneStays() {
        // With three stocks, deleting one and then tapping two more reaches the last tile.
        MyStockActivity edit = openEditor("AUTD", "黄金T+D", "SGE", "IF", "沪深300", "CFFEX", "AGTD", "白银T+D", "SGE");

        layout();
        ViewGroup dragged = tile(edit.gridview, "IF");
        touch(edit.gridview, MotionEvent.ACTION_DOWN, dragged);
        dragged.getChildAt(0).performLongClick();
        // The drop point is 10 px below the grid's bottom edge, in grid coordinates; dropping IF
        // there deletes it instead of moving it.
        float below = edit.gridview.getHeight() + 10;
        touch(edit.gridview, MotionEvent.ACTION_MOVE, dragged.getLeft() + 5, below);
        touch(edit.gridview, MotionEvent.ACTION_UP, dragged.getLeft() + 5, below);
        assertEquals(Arrays.asList("AUTD", "AGTD"), tiles(edit.gridview));

        tile(edit.gridview, "AGTD").getChildAt(0).performClick();
        // AGTD is removed, which leaves only AUTD; the tap on AUTD is then refused with the
        // msg_error_last toast and the tile stays.
        tile(edit.gridview, "AUTD").getChildAt(0).performClick();
        assertEquals(Arrays.asList("AUTD"), tiles(edit.gridview));
        assertEquals(edit.getString(R.string.msg_error_last), ShadowToast.getTextOfLatestToast());

        // Leaving through the back_NeiZhi button, unlike the back key, must start MainTabActivity
        // and still save the single remaining id.
        edit.findViewById(R.id.back_NeiZhi).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("AUTD"), saved());
        StandIn.idleUntil(() -> HTTPRequestHelper.getSelectedStock(account).contains("\"ids\":[\"AUTD\"]"));
    }

    /** Stores the account's list, opens the watch list and taps its add tile. */
    private MyStockActivity openEditor(String... idNameBourse) {
        List<MyStockVO> mine = new ArrayList<>();
        // Steps through the arguments in threes, so six arguments make two MyStockVO entries; a
        // count that is not a multiple of 3 throws ArrayIndexOutOfBoundsException on the last
        // group.
        for (int i = 0; i < idNameBourse.length; i += 3) {
            MyStockVO s = new MyStockVO();
            s.setStockId(idNameBourse[i]);
            s.setStockName(idNameBourse[i + 1]);
            s.setBourseCode(idNameBourse[i + 2]);
            mine.add(s);
        }
        // Rows are stored under the same account string that setUp saved as ACCOUNT.
        DatabaseHelper.insertMyStockVO(DatabaseHelper.open(RuntimeEnvironment.getApplication()), mine, account);
        // The intent carries the same ADDialog extra "HELLO" that StartTest.startMain passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("ADDialog", "HELLO");
        mainController = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        MainTabActivity main = mainController.get();
        // Scans the attached fragments for FragmentOptional; if none is found, optionalPager stays
        // null and homeList fails with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOptional) {
                optionalPager = (ViewPager) f.getView().findViewById(R.id.viewpager_optional);
            }
        }
        // Waits until the watch list shows one name for each stock stored above.
        StandIn.idleUntil(() -> homeNames().size() == mine.size());

        ListView home = homeList();
        // The add tile is in the list's last row; getView builds that row fresh, and clicking its
        // add_layout must start MyStockActivity.
        View lastRow = home.getAdapter().getView(home.getAdapter().getCount() - 1, null, home);
        lastRow.findViewById(R.id.add_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyStockActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is used to build the editor, and the wait makes sure its offer pager
        // has an adapter before callers use it.
        MyStockActivity edit = Robolectric.buildActivity(MyStockActivity.class, started).setup().get();
        StandIn.idleUntil(() -> ((ViewPager) edit.findViewById(R.id.viewpager)).getAdapter() != null);
        return edit;
    }

    private ListView homeList() {
        // Page 0 of the watch-list pager holds home_listview.
        View page = (View) optionalPager.getAdapter().instantiateItem(optionalPager, 0);
        return (ListView) page.findViewById(R.id.home_listview);
    }

    private List<String> homeNames() {
        List<String> names = new ArrayList<>();
        ListView list = homeList();
        // Each row has up to three slots, each made of a container and a name view, and only
        // VISIBLE containers count; a row with two stocks and a hidden third slot adds two names.
        int[][] slots = {{R.id.layout, R.id.name}, {R.id.layout2, R.id.name2}, {R.id.layout3, R.id.name3}};
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int[] slot : slots) {
                if (row.findViewById(slot[0]).getVisibility() == View.VISIBLE) {
                    names.add(((TextView) row.findViewById(slot[1])).getText().toString());
                }
            }
        }
        return names;
    }

    private List<String> saved() {
        List<String> ids = new ArrayList<>();
        // Returns the ids in the order DatabaseHelper gives for the account, and the tests compare
        // this order with the grid.
        for (MyStockVO s : DatabaseHelper.getMyStockList(DatabaseHelper.open(RuntimeEnvironment.getApplication()), account)) {
            ids.add(s.getStockId());
        }
        return ids;
    }

    /** The stock ids of the grid's tiles, left to right and top to bottom. */
    private static List<String> tiles(PagedDragDropGrid grid) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children with a tag count as tiles; untagged children are skipped.
            if (grid.getChildAt(i).getTag() != null) {
                views.add(grid.getChildAt(i));
            }
        }
        // Sorting by position needs current bounds, so pending layout runs first.
        layout();
        // Sorts by top and then by left, so tiles at (100,0), (0,100) and (0,0) come out as (0,0),
        // (100,0), (0,100).
        views.sort((a, b) -> a.getTop() != b.getTop() ? a.getTop() - b.getTop() : a.getLeft() - b.getLeft());
        List<String> ids = new ArrayList<>();
        for (View v : views) {
            ids.add((String) v.getTag());
        }
        return ids;
    }

    private static ViewGroup tile(PagedDragDropGrid grid, String id) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (id.equals(grid.getChildAt(i).getTag())) {
                return (ViewGroup) grid.getChildAt(i);
            }
        }
        // Fails with the missing id instead of returning null.
        throw new AssertionError("no tile " + id);
    }

    private static void layout() {
        // Advances the main looper's clock by 50 ms and runs the tasks due by then, such as posted
        // layout passes.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void touch(View grid, int action, View at) {
        // Aims at the tile's centre within the grid: a tile at left 0 with width 120 gives x = 60.
        touch(grid, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f);
    }

    private static void touch(View grid, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both timestamps are the current uptime and metaState is 0; dispatch happens
        // synchronously, so the event can be recycled straight afterwards.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }
}
