/*
 * Single-method callback that receives a PagedDragDropGrid and a page number.
 */
package com.jalvirel.mtsy.mvp.views.pageddragdropgrid;

public interface OnPageChangedListener {
    void onPageChanged(PagedDragDropGrid grid, int pageNumber);
}
