/*
 * Lists MyStockVO entries by stock name. The entry whose id equals currentStockId is coloured
 * nav_color_hover and the rest white0. Taps are reported to the caller's Handler as a Message with
 * what set to -1, carrying the stock's id and name in its data bundle under "stockId" and
 * "stockName". setCurrentStockId changes the highlight and refreshes the list itself. setItems
 * only swaps the list, so the caller must call notifyDataSetChanged after it.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;

import java.util.List;

/**
 * 适配器
 */
public class BourseProductListViewItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyStockVO> items;
    private Context context;
    private Handler mHandler;
    private String currentStockId;

    public BourseProductListViewItemAdapter(Context context, List<MyStockVO> items, String currentStockId, Handler mHandler) {
        this.context = context;
        this.items = items;
        this.mHandler = mHandler;
        this.currentStockId = currentStockId;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<MyStockVO> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null for every position; rows are bound from items directly inside getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyStockVO vo = items.get(position);
        ViewHolder mViewHolder;
        // A recycled view without a holder tag is treated like a fresh one and replaced by a newly
        // inflated row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.bourse_product_listview_item_adapter, null);
            mViewHolder = new ViewHolder();
            mViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            mViewHolder.stock_name = (TextView) convertView.findViewById(R.id.stock_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the row untouched, so a recycled view keeps the name, colour and
        // listener of the stock it showed before.
        if (vo != null) {
            mViewHolder.stock_name.setText(vo.getStockName());
            // Both colours are set on each bind, so a recycled row that once held the current
            // stock does not stay highlighted. A null currentStockId matches no entry, which
            // leaves every name white0.
            if (vo.getStockId().equals(currentStockId)) {
                mViewHolder.stock_name.setTextColor(context.getResources().getColor(R.color.nav_color_hover));
            } else {
                mViewHolder.stock_name.setTextColor(context.getResources().getColor(R.color.white0));
            }
            // A new listener holding this row's id and name replaces the old one, so a recycled
            // row reports the stock it now shows.
            mViewHolder.layout.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getStockName()));
        }
        return convertView;
    }

    // 设置当前选中的股票
    public void setCurrentStockId(String currentStockId) {
        this.currentStockId = currentStockId;
        this.notifyDataSetChanged();
    }


    private class MyClickListener implements View.OnClickListener {

        private String stockId;
        private String stockName;

        public MyClickListener(String stockId, String stockName) {
            this.stockId = stockId;
            this.stockName = stockName;
        }

        @Override
        public void onClick(View v) {
            // getData creates the message's Bundle on first access, so both putString calls write
            // into the same bundle. The receiving Handler tells these taps apart by what == -1.
            Message message = new Message();
            message.what = -1;
            message.getData().putString("stockId", stockId);
            message.getData().putString("stockName", stockName);
            mHandler.sendMessage(message);
        }
    }

    class ViewHolder {

        LinearLayout layout;
        TextView stock_name;
    }
}
