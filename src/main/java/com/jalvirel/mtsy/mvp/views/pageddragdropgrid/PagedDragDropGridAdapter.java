package com.jalvirel.mtsy.mvp.views.pageddragdropgrid;

import android.view.View;

/**
 * What PagedDragDropGrid asks of its data: the pages and their tiles, and the edits a drag makes.
 */
public interface PagedDragDropGridAdapter {

    /** 页数 */
    int pageCount();

    /** 第 pageIndex 页第 itemIndex 个方块的视图 */
    View view(int pageIndex, int itemIndex);

    /**
     * Number of tiles on page pageIndex. The grid asks view() for indices 0 to this count minus
     * one.
     */
    int itemCountInPage(int pageIndex);

    /** 把各页的内容打到日志 */
    void printLayout();

    /** 拖动换位：交换同一页的两个方块 */
    void swapItems(int pageIndex, int item1Index, int item2Index);

    void moveItemToPreviousPage(int oldPageIndex, int itemIndex);

    void moveItemToNextPage(int oldPageIndex, int itemIndex);

    /** 列数，-1 由表格按宽度排 */
    int columnCount();

    /** 行数，-1 按方块数排 */
    int rowCount();

    /** 拖动时是否显示删除区 */
    boolean showRemoveDropZone();

    /** 删除区的位置：PagedDragDropGrid.TOP 或 PagedDragDropGrid.BOTTOM */
    int deleteDropZoneLocation();

    /** 方块拖进删除区后删除它 */
    void deleteItem(int pageIndex, int itemIndex);
}
