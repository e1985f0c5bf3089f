/*
 * Builds a row of dot indicators inside a given LinearLayout and keeps one of them red as the
 * ViewPager changes page. The constructor creates every dot at once, so the layout and the count
 * must be ready before the listener is built. Page positions are reduced modulo the dot count, so
 * a pager that reports positions beyond the dot count still lands on a dot.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirel.mtsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页ViewPager选择监听器，负责原点来回切换
 */
public class HomeViewPagerTeamListener implements ViewPager.OnPageChangeListener{

    //原点的图片放入集合中
    private List<ImageView> mDotView;
    private Context mContext;
    private LinearLayout mLinearLayout;
    private int mSize;

    /**
     * Creates the dots immediately, adding size new children to the layout; building a second
     * listener on the same layout adds a second set of dots beside the first.
     */
    public HomeViewPagerTeamListener(Context context, LinearLayout linearLayout, int size) {
        mContext = context;
        mLinearLayout = linearLayout;
        mSize=size;
        initData();
    }

    /**
     * 初始化原点
     */
    private void initData() {
        mDotView = new ArrayList<>();

        for (int i = 0; i < mSize; i++) {
            //添加原点图片
            ImageView dotView = new ImageView(mContext);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Layout margins are in raw pixels, so the gap between dots varies with screen
            // density.
            params.leftMargin=10;
            params.rightMargin=10;
            //第一个原点为红色，其余为白色
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.circle_red);
            } else {
                dotView.setBackgroundResource(R.drawable.circle_white);
            }
            //将原点放到线性布局中
            mLinearLayout.addView(dotView, params);
            //把图片储存到队列中
            mDotView.add(dotView);
        }
    }

    /**
     * 监听选中的页面
     */
    @Override
    public void onPageSelected(int position) {
        //循环几个设置为红色几个设置为白色
        for (int i = 0; i < mSize; i++) {
            //传过来的数除以原点个数取余
            if (position % mSize == i) {
                mDotView.get(i).setBackgroundResource(R.drawable.circle_red);
            } else {
                mDotView.get(i).setBackgroundResource(R.drawable.circle_white);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
