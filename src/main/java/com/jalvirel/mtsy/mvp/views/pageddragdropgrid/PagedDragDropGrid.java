/*
 * Lays out adapter-supplied tile views row by row, lets a long-pressed tile be dragged to swap
 * places with another tile of the same page, and deletes it when it is dropped on a red strip
 * shown above or below the tiles. notifyDataSetChanged rebuilds the tile list and the parallel
 * page/index lists from the adapter. onMeasure and onLayout both run placeTiles to turn measured
 * sizes into slot rectangles. Every touch passes through onInterceptTouchEvent or onTouchEvent,
 * which record the last coordinates that onLongClick needs to start a drag. Once dragging is set,
 * events go to onDragEvent until stopDrag or a rebuild clears it.
 */
package com.jalvirel.mtsy.mvp.views.pageddragdropgrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirel.mtsy.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可拖动排序的方块表格：按适配器给出的顺序从左到右、从上到下排方块（每页另起一行）。
 * 点一下方块交给 setClickListener 的监听（参数是方块本身的视图）；长按（onLongClick）开始拖动，
 * 拖到同一页的另一个方块上两者换位（adapter.swapItems），松手在删除区里则删除（adapter.deleteItem）。
 */
public class PagedDragDropGrid extends ViewGroup implements View.OnLongClickListener {

    /** deleteDropZoneLocation 的取值：删除区在表格上方 / 下方 */
    public static final int TOP = 1;
    /**
     * zoneOnTop compares only against TOP, so BOTTOM or any other value puts the strip below the
     * tiles.
     */
    public static final int BOTTOM = 2;

    private PagedDragDropGridAdapter adapter;
    private OnClickListener clickListener;
    /**
     * Minimum height of the tile area; placeTiles divides it among the rows unless a tile is
     * taller than the share.
     */
    private int defaultHeight;

    /** 方块视图，按显示顺序；pageOf/indexOf 是每个位置对应的页和页内序号 */
    private final List<View> tiles = new ArrayList<>();
    /**
     * pageOf and indexOf always have the same length as tiles and belong to the position, not the
     * view: a swap moves views in tiles but leaves these lists alone, which stays right because
     * swaps happen only within one page.
     */
    private final List<Integer> pageOf = new ArrayList<>();
    private final List<Integer> indexOf = new ArrayList<>();
    /** 每个位置的方块在表格里的区域，onLayout 里算出 */
    private final List<Rect> slots = new ArrayList<>();

    private final TextView deleteZone;
    private final int deleteZoneHeight;
    /** 方块所占的高度（不含删除区），placeTiles 里算出 */
    private int tilesHeight;

    private boolean dragging = false;
    /**
     * Current position of the dragged tile in tiles; it follows the tile on every swap and is -1
     * when no drag runs.
     */
    private int draggedPos = -1;
    /**
     * Last touch point in this view's coordinates, refreshed on every event before any drag
     * handling.
     */
    private float lastX, lastY;
    /**
     * Where the finger held the tile relative to its slot's top-left corner when the drag began,
     * so the tile keeps that grip while following the finger.
     */
    private float offsetX, offsetY;

    public PagedDragDropGrid(Context context, int defaultHeight) {
        super(context);
        this.defaultHeight = defaultHeight;
        deleteZoneHeight = CommonUtils.dip2px(context, 44);
        deleteZone = new TextView(context);
        deleteZone.setText("拖到此处删除");
        deleteZone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        deleteZone.setTextColor(Color.WHITE);
        deleteZone.setGravity(Gravity.CENTER);
        deleteZone.setBackgroundColor(Color.parseColor("#E53935"));
        deleteZone.setVisibility(GONE);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** 点击方块时调用，参数是方块的视图（其 tag 由适配器设定） */
    public void setClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
        requestLayout();
    }

    /** 按适配器的当前内容重建全部方块 */
    public void notifyDataSetChanged() {
        // Ends any drag first, so the dragged view's alpha, scale and translation are reset while
        // it is still in tiles.
        stopDrag();
        removeAllViews();
        tiles.clear();
        pageOf.clear();
        indexOf.clear();
        if (adapter != null) {
            for (int page = 0; page < adapter.pageCount(); page++) {
                for (int i = 0; i < adapter.itemCountInPage(page); i++) {
                    View tile = adapter.view(page, i);
                    bindClick(tile, tile);
                    addView(tile);
                    tiles.add(tile);
                    pageOf.add(page);
                    indexOf.add(i);
                }
            }
        }
        // removeAllViews also took the strip off, so it is added back, as the last child.
        addView(deleteZone);
        requestLayout();
        invalidate();
    }

