/*
 * Shows a list of StockVO quotes as a grid of rows with up to three stock tiles each, plus an add
 * tile that leads to login or to MyStockActivity. getView maps row i to items 3i to 3i+2. For each
 * tile it fills in name, sell price, margin and bracketed percent, and colours the tile red when
 * the percent is above zero and green otherwise. When the sell price text differs from the
 * previous one, it calls startAnimator to flash that tile's background, and the shared Handler
 * hides the flash later. Tapping a stock tile opens ChartActivity for that stock.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.mvp.views.activity.MyStockActivity;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.UtilsToast;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class TabLayoutGridItemAdapter extends BaseAdapter {

    private Context context;
    private List<StockVO> items;
    private LayoutInflater inflater;
    /**
     * One animation instance is loaded in the constructor and started on every flashing
     * background, so all flashes in the grid share the same animation object and timing.
     */
    Animation mAnimation = null;//闪
    /**
     * Created without a looper argument, so it binds to the looper of the thread that builds the
     * adapter; startAnimator posts its delayed hides to it.
     */
    Handler mHandler = new Handler();

    public TabLayoutGridItemAdapter(Context context, List<StockVO> items) {
        this.context = context;
        this.items = items;
        //加载闪动的动态效果
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.qa_disappear);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the grid redraws with the new list after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setItems(List<StockVO> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One row per three items plus one extra, so a full last row is followed by a row holding
        // only the add tile: 6 items give 3 rows, 5 items give 2 rows, an empty list gives 1 row
        // with just the add tile, and a null list gives none.
        return (items != null) ? (items.size() / 3 + 1) : 0;
    }

    @Override
    public Object getItem(int i) {
        // getView reads rows straight from items by index, so no row object is returned here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View rowView;
        ViewHolder holder = null;
        // A recycled row carries its ViewHolder in the tag, so child lookups and tile sizing
        // happen only when a row is inflated.
        if (view != null && view.getTag() != null) {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        } else {
            // Three tiles share the device width minus four 10dp gaps (a left margin on each tile
            // plus the third tile's right margin); e.g. with DEVICE_WIDTH 1080 and 10dp at 30px,
            // each tile is (1080 - 120) / 3 = 320px wide and 320 - 20 = 300px tall.
            int layout_width = (Constants.DEVICE_WIDTH - CommonUtils.dip2px(context, 10) * 4) / 3;
            int layout_height = layout_width - 20;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout_width, layout_height);
            params.leftMargin = CommonUtils.dip2px(context, 10);
            params.topMargin = CommonUtils.dip2px(context, 10);
            params.bottomMargin = CommonUtils.dip2px(context, 2);

            // Same size as params but with a right margin as well, for the rightmost tile and for
            // the add tile that can take its place.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(layout_width, layout_height);
            params3.leftMargin = params3.rightMargin = CommonUtils.dip2px(context, 10);
            params3.topMargin = CommonUtils.dip2px(context, 10);
            params3.bottomMargin = CommonUtils.dip2px(context, 2);
            rowView = inflater.inflate(R.layout.tablayout_gridview_item_adapter, null);
            holder = new ViewHolder();

            holder.layout = (LinearLayout) rowView.findViewById(R.id.layout);
            holder.layout2 = (LinearLayout) rowView.findViewById(R.id.layout2);
            holder.layout3 = (LinearLayout) rowView.findViewById(R.id.layout3);
            holder.bglayout = rowView.findViewById(R.id.bglayout);
            holder.bglayout2 = rowView.findViewById(R.id.bglayout2);
            holder.bglayout3 = rowView.findViewById(R.id.bglayout3);

            holder.layout.setLayoutParams(params);
            holder.layout2.setLayoutParams(params);
            holder.layout3.setLayoutParams(params3);

            holder.name = (TextView) rowView.findViewById(R.id.name);
            holder.name2 = (TextView) rowView.findViewById(R.id.name2);
            holder.name3 = (TextView) rowView.findViewById(R.id.name3);

            holder.sell = (TextView) rowView.findViewById(R.id.sell);
            holder.sell2 = (TextView) rowView.findViewById(R.id.sell2);
            holder.sell3 = (TextView) rowView.findViewById(R.id.sell3);

            holder.margin = (TextView) rowView.findViewById(R.id.margin);
            holder.margin2 = (TextView) rowView.findViewById(R.id.margin2);
            holder.margin3 = (TextView) rowView.findViewById(R.id.margin3);

            holder.mp = (TextView) rowView.findViewById(R.id.mp);
            holder.mp2 = (TextView) rowView.findViewById(R.id.mp2);
            holder.mp3 = (TextView) rowView.findViewById(R.id.mp3);

            holder.stateImg = (ImageView) rowView.findViewById(R.id.stateImg);
            holder.stateImg2 = (ImageView) rowView.findViewById(R.id.stateImg2);
            holder.stateImg3 = (ImageView) rowView.findViewById(R.id.stateImg3);

            //添加按钮
            holder.add_layout = (LinearLayout) rowView.findViewById(R.id.add_layout);
            holder.addnew_btn = (ImageView) rowView.findViewById(R.id.addnew_btn);
            // Giving the add tile the third tile's sizing lets it sit in the rightmost slot when
            // that slot is empty.
            holder.add_layout.setLayoutParams(params3);
            rowView.setTag(holder);
        }
        // Row i covers items 3i, 3i+1 and 3i+2; e.g. row 1 shows items 3, 4 and 5.
        int index = i * 3;
        // Starts true so that any row whose third slot is empty shows the add tile.
        boolean showAdd = true;
        boolean hasEmptySlot;
        // On the extra row that getCount adds after a full last row, this index is past the list
        // and the first tile is hidden.
        if (index < items.size()) {
            final StockVO vo = items.get(index);
            //每个点击的Item
            holder.name.setText(vo.getName());
            //当名称字数超过4个时，字体大小变小
            if (vo.getName().length() > 4) {
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            holder.sell.setText(vo.getSellPrice());
            holder.margin.setText(vo.getMargin());
            holder.mp.setText("[" + vo.getMarginPercent() + "%]");
            // marginPercent must parse as a float, or getView throws NumberFormatException; a
            // value of exactly zero falls into the green branch.
            if (Float.parseFloat(vo.getMarginPercent()) > 0) {
                holder.sell.setTextColor(context.getResources().getColor(R.color.red));
                holder.margin.setTextColor(context.getResources().getColor(R.color.red));
                holder.mp.setTextColor(context.getResources().getColor(R.color.red));
                holder.stateImg.setBackgroundResource(R.mipmap.red_arrow);
                // A null previous price also counts as different under equalsIgnoreCase, so the
                // tile flashes then too.
                if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                    //闪动的效果
                    startAnimator(holder.bglayout, true);
                }
            } else {
                holder.sell.setTextColor(context.getResources().getColor(R.color.green));
                holder.margin.setTextColor(context.getResources().getColor(R.color.green));
                holder.mp.setTextColor(context.getResources().getColor(R.color.green));
                holder.stateImg.setBackgroundResource(R.mipmap.green_arrow);
                if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                    //闪动的效果
                    startAnimator(holder.bglayout, false);
                }
            }
            holder.layout.setVisibility(View.VISIBLE);
            // A fresh listener is bound on every call, so a recycled tile opens the chart of the
            // stock it shows now and not the one it showed before.
            holder.layout.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            hasEmptySlot = false;
        } else {
            holder.layout.setVisibility(View.GONE);
            hasEmptySlot = true;
        }
        // Second slot is filled only when item 3i+1 exists; e.g. a row with index 3 needs at least
        // 5 items.
        if ((index + 1) < items.size()) {
            final StockVO vo = items.get(index + 1);
            if (vo != null) {
                //每个Item
                holder.name2.setText(vo.getName());
                //当名称字数超过4个时，字体大小变小
                if (vo.getName().length() > 4) {
                    holder.name2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    holder.name2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                holder.sell2.setText(vo.getSellPrice());
                holder.margin2.setText(vo.getMargin());
                holder.mp2.setText("[" + vo.getMarginPercent() + "%]");
                if (Float.parseFloat(vo.getMarginPercent()) > 0) {
                    holder.sell2.setTextColor(context.getResources().getColor(R.color.red));
                    holder.margin2.setTextColor(context.getResources().getColor(R.color.red));
                    holder.mp2.setTextColor(context.getResources().getColor(R.color.red));
                    holder.stateImg2.setBackgroundResource(R.mipmap.red_arrow);
                    if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                        //闪动的效果
                        startAnimator(holder.bglayout2, true);
                    }
                } else {
                    holder.sell2.setTextColor(context.getResources().getColor(R.color.green));
                    holder.margin2.setTextColor(context.getResources().getColor(R.color.green));
                    holder.mp2.setTextColor(context.getResources().getColor(R.color.green));
                    holder.stateImg2.setBackgroundResource(R.mipmap.green_arrow);
                    if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                        //闪动的效果
                        startAnimator(holder.bglayout2, false);
                    }
                }
            }
            holder.layout2.setVisibility(View.VISIBLE);
            holder.layout2.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            // Turned back on below when showAdd stays true.
            holder.addnew_btn.setVisibility(View.GONE);
        } else {
            holder.layout2.setVisibility(View.GONE);
            hasEmptySlot = true;
        }
        // Third slot is item 3i+2; when it exists, slots one and two were filled too.
        if ((index + 2) < items.size()) {
            final StockVO vo = items.get(index + 2);
            if (vo != null) {
                //每个Item
                holder.name3.setText(vo.getName());
                //当名称字数超过4个时，字体大小变小
                if (vo.getName().length() > 4) {
                    holder.name3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    holder.name3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                holder.sell3.setText(vo.getSellPrice());
                holder.margin3.setText(vo.getMargin());
                holder.mp3.setText("[" + vo.getMarginPercent() + "%]");
                if (Float.parseFloat(vo.getMarginPercent()) > 0) {
                    holder.sell3.setTextColor(context.getResources().getColor(R.color.red));
                    holder.margin3.setTextColor(context.getResources().getColor(R.color.red));
                    holder.mp3.setTextColor(context.getResources().getColor(R.color.red));
                    holder.stateImg3.setBackgroundResource(R.mipmap.red_arrow);
                    if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                        //闪动的效果
                        startAnimator(holder.bglayout3, true);
                    }
                } else {
                    holder.sell3.setTextColor(context.getResources().getColor(R.color.green));
                    holder.margin3.setTextColor(context.getResources().getColor(R.color.green));
                    holder.mp3.setTextColor(context.getResources().getColor(R.color.green));
                    holder.stateImg3.setBackgroundResource(R.mipmap.green_arrow);
                    if (!vo.getSellPrice().equalsIgnoreCase(vo.getPreviousSellPrice())) {
                        //闪动的效果
                        startAnimator(holder.bglayout3, false);
                    }
                }
            }
            holder.layout3.setVisibility(View.VISIBLE);
            holder.layout3.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            holder.addnew_btn.setVisibility(View.GONE);
            // When the third slot is filled, the add tile is shown only if an earlier slot was
            // empty; on full rows it is hidden below.
            showAdd = hasEmptySlot;
        } else {
            // With the third slot empty, showAdd stays true and the add tile fills this place;
            // e.g. 5 items make row 1 show items 3 and 4 plus the add tile.
            holder.layout3.setVisibility(View.GONE);
        }

        // the add button is shown while the row still has a free slot
        if (showAdd) {
            holder.add_layout.setVisibility(View.VISIBLE);
            holder.addnew_btn.setVisibility(View.VISIBLE);
            holder.add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state comes from the ACCOUNT entry in this private preferences file;
                    // an absent or empty value sends the user to the login screen with a toast.
                    SharedPreferences sp = context.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
                    if (sp.getString("ACCOUNT", "").equals("")) {
                        UtilsToast.startToast(context, "您必须登录才能使用添加自选!", 0, 0);
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityLoginAccount.class);
                        Bundle bundle = new Bundle();
                        // Tells the login screen which screen sent the user there.
                        bundle.putString("login", "TabLayoutGridItemAdapter");
                        intent.putExtras(bundle);
                        // The context given to the constructor must be an Activity, because it is
                        // cast right after this call to set the zoom transition.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, MyStockActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                }
            });
        } else {
            holder.add_layout.setVisibility(View.GONE);
        }

        return rowView;
    }

    //渐变效果
    private void startAnimator(final View view, boolean isRed) {
        if (isRed) {
            // Tints the flash view to match the tile's colour, shows it and starts the shared
            // animation. The view is hidden again 1.5s later by the callback posted below.
            view.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mAnimation);
        // The highlight is hidden after 1.5s. The view is the callback's token, so a new flash
        // drops the hide still pending for the same view and is not cut short by it.
        mHandler.removeCallbacksAndMessages(view);
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, view, SystemClock.uptimeMillis() + 1500);
    }

    /**
     * Caches each tile's views, with no suffix for the first slot and suffixes 2 and 3 for the
     * others, plus the add tile and each tile's flash background.
     */
    class ViewHolder {
        LinearLayout layout;
        LinearLayout layout2;
        LinearLayout layout3;
        TextView name;
        TextView name2;
        TextView name3;
        TextView sell;
        TextView sell2;
        TextView sell3;
        TextView margin;
        TextView margin2;
        TextView margin3;
        TextView mp;
        TextView mp2;
        TextView mp3;
        ImageView stateImg;
        ImageView stateImg2;
        ImageView stateImg3;

        LinearLayout add_layout;
        ImageView addnew_btn;
        View bglayout;
        View bglayout2;
        View bglayout3;
    }

    /**
     * Captures the stock id and name at bind time and opens ChartActivity with them as the stockId
     * and stockName extras, using the default transition.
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
        }
    }
}
