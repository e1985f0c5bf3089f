/*
 * Fills list rows for market quotes from BeanOptionalNew.DataBean items: each row shows name,
 * close price, volume and the percent change from last close, coloured red for a rise or no change
 * and green for a fall. Tapping a row opens ActivityKLine for that item's month and name2 when a
 * UserID is stored in SharedPreferences, or sends the user to login otherwise. startAnimator
 * flashes a view red or green with the qa_disappear animation and hides it two seconds later, and
 * MyClickListener opens ChartActivity for a stock id and name with a zoom transition.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ActivityKLine;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.retrofit.bean.BeanOptionalNew;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsToast;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewBaseAdapter extends BaseAdapter {
    private Context context;
    private List<BeanOptionalNew.DataBean> listDatas = null;
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and shared by every startAnimator call.
     */
    Animation mAnimation = null;
    /**
     * Bound to the thread that creates the adapter; startAnimator posts its delayed hide through
     * it.
     */
    Handler mHandler = new Handler();

    public OptionalNewBaseAdapter(Context context, List<BeanOptionalNew.DataBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.qa_disappear);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must notify for the
     * ListView to redraw.
     */
    public void setItems(ArrayList<BeanOptionalNew.DataBean> datas) {
        listDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return listDatas != null ? listDatas.size() : 0;
    }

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
        ViewHolder holder = null;
        // Reuses the holder only when the recycled row carries one as its tag; otherwise a fresh
        // row is inflated and its views looked up.
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.tablayout_listview_item_adapter, null);
            holder = new ViewHolder();
            cardView = (CardView) convertView.findViewById(R.id.cardView);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.mp_layout = (LinearLayout) convertView.findViewById(R.id.mp_layout);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.close = (TextView) convertView.findViewById(R.id.close);
            holder.mp = (TextView) convertView.findViewById(R.id.mp);
            holder.vol = (TextView) convertView.findViewById(R.id.vol);
        }
        // Rows past the end of the list are returned unfilled.
        if(position<listDatas.size()){
            final BeanOptionalNew.DataBean mDataBean = listDatas.get(position);
            if(mDataBean!=null){
                holder.name.setText(mDataBean.getName2().trim());
                holder.name2.setText(mDataBean.getName2().trim());
                holder.close.setText(mDataBean.getClose().trim());
                // Percent change from last close, e.g. close 105 and last close 100 give
                // (105-100)/100*100 = 5.0; a last close of 0 yields an infinite or NaN value, and
                // a non-numeric string makes parseFloat throw NumberFormatException.
                float changePercent =   (Float.parseFloat(mDataBean.getClose().trim())-Float.parseFloat(mDataBean.getLastClose().trim()))/Float.parseFloat(mDataBean.getLastClose().trim())*100;
                // Same difference without the factor of 100, used only to pick the colour, so 105
                // against 100 gives 0.05.
                float changeRatio = (Float.parseFloat(mDataBean.getClose().trim())-Float.parseFloat(mDataBean.getLastClose().trim()))/Float.parseFloat(mDataBean.getLastClose().trim());
                // A zero change counts as a rise and is shown in red.
                if(changeRatio>=0){
                    holder.mp.setTextColor(context.getResources().getColor(R.color.red));
                    // Rounded to two decimals, for example 5.0 becomes "5.00%" and 12.345 "12.35%".
                    holder.mp.setText(String.format("%.2f", changePercent)+"%");
                }else{
                    holder.mp.setTextColor(context.getResources().getColor(R.color.green));
                    // The same for a fall, for example -1.234 becomes "-1.23%".
                    holder.mp.setText(String.format("%.2f", changePercent)+"%");
                }
                // Only a tradable value of exactly 1 shows name2; any other value hides it and
                // shows the unTradable label instead.
                if(mDataBean.getTradable() == 1) {
                    convertView.findViewById(R.id.name2).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.unTradable).setVisibility(View.GONE);
                }else{
                    convertView.findViewById(R.id.name2).setVisibility(View.GONE);
                    convertView.findViewById(R.id.unTradable).setVisibility(View.VISIBLE);
                }
                holder.vol.setText(mDataBean.getVol().trim());
                // A new listener is set on each bind, capturing this row's item so a recycled row
                // opens the item it now shows.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The default "" from getParam means no user is stored, which is treated
                        // as logged out.
                        String UserID = String.valueOf(SharedPreferencesUtils.getParam(context, "UserID", ""));
                        if (UserID.equals("")) {
                            UtilsToast.startToast(context,"您需要登录之后才能查看实时行情报价", 0, 0);
                            Intent intent = new Intent(context, ActivityLoginAccount.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("login", "");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            // ActivityKLine receives the trimmed month and name2 as extras.
                            intent.putExtra("month", mDataBean.getMonth().trim());
                            intent.putExtra("name2", mDataBean.getName2().trim());
                            intent.setClass(context, ActivityKLine.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Opens ChartActivity with stockId and stockName extras; the context must be an Activity
     * because onClick casts it to set the zoom transition, otherwise a ClassCastException is
     * thrown.
     */
    private class MyClickListener implements View.OnClickListener {
        private String stockId;
        private String stockName;


        public MyClickListener(String stockId,String stockName) {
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

    private CardView cardView;
    class ViewHolder {
        LinearLayout layout;
        LinearLayout mp_layout;
        TextView name;
        TextView name2;
        TextView close;
        TextView mp;
        TextView vol;

    }

    /**
     * Colours the view red when isUp and green otherwise, shows it and plays the shared animation,
     * then hides it after 2000 ms via mHandler; the posted Runnable keeps a reference to the view
     * until then.
     */
    private void startAnimator(final View view, boolean isUp) {
        if (isUp) {
            view.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mAnimation);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
