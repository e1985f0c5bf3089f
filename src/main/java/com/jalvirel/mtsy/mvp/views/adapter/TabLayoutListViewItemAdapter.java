/*
 * Shows one StockVO quote per row with name, buy and sell prices, margin and margin percent,
 * colouring them red when the percent is above zero and green otherwise. getView binds row i to
 * items.get(i) and shrinks long texts. When the sell price differs from the previous one, it calls
 * startAnimator to flash a background, which the shared Handler hides 2s later. Tapping a row
 * opens ChartActivity for that stock.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;

import java.util.List;

public class TabLayoutListViewItemAdapter extends BaseAdapter {

    private Context context;
    private List<StockVO> items;
    private LayoutInflater inflater;
    Animation mAnimation = null;//闪
    /**
     * Bound to the looper of the thread that creates the adapter; it runs the delayed hides posted
     * by startAnimator.
     */
    Handler mHandler = new Handler();
    /**
     * Overwritten on every inflate, so it holds the card of whichever row was inflated last rather
     * than one per row.
     */
    private CardView cardView;

    public TabLayoutListViewItemAdapter(Context context, List<StockVO> items) {
        this.context = context;
        this.items = items;
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.qa_disappear);
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<StockVO> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One row per item; a null list gives zero rows.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        View rowView;
        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in the tag, so its views are looked up only once.
        if (view != null && view.getTag() != null) {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        } else {

            rowView = inflater.inflate(R.layout.tablayout_listview_item_adapter, null);
            holder = new ViewHolder();

            cardView = (CardView) rowView.findViewById(R.id.cardView);
            holder.layout = (LinearLayout) rowView.findViewById(R.id.layout);
            holder.mp_layout = (LinearLayout) rowView.findViewById(R.id.mp_layout);

            holder.name = (TextView) rowView.findViewById(R.id.name);
            holder.buy = (TextView) rowView.findViewById(R.id.buy);
            holder.sell = (TextView) rowView.findViewById(R.id.sell);
            holder.margin = (TextView) rowView.findViewById(R.id.margin);
            holder.mp = (TextView) rowView.findViewById(R.id.mp);

            //闪的背景
            holder.bglayout = rowView.findViewById(R.id.bglayouttest);
            rowView.setTag(holder);

        }
        // If the item is null, the recycled row keeps whatever it showed before.
        if (i < items.size()) {
            final StockVO vo = items.get(i);
            if (vo != null) {
                holder.name.setText(vo.getName());

                holder.sell.setText(vo.getSellPrice());
                holder.buy.setText(vo.getBuyPrice());

                // Sizes are chosen from the text just set: names over 5 characters, and prices
                // over 7 characters such as 12345.678, drop from 16sp to 14sp.
                if (holder.name.getText().toString().length() > 5) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                if (holder.sell.getText().toString().length() > 7) {
                    holder.sell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    holder.sell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                if (holder.buy.getText().toString().length() > 7) {
                    holder.buy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    holder.buy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                holder.margin.setText(vo.getMargin());
                // The percent is shown without brackets and gets a red or green oval background
                // rather than a coloured text.
                holder.mp.setText(vo.getMarginPercent() + "%");
                // marginPercent must parse as a float; exactly zero takes the green branch.
                if (Float.parseFloat(vo.getMarginPercent()) > 0) {
                    holder.margin.setTextColor(context.getResources().getColor(R.color.red));
                    holder.mp.setBackgroundResource(R.drawable.btn_oval_gradient_red);
                    // A null previous price also counts as different, so the row flashes then too.
                    if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                        //闪动的效果
                        startAnimator(holder.bglayout, true);
                    }
                } else {
                    holder.margin.setTextColor(context.getResources().getColor(R.color.green));
                    holder.mp.setBackgroundResource(R.drawable.btn_oval_gradient_green);
                    if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                        //闪动的效果
                        startAnimator(holder.bglayout, false);
                    }
                }
                // Rebound on every call so that a recycled row opens the stock it now shows.
                holder.layout.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            }
        }
        return rowView;
    }

    //渐变效果
    private void startAnimator(final View view, boolean isRed) {
        // Tints the shared flash view, shows it and starts the one shared animation.
        if (isRed) {
            view.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mAnimation);
        // The flash view is hidden after 2s, longer than the grid's 1.5s. The view is the
        // callback's token, so a new flash drops the hide still pending for the same view.
        mHandler.removeCallbacksAndMessages(view);
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, view, SystemClock.uptimeMillis() + 2000);
    }

    /**
     * Caches one row's views; bglayout is the flash background.
     */
    class ViewHolder {
        LinearLayout layout;
        LinearLayout mp_layout;
        TextView name;
        TextView buy;
        TextView sell;
        TextView margin;
        TextView mp;
        View bglayout;
    }

    /**
     * Same chart launch as the grid's listener, but it also applies the zoom transition, so the
     * context must be an Activity.
     */
    private class MyClickListener implements View.OnClickListener {
        private String stockId;
        private String stockName;

        public MyClickListener(String stockId, String stockName) {
            this.stockId = stockId;
            this.stockName = stockName;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("stockId", stockId);
            intent.putExtra("stockName", stockName);
            intent.setClass(context, ChartActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }


}
