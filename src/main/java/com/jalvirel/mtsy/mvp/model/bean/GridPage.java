package com.jalvirel.mtsy.mvp.model.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the items of one page in display order; operations work by list index.
 */
public class GridPage {
    private List<GridItem> items = new ArrayList<>();

    public List<GridItem> getItems() {
        return items;
    }

    public void setItems(List<GridItem> items) {
        this.items = items;
    }

    /**
     * add item to this grid/page
     */
    public void addItem(GridItem item) {
        items.add(item);
    }

    /**
     * swap two items in this grid/page
     */
    public void swapItems(int a, int b) {
        // Both indices must be within the list, else an IndexOutOfBoundsException is thrown.
        Collections.swap(items, a, b);
    }

    /**
     * remove item in this grid/page, return the removed item
     */
    public GridItem removeItem(int position) {
        // Read before removal so the item can be returned; an index out of range throws before
        // anything changes.
        GridItem removed = items.get(position);
        items.remove(position);
        return removed;
    }

    public void deleteItem(int position) {
        items.remove(position);
    }

}
