/*
 * Shows one image per page in a ViewPager, loaded from a URL with Glide into a PhotoView. The page
 * count and page titles come from mTitles, while each page's image comes from imageUrls at the
 * same position. getItemPosition returns POSITION_NONE, so any notifyDataSetChanged rebuilds every
 * page.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanOptionalNew;

import java.util.Arrays;
import java.util.List;

/**
 * Images are loaded from imageUrls by position, so it must be at least as long as mTitles, which
 * sets the page count.
 */
public class KLinePagerAdapter extends PagerAdapter {

    private String[] mTitles = null;
    private Context mContext = null;
    private String[] imageUrls=null;

    public KLinePagerAdapter(String[] titles, Context context, String[] imageUrls) {
        mTitles = titles;
        mContext = context;
        this.imageUrls=imageUrls;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 将position位置的view加入到container中，然后再返回该view
        View view = LayoutInflater.from(mContext).inflate(R.layout.kline_pic, null);

        final PhotoView imageView= (PhotoView) view.findViewById(R.id.KLine_ImageView);
        // 用glide显示图片
        Glide.with(mContext).load(imageUrls[position]).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        imageView.enable();

        // The page must be added to the container before it is returned, because isViewFromObject
        // matches pages by identity with the returned object.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo leaves positions below getCount unchanged; with 3 titles, position 2 gives 2
        // % 3 = 2 and the third title.
        return Arrays.asList(mTitles).get(position % Arrays.asList(mTitles).size());
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public static void putData(List<BeanOptionalNew.DataBean> list) {

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE drops and re-creates every page on notifyDataSetChanged instead of keeping
        // the existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
