/*
 * Supplies the pages of a ViewPager, one per BeanTeacherList.DataBean, each showing a nickname and
 * a summary. With more than one entry, getCount reports a large page count and instantiateItem
 * maps each page back onto the list with a modulo, so swiping seems to wrap around. Every page
 * opens ActivityAskAQuestion when tapped. destroyItem removes the page view that instantiateItem
 * added, and isViewFromObject matches pages by identity.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ActivityAskAQuestion;
import com.jalvirel.mtsy.retrofit.bean.BeanTeacherList;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页大佬比比拼内容
 */

public class HomeViewPagerTeamAdapter extends PagerAdapter {
    private List<BeanTeacherList.DataBean> dataBeen = new ArrayList<>();
    private Context mContext;

    public HomeViewPagerTeamAdapter(Context mContext, List<BeanTeacherList.DataBean> dataBeen) {
        this.dataBeen=dataBeen;
        this.mContext=mContext;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the pager position back into the list. With 3 entries, page 7 shows entry 1. An
        // empty list makes getCount return 0, so this division is not reached.
        position = position % dataBeen.size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_team, null);
        TextView name_team = (TextView) view.findViewById(R.id.name_team);
        TextView content_team = (TextView) view.findViewById(R.id.content_team);
        name_team.setText(dataBeen.get(position).getNickName());
        content_team.setText(dataBeen.get(position).getSummary());
        // The click starts ActivityAskAQuestion with no extras, so every page opens the same
        // screen whichever entry it shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAskAQuestion.class);
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject can compare by identity
        // and destroyItem can cast the object back to a View.
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }
    @Override
    public int getCount() {
        // more than one item: a large count so the pager appears to loop
        return dataBeen.size()<=1?dataBeen.size():32767;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