    /** 方块和它里面的每个视图被点击时，都把方块本身交给点击监听 */
    private void bindClick(final View tile, View v) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while dragging is set.
                if (clickListener != null && !dragging) {
                    clickListener.onClick(tile);
                }
            }
        });
        // Every nested view reports the tile too, so a click anywhere inside it gives the listener
        // the same view; this replaces any click listener the adapter had set on those views.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClick(tile, group.getChildAt(i));
            }
        }
    }

    /** 长按方块（或方块里的视图）开始拖动 */
    @Override
    public boolean onLongClick(View v) {
        View tile = v;
        // Climbs from the pressed view to the direct child of this grid; a view outside the grid
        // ends as null, which indexOf does not find.
        while (tile != null && tile.getParent() != this) {
            tile = tile.getParent() instanceof View ? (View) tile.getParent() : null;
        }
        int pos = tiles.indexOf(tile);
        // A tile that has not been laid out has no slot, so no drag starts and false is returned.
        if (pos < 0 || pos >= slots.size()) {
            return false;
        }
        dragging = true;
        draggedPos = pos;
        // lastX/lastY still hold the press point recorded by the touch methods; a slot whose left
        // is 100, pressed at x 130, gives offsetX 30.
        offsetX = lastX - slots.get(pos).left;
        offsetY = lastY - slots.get(pos).top;
        tile.setAlpha(0.7f);
        tile.setScaleX(1.1f);
        tile.setScaleY(1.1f);
        // Moves the tile to the end of the child order so it is drawn over its neighbours while
        // dragged.
        tile.bringToFront();
        if (adapter.showRemoveDropZone()) {
            deleteZone.setVisibility(VISIBLE);
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the gesture once the drag has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Showing the strip changes the measured height and, when it is on top, pushes every slot
        // down by its height.
        requestLayout();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recording here catches even the down event that goes on to a child, which is the point
        // onLongClick later reads.
        lastX = ev.getX();
        lastY = ev.getY();
        if (dragging) {
            // Once a drag has started, every event (also the one intercepted here) moves or drops
            // the tile.
            onDragEvent(ev);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        if (dragging) {
            onDragEvent(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDragEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = slotAt(lastX, lastY);
                // A swap needs a different slot on the same page; over a tile of another page the
                // dragged tile only follows the finger.
                if (target >= 0 && target != draggedPos && pageOf.get(target).equals(pageOf.get(draggedPos))) {
                    adapter.swapItems(pageOf.get(draggedPos), indexOf.get(draggedPos), indexOf.get(target));
                    // Only the view list is swapped: pageOf and indexOf keep describing the
                    // positions, and the adapter got the same two in-page indices.
                    Collections.swap(tiles, draggedPos, target);
                    draggedPos = target;
                    // The swapped views reach their new slots in the next layout, where onLayout
                    // calls followFinger again against the new slot.
                    requestLayout();
                }
                followFinger();
                break;
            case MotionEvent.ACTION_UP:
                // A drop counts as a delete only while the strip is visible, so an adapter that
                // keeps it hidden never deletes by drag.
                if (deleteZone.getVisibility() == VISIBLE && inDeleteZone(lastY)) {
                    adapter.deleteItem(pageOf.get(draggedPos), indexOf.get(draggedPos));
                    // Rebuilding from the adapter also ends the drag through stopDrag.
                    notifyDataSetChanged();
                } else {
                    stopDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps any swaps already made and only ends the drag.
                stopDrag();
                break;
            default:
                break;
        }
    }

    private void stopDrag() {
        // Only a valid dragged tile is restored; the flags and the strip are reset in every case.
        if (dragging && draggedPos >= 0 && draggedPos < tiles.size()) {
            View tile = tiles.get(draggedPos);
            tile.setAlpha(1f);
            tile.setScaleX(1f);
            tile.setScaleY(1f);
            tile.setTranslationX(0);
            tile.setTranslationY(0);
        }
        dragging = false;
        draggedPos = -1;
        deleteZone.setVisibility(GONE);
        // Hiding the strip changes the height and the slot tops, so layout must run again.
        requestLayout();
    }

    private void followFinger() {
        if (draggedPos >= 0 && draggedPos < slots.size()) {
            Rect slot = slots.get(draggedPos);
            View tile = tiles.get(draggedPos);
            // Translation is measured from the slot, not from the view's current place: slot left
            // 100, offsetX 30 and the finger at 180 shift the tile by 50.
            tile.setTranslationX(lastX - offsetX - slot.left);
            tile.setTranslationY(lastY - offsetY - slot.top);
        }
    }

    private int slotAt(float x, float y) {
        // Returns the first slot that contains the point, or -1 for a gap, the padding or the
        // strip; the coordinates are truncated to int.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private boolean inDeleteZone(float y) {
        if (zoneOnTop()) {
            // With the strip on top the tiles start below it, so the strip's band runs from
            // paddingTop to paddingTop plus its height.
            return y < getPaddingTop() + deleteZoneHeight;
        }
        // With the strip below, any point at or below the end of the tile area counts, including
        // points past the strip's bottom edge.
        return y >= getPaddingTop() + tilesHeight;
    }

    private boolean zoneShown() {
        return deleteZone.getVisibility() == VISIBLE;
    }

    private boolean zoneOnTop() {
        return adapter != null && adapter.deleteDropZoneLocation() == TOP;
    }

    /**
     * Places the tiles from left to right in adapter order; a tile that does not fit the width (or
     * the adapter's column count) starts a new row, and so does every new page. Rows share
     * defaultHeight evenly, but are never lower than the highest tile.
     */
    private int placeTiles(int width) {
        slots.clear();
        // A value of 0 or less makes rows break by width instead of by column count.
        int columns = adapter != null ? adapter.columnCount() : -1;
        int x = getPaddingLeft();
        int row = 0;
        int col = 0;
        int tileHeight = 0;
        int[] rowOf = new int[tiles.size()];
        for (int i = 0; i < tiles.size(); i++) {
            View tile = tiles.get(i);
            int w = tile.getMeasuredWidth();
            boolean newPage = i > 0 && !pageOf.get(i).equals(pageOf.get(i - 1));
            // With a column count, a row is full once it holds that many tiles; otherwise it is
            // full when the next tile would pass the right padding.
            boolean full = columns > 0 ? col >= columns : x + w > width - getPaddingRight();
            // A page change or a full row starts a new row at the left padding, and the current
            // tile then opens that row whatever its width.
            if (i > 0 && (newPage || (full && col > 0))) {
                row++;
                col = 0;
                x = getPaddingLeft();
            }
            // Only left, right and height are final here; the top is filled in once the row pitch
            // is known.
            slots.add(new Rect(x, 0, x + w, tile.getMeasuredHeight()));
            rowOf[i] = row;
            x += w;
            col++;
            tileHeight = Math.max(tileHeight, tile.getMeasuredHeight());
        }
        int rows = tiles.isEmpty() ? 0 : row + 1;
        // Rows share defaultHeight unless a tile is taller: defaultHeight 400 with 2 rows gives
        // pitch 200, but with 5 rows the share of 80 is below a 150 px tile, so the pitch becomes
        // 150.
        int pitch = rows > 0 ? Math.max(tileHeight, defaultHeight / rows) : 0;
        // When the strip is shown on top, every row moves down by its height.
        int top = getPaddingTop() + (zoneShown() && zoneOnTop() ? deleteZoneHeight : 0);
        for (int i = 0; i < slots.size(); i++) {
            Rect r = slots.get(i);
            int h = r.height();
            // Each tile is centred in its row: a 150 px tile in a 200 px row starts 25 px below
            // the row's top.
            r.top = top + rowOf[i] * pitch + (pitch - h) / 2;
            r.bottom = r.top + h;
        }
        // The tile area is never shorter than defaultHeight: in the examples above, 2 rows of 200
        // give 400 and 5 rows of 150 give 750.
        tilesHeight = Math.max(defaultHeight, rows * pitch);
        return tilesHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View tile : tiles) {
            measureChild(tile, childWidthSpec, childHeightSpec);
        }
        deleteZone.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(deleteZoneHeight, MeasureSpec.EXACTLY));
        int height = placeTiles(width) + getPaddingTop() + getPaddingBottom();
        if (zoneShown()) {
            height += deleteZoneHeight;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Slots are recomputed with the final width and with the strip's current visibility.
        placeTiles(r - l);
        for (int i = 0; i < tiles.size(); i++) {
            Rect slot = slots.get(i);
            tiles.get(i).layout(slot.left, slot.top, slot.right, slot.bottom);
        }
        if (dragging) {
            // Re-applies the translation after a swap has moved the dragged view to a new slot.
            followFinger();
        }
        if (zoneShown()) {
            // Uses the same bands that inDeleteZone tests, so a drop is judged against where the
            // strip is drawn.
            int zoneTop = zoneOnTop() ? getPaddingTop() : getPaddingTop() + tilesHeight;
            deleteZone.layout(0, zoneTop, r - l, zoneTop + deleteZoneHeight);
        }
    }
}
