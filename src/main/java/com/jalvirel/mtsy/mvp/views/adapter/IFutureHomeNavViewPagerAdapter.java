/*
 * Spreads a list of titles over pager pages, four labels per page, highlights one selected title
 * and sends taps to a Handler. Each tap posts a Message with what = 1 and arg1 = the title's index
 * in the whole list, and that index can be passed back to setSelectedPosition, which stores it and
 * calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that call rebuilds
 * every page, and instantiateItem paints all four slots in the unselected look before marking the
 * chosen one. saveState returns null, so the selection lasts only as long as the adapter instance.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvirel.mtsy.R;

import java.util.List;

public class IFutureHomeNavViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> titleList;
    /**
     * Index in titleList, not a page index; it starts at 0, so the first title is highlighted
     * until a new position is set.
     */
    private int selectedPos;
    private LayoutInflater inflater = null;

    private Handler mHandler;

    public IFutureHomeNavViewPagerAdapter(Context context,
                                          List<String> titleList, Handler handler) {
        this.titleList = titleList;
        this.mContext = context;
        this.mHandler = handler;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 4 titles give 1 page, 5 give 2, and an empty list gives 0.
        return titleList.size() / 4 + (titleList.size() % 4 == 0 ? 0 : 1);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View view = inflater.inflate(R.layout.ifuture_home_nav_viewpager_adapter, null);
        TextView bourse1 = (TextView) view.findViewById(R.id.bourse1);
        TextView bourse2 = (TextView) view.findViewById(R.id.bourse2);
        TextView bourse3 = (TextView) view.findViewById(R.id.bourse3);
        TextView bourse4 = (TextView) view.findViewById(R.id.bourse4);
        View bourse1_selector = view.findViewById(R.id.bourse1_selector);
        View bourse2_selector = view.findViewById(R.id.bourse2_selector);
        View bourse3_selector = view.findViewById(R.id.bourse3_selector);
        View bourse4_selector = view.findViewById(R.id.bourse4_selector);

        // Every slot starts with AppColor2 text and a visible white selector; only the selector's
        // colour, not its visibility, marks the chosen slot.
        bourse1.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
        bourse2.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
        bourse3.setTextColor(mContext.getResources().getColor(R.color.AppColor2));
        bourse4.setTextColor(mContext.getResources().getColor(R.color.AppColor2));

        bourse1_selector.setVisibility(View.VISIBLE);
        bourse2_selector.setVisibility(View.VISIBLE);
        bourse3_selector.setVisibility(View.VISIBLE);
        bourse4_selector.setVisibility(View.VISIBLE);

        bourse1_selector.setBackgroundResource(R.color.white);
        bourse2_selector.setBackgroundResource(R.color.white);
        bourse3_selector.setBackgroundResource(R.color.white);
        bourse4_selector.setBackgroundResource(R.color.white);

        //设置选中
        if (selectedPos == position * 4) {
            bourse1.setTextColor(mContext.getResources().getColor(R.color.AppColor));
            bourse1_selector.setBackgroundResource(R.color.AppColor);
        } else if (selectedPos == position * 4 + 1) {
            bourse2.setTextColor(mContext.getResources().getColor(R.color.AppColor));
            bourse2_selector.setBackgroundResource(R.color.AppColor);
        } else if (selectedPos == position * 4 + 2) {
            bourse3.setTextColor(mContext.getResources().getColor(R.color.AppColor));
            bourse3_selector.setBackgroundResource(R.color.AppColor);
        } else if (selectedPos == position * 4 + 3) {
            bourse4.setTextColor(mContext.getResources().getColor(R.color.AppColor));
            bourse4_selector.setBackgroundResource(R.color.AppColor);
        }

        // The first slot is filled without a bounds check because getCount only counts pages whose
        // first index, position * 4, is below titleList.size().
        bourse1.setText(titleList.get(position * 4));
        // The listener captures the final page position, so arg1 is the global title index of this
        // slot on this page.
        bourse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                // what = 1 is the same for every slot; the handler tells the slots apart by arg1
                // alone.
                msg.what = 1;
                msg.arg1 = position * 4;
                mHandler.sendMessage(msg);

            }
        });

        // Later slots get text only when a title exists for them; with 6 titles, page 1 fills
        // bourse1 and bourse2 and leaves the other two with their inflated text.
        if (position * 4 + 1 < titleList.size())
            bourse2.setText(titleList.get(position * 4 + 1));
        bourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position * 4 + 1;
                mHandler.sendMessage(msg);

            }
        });

        if (position * 4 + 2 < titleList.size())
            bourse3.setText(titleList.get(position * 4 + 2));
        bourse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position * 4 + 2;
                mHandler.sendMessage(msg);
            }
        });

        if (position * 4 + 3 < titleList.size())
            bourse4.setText(titleList.get(position * 4 + 3));
        bourse4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position * 4 + 3;
                mHandler.sendMessage(msg);
            }
        });
        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null saves no pager state, and restoreState is empty to match, so pages are
     * rebuilt from selectedPos and titleList alone.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Stores a global title index and rebuilds every page so the highlight moves; this does not
     * change which page the pager is showing.
     */
    public void setSelectedPosition(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

}
