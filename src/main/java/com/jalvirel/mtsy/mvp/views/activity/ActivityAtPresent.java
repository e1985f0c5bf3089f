/*
 * Shows the list of orders currently held in a RecyclerView, and hides the prices from visitors
 * who have not logged in. initView binds the views, shows a login/register prompt when no UserID
 * is stored, turns on the toolbar's up button and starts an asynchronous request. When a response
 * succeeds, the callback installs a vertical layout manager and a PresentAdapter built over the
 * returned data. On any failure it shows a toast instead. The adapter reads the stored UserID
 * again on every bind, so a row shows real open, win and lose prices only while a user is logged
 * in, and otherwise shows the same number of stars.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.Base.BaseYuanDanActivity;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanAtPresentData;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsToast;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityAtPresent extends BaseYuanDanActivity {
    /**
     * These three views are assigned by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.activityAtPresent_recyclerView)
    RecyclerView activityAtPresentRecyclerView;
    @BindView(R.id.activityAtPresent_toolbar)
    Toolbar activityAtPresentToolBar;
    @BindView(R.id.activityAtPresent_qun)
    ImageView activityAtPresentQun;

    /**
     * The layout inflated for this screen must contain all three bound ids, or binding throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_at_present;
    }

    /**
     * No presenter is used here; the data is fetched directly in getAtPresentDatas.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // This must run before any bound field is used below, because the toolbar, list and qun
        // image are assigned only by this call.
        ButterKnife.bind(this);
        //未登录时提示登录或注册
        String userID = String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", ""));
        if (userID.equals("")) {
            // The dialog only offers navigation. The list is still loaded below, with its prices
            // masked by the adapter.
            setDialog();
        }
        setSupportActionBar(activityAtPresentToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow this shows is handled in onOptionsItemSelected, which closes the
            // screen.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        //获取在持单单列表数据
        getAtPresentDatas();
        activityAtPresentQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever target the two banner fields of BaseApplication hold when tapped.
                // This activity never sets those fields.
                UtilsRandomSelect.startString(mContext, BaseApplication.bannerContentActionUrlNative, BaseApplication.bannerContentTitle);
            }
        });
    }

    @Override
    public void addListener() {

    }

    private void getAtPresentDatas() {
        // enqueue sends the request asynchronously and reports back through the callback below, so
        // initView returns without waiting for the list.
        NetTool.getInstence().baseUrl("http://service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(InterfacesRetrofit.class)
                .getPresentData("H5MTSY")
                .enqueue(new Callback<BeanAtPresentData>() {
                    @Override
                    public void onResponse(@NonNull Call<BeanAtPresentData> call, @NonNull Response<BeanAtPresentData> response) {
                        // Retrofit leaves body() null for a non-2xx response. That case and a body
                        // whose isSuccess is false both end in the toast branch.
                        if (response.body() != null && response.body().isSuccess()) {
                            // The layout manager and adapter are installed only on success. After
                            // a failure the RecyclerView has no adapter and shows nothing.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityAtPresent.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            activityAtPresentRecyclerView.setLayoutManager(linearLayoutManager);
                            PresentAdapter presentAdapter = new PresentAdapter(response.body().getData());
                            // A listener has to be set, because every row's onClick calls it
                            // without a null check.
                            presentAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            activityAtPresentRecyclerView.setAdapter(presentAdapter);
                        } else {
                            UtilsToast.startToast(mContext.getApplicationContext(), "获取当前持单列表失败!", 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BeanAtPresentData> call, @NonNull Throwable t) {
                        // Network and conversion errors end up here. The message is the same as
                        // for an unsuccessful response, so the user sees one error either way.
                        UtilsToast.startToast(mContext.getApplicationContext(), "获取当前持单列表失败!", 0, 0);
                    }
                });
    }


    /**
     * Backs the list with the fetched orders. Each row shows product, type, cycle, open time,
     * percent and three prices.
     */
    class PresentAdapter extends RecyclerView.Adapter<PresentAdapter.PresentViewHoler> {
        /**
         * The constructor always replaces this list, so the empty ArrayList only exists until
         * construction finishes.
         */
        private List<BeanAtPresentData.DataBean> beanAtPresentDataList = new ArrayList<>();
        /**
         * Set through setOnItemClickListener; each row's click is forwarded to it.
         */
        private OnItemClickListener onItemClickListener;

        PresentAdapter(List<BeanAtPresentData.DataBean> list) {
            this.beanAtPresentDataList = list;
        }

        @Override
        public PresentViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false gives the row layout params from
            // the RecyclerView, and leaves adding the row to the RecyclerView itself.
            View view = LayoutInflater.from(ActivityAtPresent.this).inflate(R.layout.item_activity_atpresent, parent, false);
            return new PresentViewHoler(view);
        }

        @Override
        public void onBindViewHolder(PresentViewHoler holder, int position) {
            holder.itemAtPresentCycle.setText(beanAtPresentDataList.get(position).getCycle());
            holder.itemAtPresentDealProduct.setText(beanAtPresentDataList.get(position).getDealProduct());
            holder.itemAtPresentDealType.setText(beanAtPresentDataList.get(position).getDealType());
            // The UserID is read again on every bind. After a login, rows bound from then on show
            // real prices, while rows already on screen keep their stars until they are rebound.
            String userID = String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", ""));
            if (userID.equals("")) {
                // Each price is copied into a new StringBuffer, so masking never changes the bean.
                // A price of "1234.5" is shown as six stars.
                holder.itemAtPresentLosePrice.setText(getLengthStars(new StringBuffer(beanAtPresentDataList.get(position).getLosePrice())));
                holder.itemAtPresentWinPrice.setText(getLengthStars(new StringBuffer(beanAtPresentDataList.get(position).getWinPrice())));
                holder.itemAtPresentOpenPrice.setText(getLengthStars(new StringBuffer(beanAtPresentDataList.get(position).getOpenPrice())));
            } else {
                holder.itemAtPresentLosePrice.setText(beanAtPresentDataList.get(position).getLosePrice());
                holder.itemAtPresentWinPrice.setText(beanAtPresentDataList.get(position).getWinPrice());
                holder.itemAtPresentOpenPrice.setText(beanAtPresentDataList.get(position).getOpenPrice());
            }
            holder.itemAtPresentOpenTime.setText(beanAtPresentDataList.get(position).getOpenTime());
            // The percent value gets a sign appended, so 12.5 is shown as "12.5%".
            holder.itemAtPresentPercent.setText(beanAtPresentDataList.get(position).getPercent() + "%");
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list that came from the response.
            return beanAtPresentDataList.size();
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        class PresentViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.item_atPresent_DealProduct)
            TextView itemAtPresentDealProduct;
            @BindView(R.id.item_atPresent_DealType)
            TextView itemAtPresentDealType;
            @BindView(R.id.item_atPresent_Cycle)
            TextView itemAtPresentCycle;
            @BindView(R.id.item_atPresent_OpenTime)
            TextView itemAtPresentOpenTime;
            @BindView(R.id.textView4)
            TextView textView4;
            @BindView(R.id.item_atPresent_OpenPrice)
            TextView itemAtPresentOpenPrice;
            @BindView(R.id.item_atPresent_WinPrice)
            TextView itemAtPresentWinPrice;
            @BindView(R.id.textView2)
            TextView textView2;
            @BindView(R.id.item_atPresent_Percent)
            TextView itemAtPresentPercent;
            @BindView(R.id.textView3)
            TextView textView3;
            @BindView(R.id.item_atPresent_LosePrice)
            TextView itemAtPresentLosePrice;

            PresentViewHoler(@NonNull View itemView) {
                super(itemView);
                // Fills the row fields before onBindViewHolder can reach them.
                ButterKnife.bind(this, itemView);
                // The whole row is the click target, and the holder itself receives the click.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                // changing, and that value is passed on unchanged.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Receives row taps, with the clicked view and its adapter position.
     */
    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here. Every item, including this one, still goes
        // on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            // Asks for fade animations for leaving this screen.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setDialog() {
        // Shown from initView when no UserID is stored. Neither button finishes this activity, so
        // coming back from the register or login screen returns here, and the dialog closes when
        // either button is pressed.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("温馨提示 ：")
                .setMessage("您需要登录之后才能设置预警哦")
                .setNegativeButton("注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActivityAtPresent.this, ActivityRegisterAccount.class);
                        Bundle bundle = new Bundle();
                        // Each target screen gets its own extras key, "origin" for register and
                        // "login" for login.
                        bundle.putString("origin", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActivityAtPresent.this, ActivityLoginAccount.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("login", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
        alertDialog.create().show();
    }

    //将每个字符替换为 '*'
    private String getLengthStars(StringBuffer price) {
        // The length stays the same, so a masked price keeps the width of the real one, and an
        // empty price stays empty.
        for (int i = 0; i < price.length(); i++) {
            price.setCharAt(i, '*');
        }
        return String.valueOf(price);
    }
}
