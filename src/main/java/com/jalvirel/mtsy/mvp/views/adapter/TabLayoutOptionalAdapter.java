/*
 * Pages a flat list of titles into a ViewPager, four tabs per page, and highlights one tab by its
 * index in the whole list. Page p shows list indices 4p to 4p+3, and a tap on any slot sends the
 * Handler a Message with what 1 and arg1 set to that slot's list index. setSelectedPosition stores
 * a new index and calls notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, every
 * page is then rebuilt with the new highlight.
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

public class TabLayoutOptionalAdapter extends PagerAdapter {
	private List<String> titleList = null;
	private LayoutInflater inflater = null;
	private Context mContext = null;
	/**
	 * This is an index into titleList, not a page number; it starts at 0, so the first title is
	 * highlighted until setSelectedPosition is called.
	 */
	private int selectedPos = 0;
	private Handler mHandler;
	public TabLayoutOptionalAdapter(Context context, List<String> titleList,
			Handler mHandler) {
		this.titleList = titleList;
		this.mContext = context;
		this.mHandler = mHandler;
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
		// Ceiling of size/4: 10 titles give 2 full pages plus 1 for the remainder, so 3 pages; 8
		// titles give 2, and an empty list gives 0.
		return titleList.size() / 4
				+ ((titleList.size() % 4 == 0) ? 0 : 1);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = inflater.inflate(R.layout.tablayout_optional_item, null);
        final TextView bourse1 = (TextView) view.findViewById(R.id.bourse1);
        final TextView bourse2 = (TextView) view.findViewById(R.id.bourse2);
		final TextView bourse3 = (TextView) view.findViewById(R.id.bourse3);
        final TextView bourse4 = (TextView) view.findViewById(R.id.bourse4);

		final View bourse1_selector = view.findViewById(R.id.bourse1_selector);
        final View bourse2_selector = view.findViewById(R.id.bourse2_selector);
		final View bourse3_selector = view.findViewById(R.id.bourse3_selector);
        final View bourse4_selector = view.findViewById(R.id.bourse4_selector);

        // Every slot is reset to the unselected look first, since only the one matching slot is
        // marked afterwards.
        bourse1.setTextColor(mContext.getResources().getColor(R.color.white0));
        bourse2.setTextColor(mContext.getResources().getColor(R.color.white0));
        bourse3.setTextColor(mContext.getResources().getColor(R.color.white0));
        bourse4.setTextColor(mContext.getResources().getColor(R.color.white0));

		bourse1_selector.setVisibility(View.VISIBLE);
        bourse2_selector.setVisibility(View.VISIBLE);
		bourse3_selector.setVisibility(View.VISIBLE);
        bourse4_selector.setVisibility(View.VISIBLE);

		bourse1_selector.setBackgroundResource(R.color.white);
        bourse2_selector.setBackgroundResource(R.color.white);
		bourse3_selector.setBackgroundResource(R.color.white);
        bourse4_selector.setBackgroundResource(R.color.white);

		// The marked slot is the one whose list index equals selectedPos. For example, selectedPos
		// 6 on page 1 matches 1*4+2, so the third slot is marked and no other page marks anything.
		if (selectedPos == position * 4) {
            bourse1.setTextColor(mContext.getResources().getColor(R.color.AppHuiSe));
			bourse1_selector.setBackgroundResource(R.color.AppHuiSe);
		} else if (selectedPos == position * 4 + 1) {
            bourse2.setTextColor(mContext.getResources().getColor(R.color.AppHuiSe));
            bourse2_selector.setBackgroundResource(R.color.AppHuiSe);
        } else if (selectedPos == position * 4 + 2) {
            bourse3.setTextColor(mContext.getResources().getColor(R.color.AppHuiSe));
            bourse3_selector.setBackgroundResource(R.color.AppHuiSe);
        } else if (selectedPos == position * 4 + 3) {
            bourse4.setTextColor(mContext.getResources().getColor(R.color.AppHuiSe));
            bourse4_selector.setBackgroundResource(R.color.AppHuiSe);
        }

		bourse1.setText(titleList.get(position * 4));
		bourse1.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
				// arg1 holds the list index, the same index space as selectedPos, rather than the
				// slot number.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = position * 4;
				mHandler.sendMessage(msg);
			}
		});
		// The last page may be partial: with 10 titles, page 2 holds only indices 8 and 9, so
		// slots 3 and 4 keep the layout's own text.
		if (position * 4 + 1 < titleList.size()) {
            bourse2.setText(titleList.get(position * 4 + 1));
        }
        bourse2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position * 4 + 1;
                mHandler.sendMessage(msg);
            }
        });
        if (position * 4 + 2 < titleList.size()) {
            bourse3.setText(titleList.get(position * 4 + 2));
        }
        bourse3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position * 4 + 2;
                mHandler.sendMessage(msg);
            }
        });
        if (position * 4 + 3 < titleList.size()) {
            bourse4.setText(titleList.get(position * 4 + 3));
        }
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

	public void setSelectedPosition(int position) {
		selectedPos = position;
		// Pages already shown are not updated in place; they pick up the change only because
		// getItemPosition makes the pager destroy and re-instantiate them.
		this.notifyDataSetChanged();
	}

    /**
     * 返回当前选中标签的下标
     */
    public int getSelectedPosition() {
        return selectedPos;
    }
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores its input, so the pager does not keep
		// selectedPos across state restores.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	

}
