/*
 * Spreads an int array of string resource ids over pager pages, four buttons per page, and reports
 * taps through a Handler. Page p shows items 4p to 4p+3, and slots past the end of the array are
 * hidden, so the last page can be partly filled. One selected index, counted over the whole array,
 * is shown with AppColor text and a visible selector view. Both refresh and setSelectedPos call
 * notifyDataSetChanged, and because getItemPosition returns POSITION_NONE every page is then
 * rebuilt with the new data.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;

public class IFutureCycleTypeViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Each entry is passed to TextView.setText(int), so entries are string resource ids rather
     * than display values.
     */
    private int[] items = null;
    /**
     * Index into items, not a page index; it is compared with position * 4 + k for each slot k.
     */
    private int selectedPos = 0;
    /**
     * Receives an empty message whose what field is the tapped item's index in items.
     */
    private Handler mHandler;

    public IFutureCycleTypeViewPagerAdapter(Context context,
                                            int[] items, Handler mHandler) {
        this.mContext = context;
        this.items = items;
        this.mHandler = mHandler;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ifuture_cycletype_viewpager_adapter, null);

        LinearLayout layout_1 = (LinearLayout) view.findViewById(R.id.layout1);
        LinearLayout layout_2 = (LinearLayout) view.findViewById(R.id.layout2);
        LinearLayout layout_3 = (LinearLayout) view.findViewById(R.id.layout3);
        LinearLayout layout_4 = (LinearLayout) view.findViewById(R.id.layout4);

        TextView btn_1 = (TextView) view.findViewById(R.id.btn_1);
        TextView btn_2 = (TextView) view.findViewById(R.id.btn_2);
        TextView btn_3 = (TextView) view.findViewById(R.id.btn_3);
        TextView btn_4 = (TextView) view.findViewById(R.id.btn_4);
        View selector_1 = view.findViewById(R.id.btn_1_selector);
        View selector_2 = view.findViewById(R.id.btn_2_selector);
        View selector_3 = view.findViewById(R.id.btn_3_selector);
        View selector_4 = view.findViewById(R.id.btn_4_selector);

        // Index in items of this page's first slot; for example, page 2 starts at items[8].
        int pos = position * 4;
        if (pos < items.length) {
            layout_1.setVisibility(View.VISIBLE);
            btn_1.setText(items[pos]);
            btn_1.setOnClickListener(new MyClickListener(pos));

            if (pos == selectedPos) {
                btn_1.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                selector_1.setVisibility(View.VISIBLE);
            } else {
                btn_1.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
                selector_1.setVisibility(View.INVISIBLE);
            }

        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining buttons
            // keep their places on a partly filled page.
            layout_1.setVisibility(View.INVISIBLE);
        }

        // Moves on to the next slot; the three blocks below repeat the same steps for slots 2 to
        // 4.
        pos++;
        if (pos < items.length) {
            layout_2.setVisibility(View.VISIBLE);
            btn_2.setText(items[pos]);
            btn_2.setOnClickListener(new MyClickListener(pos));
            if (pos == selectedPos) {
                btn_2.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                selector_2.setVisibility(View.VISIBLE);
            } else {
                btn_2.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
                selector_2.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_2.setVisibility(View.INVISIBLE);
        }

        pos++;
        if (pos < items.length) {
            layout_3.setVisibility(View.VISIBLE);
            btn_3.setText(items[pos]);
            btn_3.setOnClickListener(new MyClickListener(pos));
            if (pos == selectedPos) {
                btn_3.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                selector_3.setVisibility(View.VISIBLE);
            } else {
                btn_3.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
                selector_3.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_3.setVisibility(View.INVISIBLE);
        }

        pos++;
        if (pos < items.length) {
            layout_4.setVisibility(View.VISIBLE);
            btn_4.setText(items[pos]);
            btn_4.setOnClickListener(new MyClickListener(pos));
            if (pos == selectedPos) {
                btn_4.setTextColor(mContext.getResources().getColor(R.color.AppColor));
                selector_4.setVisibility(View.VISIBLE);
            } else {
                btn_4.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
                selector_4.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_4.setVisibility(View.INVISIBLE);
        }

        ((ViewPager) container).addView(view);
        return view;
    }

    /**
     * Replaces the array and rebuilds every page; the page count can change too, for example 9
     * items give 3 pages.
     */
    public void refresh(int[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Takes the same index that the click messages carry, so a value read from a message's what
     * field can be passed straight back here to move the highlight.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 8 items give 2 pages and 9 give 3; a null array gives none.
        if (items != null) {
            if (items.length % 4 == 0) {
                return items.length / 4;
            } else {
                return items.length / 4 + 1;
            }
        } else {
            return 0;
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
        // which is how a new selection or new items become visible.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private class MyClickListener implements View.OnClickListener {
        int pos;

        MyClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // The item index travels in msg.what, so the receiving handler must read what as an
            // index rather than as a message type.
            mHandler.sendEmptyMessage(pos);
        }
    }

}
