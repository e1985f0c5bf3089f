/*
 * Shows one page per BourseVO in a ViewPager, each page a list of that bourse's MyStockVO entries
 * shown through a MyStockGridItemAdapter that receives the caller's Handler. refresh swaps the
 * list, and because getItemPosition always answers POSITION_NONE, the pager then drops and
 * rebuilds every page from the new data.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;

import java.util.List;

public class MyStockViewPagerAdapter extends PagerAdapter {

	private Context mContext;

	private Handler mHandler;// 获取外部的Handler对象

	private List<BourseVO> items = null;

	/**
	 * Overwritten on each instantiateItem, so it refers only to the adapter of the page built most
	 * recently, not necessarily the one on screen.
	 */
	MyStockGridItemAdapter gridItemAdapter = null;

	public MyStockViewPagerAdapter(Context context, List<BourseVO> datas, Handler handler) {
		mContext = context;
		items = datas;
		this.mHandler = handler;
	}

	public void refresh(List<BourseVO> datas) {
		items = datas;
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.mystock_view_pager_adapter,
				null);
		ListView listView;
		listView = (ListView) layout.findViewById(R.id.mlistview);
		BourseVO bourse = items.get(position);

		List<MyStockVO> stockList = bourse.getStockList();
		gridItemAdapter = new MyStockGridItemAdapter(mContext, stockList, mHandler);
		Log.d("mlistview.getVisibility", "mlistview.getVisibility():"+listView.getVisibility());
		
		listView.setAdapter(gridItemAdapter);
		((ViewPager) view).addView(layout);

		return layout;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public int getCount() {
		// Reads the list size directly, so a null list passed to the constructor or to refresh
		// throws here.
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
