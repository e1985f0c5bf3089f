/*
 * Covers three screens that load records: ActivityLookBack with its rows, the ActivityTeacher page
 * that a row opens, and ActivityAtPresent. Login state is set only through the UserID preference
 * in logIn. Without it, ActivityLookBack shows a dialog and masks the price, percent and time
 * fields while still showing the analyst. firstRow waits for a bound first row before any text is
 * read, and text() reads a TextView in that row by id.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade records (ActivityLookBack) -> analyst page (ActivityTeacher); current holdings (ActivityAtPresent). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void setUp() {
        StandIn.waitForServer();
    }

    @Test
    public void recordsLoggedOutAreMaskedBehindTheLoginDialog() {
        ActivityLookBack lookBack = Robolectric.buildActivity(ActivityLookBack.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View row = firstRow(lookBack.activityLookBackRecyclerView);
        // In this data, each mask has as many asterisks as the logged-in value has characters:
        // 61.25 has 5, 20% has 3 and 2018-03-05 15:10 has 16.
        assertEquals("*****", text(row, R.id.item_lookback_OpenPrice));
        assertEquals("***", text(row, R.id.item_lookback_Percent));
        assertEquals("****************", text(row, R.id.item_lookback_SoldTime));
        // The analyst field is shown in full even when logged out.
        assertEquals("明川分析师", text(row, R.id.item_lookback_Admin));
    }

    @Test
    public void recordsLoggedInShowTheValues() {
        logIn();
        ActivityLookBack lookBack = Robolectric.buildActivity(ActivityLookBack.class).setup().get();
        // When logged in, no dialog has been shown at all, so getLatestDialog returns null.
        assertNull(ShadowDialog.getLatestDialog());
        View row = firstRow(lookBack.activityLookBackRecyclerView);
        assertEquals("61.25", text(row, R.id.item_lookback_OpenPrice));
        assertEquals("20%", text(row, R.id.item_lookback_Percent));
        assertEquals("2018-03-05 15:10", text(row, R.id.item_lookback_SoldTime));
    }

    @Test
    public void recordRowOpensThatAnalystsPage() {
        logIn();
        ActivityLookBack lookBack = Robolectric.buildActivity(ActivityLookBack.class).setup().get();
        RecyclerView list = lookBack.activityLookBackRecyclerView;
        // Called only for its wait, so rows are laid out before position 1's holder is looked up;
        // an off-screen position would return null here.
        firstRow(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(lookBack).getNextStartedActivity();
        assertEquals(ActivityTeacher.class.getName(), intent.getComponent().getClassName());
        // The second row carries this analyst's insID; the title is checked at once, but the name
        // only after waiting, because it fills in later.
        assertEquals("20594a54-6406-4465-8e2d-94f79eb39bf2", intent.getStringExtra("insID"));

        final ActivityTeacher teacher = Robolectric.buildActivity(ActivityTeacher.class, intent).setup().get();
        assertEquals("松风分析师", ((TextView) teacher.findViewById(R.id.activity_teacher_title)).getText().toString());
        StandIn.idleUntil(() -> "松风".equals(((TextView) teacher.findViewById(R.id.activity_teacher_name)).getText().toString()));
        assertTrue(((TextView) teacher.findViewById(R.id.activity_teacher_description)).getText().length() > 0);
    }

    @Test
    public void unknownAnalystIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTeacher.class)
                .putExtra("insID", "00000000-0000-0000-0000-000000000000").putExtra("Title", "分析师");
        final ActivityTeacher teacher = Robolectric.buildActivity(ActivityTeacher.class, intent).setup().get();
        StandIn.idleUntil(() -> "获取讲师信息失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure, the name view is left empty rather than filled.
        assertEquals("", ((TextView) teacher.findViewById(R.id.activity_teacher_name)).getText().toString());
    }

    @Test
    public void holdingsListLoadsItsRows() {
        logIn();
        ActivityAtPresent atPresent = Robolectric.buildActivity(ActivityAtPresent.class).setup().get();
        View row = firstRow(atPresent.activityAtPresentRecyclerView);
        // Three holdings in all; the first row's product and its OpenPrice, WinPrice and LosePrice
        // views are checked as text.
        assertEquals(3, atPresent.activityAtPresentRecyclerView.getAdapter().getItemCount());
        assertEquals("美原油", text(row, R.id.item_atPresent_DealProduct));
        assertEquals("61.02", text(row, R.id.item_atPresent_OpenPrice));
        assertEquals("62.50", text(row, R.id.item_atPresent_WinPrice));
        assertEquals("60.40", text(row, R.id.item_atPresent_LosePrice));
    }

    private static void logIn() {
        // Setting UserID is the only login step these tests take, and the logged-out tests leave
        // it unset.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "UserID", "u-records-1");
    }

    /** Waits until the list has its rows laid out and returns the first. */
    private static View firstRow(final RecyclerView list) {
        // Needs both the adapter and a holder bound at position 0, because
        // findViewHolderForAdapterPosition returns null before layout.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
