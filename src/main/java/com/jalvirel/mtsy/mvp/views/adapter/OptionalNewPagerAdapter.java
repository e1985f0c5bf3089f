/*
 * Shows four fixed pages in a ViewPager, each a ListView backed by its own OptionalNewBaseAdapter
 * whose rows come from the map entry keyed by the page index as a string ("0" to "3").
 * notifyDataSetChanged arms a counter so that the next getItemPosition calls force the pager to
 * rebuild pages, and page titles cycle through mTitles.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanOptionalNew;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class  OptionalNewPagerAdapter extends PagerAdapter {


    String[] mTitles = null;
    private Context mContext = null;
    private LinkedHashMap<String, List<BeanOptionalNew.DataBean>> listDatas = null;

    public OptionalNewPagerAdapter(String[] titles, Context context, LinkedHashMap<String, List<BeanOptionalNew.DataBean>> listDatas) {
        mTitles = titles;
        mContext = context;
        this.listDatas = listDatas;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.tablayout_listview, null);
        ListView mListView = (ListView) layout.findViewById(R.id.home_listview);
        // A missing key gives a null list, which OptionalNewBaseAdapter shows as an empty list.
        List<BeanOptionalNew.DataBean> list = listDatas.get("" + position);
        OptionalNewBaseAdapter mAdapter = new OptionalNewBaseAdapter(mContext, list);
        mAdapter.notifyDataSetChanged();
        mListView.setAdapter(mAdapter);
        container.addView(layout);
        return layout;
    }
    private int mChildCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // Stores the page count, 4, so the next four getItemPosition calls return POSITION_NONE
        // and each page is recreated from listDatas.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        // Once the counter is spent, the default answer keeps existing pages in place.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public static void putData(List<BeanOptionalNew.DataBean> list) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps around the titles, e.g. with three titles position 3 gets the first title.
        return  Arrays.asList(mTitles).get(position % Arrays.asList(mTitles).size());
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
