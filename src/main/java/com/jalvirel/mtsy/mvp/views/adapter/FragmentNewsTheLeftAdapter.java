/*
 * Shows a list of BeanNewsLeft.DataBean entries as simple two-line rows of time and content, with
 * a tagged holder so that recycled rows skip view lookups. getCount treats a null list as empty.
 * getView reads the entry at the position each time it binds a row.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanNewsLeft;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewsTheLeftAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty initial list is cleared and then replaced by the caller's list in the constructor,
     * so the adapter always reads the list it was given, which may be null.
     */
    private List<BeanNewsLeft.DataBean> datasFragmentNewsTheLeft=new ArrayList<>();

    public FragmentNewsTheLeftAdapter(Context mContext, List<BeanNewsLeft.DataBean> datasFragmentNewsTheLeft) {
        this.datasFragmentNewsTheLeft.clear();
        this.mContext = mContext;
        this.datasFragmentNewsTheLeft=datasFragmentNewsTheLeft;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a row in that case.
        return datasFragmentNewsTheLeft == null ? 0 : datasFragmentNewsTheLeft.size();
    }

    @Override
    public Object getItem(int i) {
        return datasFragmentNewsTheLeft.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        // Unlike the item adapter, this only checks for a null view, so any recycled view is
        // assumed to carry a MyViewHolder tag.
        if (view == null) {
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_news_left_item_adapter, null);
            myViewHolder.time = (TextView) view.findViewById(R.id.time);
            myViewHolder.content_textview = (TextView) view.findViewById(R.id.content_textview);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        // Concatenating with "" turns any value into text, so a null value shows as the text null
        // rather than throwing.
        myViewHolder.content_textview.setText(datasFragmentNewsTheLeft.get(i).getDe() + "");
        // getDt() must be non-null. Every 'T' in it, such as the one between date and time in an
        // ISO-style timestamp, is shown as a space.
        myViewHolder.time.setText(datasFragmentNewsTheLeft.get(i).getDt().replace("T", " "));
        return view;
    }

    class MyViewHolder {
        TextView content_textview;
        TextView time;
    }
}
