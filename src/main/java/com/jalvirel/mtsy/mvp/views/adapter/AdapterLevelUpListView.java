/*
 * Shows BeanLevelUp.DataBeanX.DataBean items as ListView rows, each a background image with a
 * title, and recycles rows through a holder kept in each view's tag. The list passed to the
 * constructor is kept, not copied. A null list gives an empty list view because getCount returns 0
 * for it.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanLevelUp;

import java.util.ArrayList;
import java.util.List;

public class AdapterLevelUpListView extends BaseAdapter {

    private Context mContext;
    private List<BeanLevelUp.DataBeanX.DataBean> datas = new ArrayList<>();

    public AdapterLevelUpListView(Context mContext, List<BeanLevelUp.DataBeanX.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false makes ListView ask isEnabled for each position instead of treating every row
     * as enabled. isEnabled is not overridden here, so the BaseAdapter version answers.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewThreeViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_level_up, null);
            mViewHolder = new ListViewThreeViewHolder();
            mViewHolder.item_level_image = ((ImageView) convertView.findViewById(R.id.item_level_image));
            mViewHolder.item_level_content = ((TextView) convertView.findViewById(R.id.item_level_content));
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ListViewThreeViewHolder) convertView.getTag();
        }
        // Image and title are bound on every call, so a recycled row never keeps the previous
        // item's content. DiskCacheStrategy.ALL lets Glide reuse both the source image and its
        // resized form from disk.
        Glide.with(mContext).load(datas.get(position).getBackgroundPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mViewHolder.item_level_image);
        // The title goes straight to setText, and TextView shows a null title as empty text.
        mViewHolder.item_level_content.setText(datas.get(position).getTitle());
        return convertView;
    }

    class ListViewThreeViewHolder {

        private ImageView item_level_image;
        private TextView item_level_content;
    }
}
