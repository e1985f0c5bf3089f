/*
 * Supplies a PagedDragDropGrid with one text button per GridItem and applies the grid's swap, move
 * and delete edits to a list of GridPage objects. The constructor places every item on a single
 * page and this class adds no other pages, so moves between pages act only when a neighbouring
 * page exists in the list. Each item view carries its stock id as a tag and hands long clicks to
 * the grid's own onLongClick. The page and item indices the grid passes back to swapItems,
 * deleteItem and the move methods refer to positions in these GridPage lists.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.GridItem;
import com.jalvirel.mtsy.mvp.model.bean.GridPage;
import com.jalvirel.mtsy.mvp.views.pageddragdropgrid.PagedDragDropGrid;
import com.jalvirel.mtsy.mvp.views.pageddragdropgrid.PagedDragDropGridAdapter;
import com.jalvirel.mtsy.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IFuturePagedDragDropGridAdapter implements PagedDragDropGridAdapter {
    private int defaultWidth;
    private PagedDragDropGrid gridview;
    private Context context;
    /**
     * Package-private, so other classes in this package can reach the page list directly.
     */
    List<GridPage> pages = new ArrayList<>();

    public IFuturePagedDragDropGridAdapter(Context context, PagedDragDropGrid gridview, List<GridItem> items, int defaultWidth) {
        this.context = context;
        this.gridview = gridview;
        this.defaultWidth = defaultWidth;
        // All items start on page 0.
        GridPage page = new GridPage();
        page.setItems(items);
        pages.add(page);
    }

    @Override
    public int pageCount() {
        return pages.size();
    }

    /**
     * An index at or past the end gives an empty list instead of throwing, so itemCountInPage
     * reports 0 for a page that does not exist; a negative index still reaches pages.get and
     * throws.
     */
    private List<GridItem> itemsInPage(int pageIndex) {
        if(pages.size() > pageIndex) {
            return pages.get(pageIndex).getItems();
        }else {
            return Collections.emptyList();
        }
    }

    @Override
    public View view(int pageIndex, int itemIndex) {
        LinearLayout layout = new LinearLayout(context);
        GridItem item = getItem(pageIndex, itemIndex);
        TextView textView = new TextView(context);

        // Tagging the wrapper with the stock id lets code holding only the view tell which stock
        // it shows.
        layout.setTag(item.getStockid());

        textView.setText(item.getName());
        // Names of five characters or more drop to 14sp so they fit the fixed-width button;
        // shorter names use 16sp.
        if(item.getName().length()>=5){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.btn_oval_gradient);

        // The button is defaultWidth pixels wide and 40dp tall inside a wrapper 41dp tall.
        textView.setLayoutParams(new LinearLayout.LayoutParams(defaultWidth, CommonUtils.dip2px(context,40)));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(context,41)));

        // Padding follows a three-column pattern: column 0 gets 8dp on its outer left edge, column
        // 2 gets 8dp on its outer right edge, and inner edges get 5dp left and 2dp right. For
        // example, itemIndex 4 is column 1 with 5dp left and 2dp right.
        switch (itemIndex%3){
            case 0:
                layout.setPadding(CommonUtils.dip2px(context,8), CommonUtils.dip2px(context,0), CommonUtils.dip2px(context,2), CommonUtils.dip2px(context,0));
                break;
            case 1:
                layout.setPadding(CommonUtils.dip2px(context,5), CommonUtils.dip2px(context,0), CommonUtils.dip2px(context,2), CommonUtils.dip2px(context,0));
                break;
            case 2:
                layout.setPadding(CommonUtils.dip2px(context,5), CommonUtils.dip2px(context,0), CommonUtils.dip2px(context,8), CommonUtils.dip2px(context,0));
                break;
        }
        textView.setClickable(true);
        // The text view is passed on as v, so the grid receives the button itself, not the
        // wrapper.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return gridview.onLongClick(v);
            }
        });

        layout.addView(textView);
        return layout;
    }

    /**
     * Throws IndexOutOfBoundsException when itemIndex is past the end of the page.
     */
    private GridItem getItem(int pageIndex, int itemIndex) {
        return itemsInPage(pageIndex).get(itemIndex);
    }

    @Override
    public int itemCountInPage(int pageIndex) {
        return itemsInPage(pageIndex).size();
    }

    @Override
    public void printLayout() {
        int i = 0;
        // Logs each page number under the tag Page followed by its item ids under the tag Item.
        for(GridPage page: pages) {
            Log.d("Page",Integer.toString(i++));
            for(GridItem item:page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    private GridPage getPage(int pageIndex) {
        return pages.get(pageIndex);
    }

    @Override
    public void swapItems(int pageIndex, int item1Index, int item2Index) {
        getPage(pageIndex).swapItems(item1Index, item2Index);
    }

    @Override
    public void moveItemToPreviousPage(int oldPageIndex, int itemIndex) {
        int newPageIndex = oldPageIndex-1;
        // Page 0 has no previous page, so the call does nothing there.
        if(newPageIndex >= 0) {
            GridPage oldPage = getPage(oldPageIndex);
            GridPage newPage = getPage(newPageIndex);

            // The removed item is appended to the end of the target page.
            newPage.addItem(oldPage.removeItem(itemIndex));
        }
    }

    @Override
    public void moveItemToNextPage(int oldPageIndex, int itemIndex) {
        int newPageIndex = oldPageIndex+1;
        // The last page has no next page, so the call does nothing there.
        if(newPageIndex < pageCount()) {
            GridPage oldPage = getPage(oldPageIndex);
            GridPage newPage = getPage(newPageIndex);

            newPage.addItem(oldPage.removeItem(itemIndex));
        }
    }

    @Override
    public int columnCount() {
        return -1;
    }

    @Override
    public int rowCount() {
        return -1;
    }

    @Override
    public boolean showRemoveDropZone() {
        return true;
    }

    @Override
    public int deleteDropZoneLocation() {
        // Places the drop zone for deleting items at the bottom of the grid.
        return PagedDragDropGrid.BOTTOM;
    }

    @Override
    public void deleteItem(int pageIndex, int itemIndex) {
        getPage(pageIndex).deleteItem(itemIndex);
    }

}
