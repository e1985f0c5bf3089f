/*
 * Supplies a ViewPager with three fixed pages of stock lists. Page 0 shows homeFutureVOs through
 * TabLayoutGridItemAdapter. Pages 1 and 2 show the othersMap entry for their key through
 * TabLayoutListViewItemAdapter, and tapping a row opens ChartActivity for that stock.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 适配器
 */
public class TabLayoutViewPagerAdapter extends PagerAdapter {
	List<String> mTitle = null;
	private Context mContext;
	private List<StockVO> homeFutureVOs = null;
	private Map<String, ArrayList<StockVO>> othersMap = null;
	private ArrayList<String> titles;
	/**
	 * Each instantiateItem overwrites these, so they refer to the most recently built page of each
	 * kind.
	 */
	TabLayoutGridItemAdapter homeFutureGridItemAdapter = null;
	TabLayoutListViewItemAdapter homeFutureListViewItemAdapter = null;

	public TabLayoutViewPagerAdapter(List<String> titles, Context context,
									 List<StockVO> homeFutureVOs, Map<String, ArrayList<StockVO>> othersMap,
									 ArrayList<String> bourse) {
		this.mTitle = titles;
		this.homeFutureVOs = homeFutureVOs;
		this.othersMap = othersMap;
		mContext = context;
		this.titles = bourse;
	}
	@Override
	public int getCount() {
		// The count stays at three whatever othersMap or mTitle hold.
		return 3;
	}
	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
	/**
	 * 设置加载标签布局
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		ListView listView = null;
		if (position == 0) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.tablayout_gridview, null);
			listView = (ListView) view.findViewById(R.id.home_listview);
			homeFutureGridItemAdapter = new TabLayoutGridItemAdapter(
					mContext, homeFutureVOs);
			listView.setAdapter(homeFutureGridItemAdapter);
		} else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.tablayout_listview, null);
			listView = (ListView) view.findViewById(R.id.home_listview);
			// Page 1 reads key "0" and page 2 reads key "1", because the index is turned into a
			// string by concatenation.
			List<StockVO> stockVOs = othersMap.get(""
					+ (position - 1));
			homeFutureListViewItemAdapter = new TabLayoutListViewItemAdapter(
					mContext, stockVOs);
			listView.setAdapter(homeFutureListViewItemAdapter);
			/**
			 *  listview Item点击事件，打开图表页
			 */
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
										int itemPosition, long id) {
					Intent intent = new Intent();
					// itemPosition indexes the same stockVOs list the row adapter was built from.
					intent.putExtra("stockId", stockVOs.get(itemPosition).getStockId());
					intent.putExtra("stockName", stockVOs.get(itemPosition).getName());
					intent.setClass(mContext, ChartActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
		((ViewPager) container).addView(view);
		return view;// 返回该布局
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);// 删除页卡
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range when fewer titles are given; with two titles, page 2
		// repeats the first title.
		return mTitle.get(position % mTitle.size());// 页卡标题
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be rebuilt on notifyDataSetChanged, so new data reaches fresh row
		// adapters.
		return POSITION_NONE;
	}

}
