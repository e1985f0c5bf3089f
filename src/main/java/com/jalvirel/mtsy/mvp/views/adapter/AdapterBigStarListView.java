/*
 * Binds a list of BeanNewsMiddle.DataBean items to ListView rows that each show a title and a
 * record date formatted by TimeCountUtil. Tapping a row opens ActivityNewsContent with that item's
 * content. The adapter keeps the caller's list instead of copying it, so getCount and getItem
 * follow that list, and a caller that changes it should call notifyDataSetChanged. Rows are
 * recycled through the MyViewHolder stored as each view's tag.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ActivityNewsContent;
import com.jalvirel.mtsy.retrofit.bean.BeanNewsMiddle;
import com.jalvirel.mtsy.util.TimeCountUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterBigStarListView extends BaseAdapter {

    public static final int Type_R = 0;
    public static final int Type_P = 1;

    public static final int Type_AP = 2;
    /**
     * The constructor replaces this empty list with the caller's list, which must be non-null
     * because getCount calls size() on it.
     */
    private List<BeanNewsMiddle.DataBean> fragmentHomeListData = new ArrayList<>();
    private Context mContext;

    public AdapterBigStarListView(Context mContext, List<BeanNewsMiddle.DataBean> fragmentHomeListData) {
        this.fragmentHomeListData = fragmentHomeListData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return fragmentHomeListData.size();
    }

    @Override
    public Object getItem(int position) {
        return fragmentHomeListData.get(position);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;

        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            // Only a fresh row inflates the layout and looks up its two TextViews. A recycled
            // convertView already carries its holder in the tag, which the next step reads back in
            // both cases.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_a, null);

            myViewHolder.time = ((TextView) convertView.findViewById(R.id.time));
            myViewHolder.content_textview = ((TextView) convertView.findViewById(R.id.content_textview));
            convertView.setTag(myViewHolder);
        }
        myViewHolder = ((MyViewHolder) convertView.getTag());


        // The empty-string prefix turns a null title into the text "null" rather than passing null
        // to setText.
        myViewHolder.content_textview.setText("" + fragmentHomeListData.get(position).getTitle());
        // The record date is turned into a string the same way before TimeCountUtil.stampToDate
        // formats it.
        myViewHolder.time.setText(TimeCountUtil.stampToDate("" + fragmentHomeListData.get(position).getRecordDate()));
        // Content is captured into a final local when the row is bound, so the listener opens the
        // content of the item this row showed at its last bind. Setting the listener again on each
        // bind keeps recycled rows pointing at their new item.
        final String content = "" + fragmentHomeListData.get(position).getContent();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityNewsContent.class);
                Bundle bundle = new Bundle();
                // ActivityNewsContent receives the text under the key "content" in the extras
                // bundle.
                bundle.putString("content", content);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are inserted or removed ahead of a
        // row.
        return position;
    }


    class MyViewHolder {

        private TextView time;
        private TextView content_textview;

    }
}
