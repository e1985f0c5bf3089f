/*
 * Shows a screen with a list of records fetched from a remote service, and masks most figures when
 * no UserID is stored. initView binds the views, offers a login or register dialog to users with
 * no UserID, sets up the toolbar, starts the request and wires the image view's click. When the
 * reply succeeds, the callback builds LookBackAdapter over the returned list, together with a
 * click listener that reads that data by row position to pick which teacher screen to open. The
 * adapter checks the stored UserID again each time it binds a row.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.annotation.SuppressLint;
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
import com.jalvirel.mtsy.retrofit.bean.BeanLookBack;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsToast;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityLookBack extends BaseYuanDanActivity {
    @BindView(R.id.activityLookBack_recyclerView)
    RecyclerView activityLookBackRecyclerView;
    @BindView(R.id.activityLookBack_toolbar)
    Toolbar activityLookBackToolBar;
    @BindView(R.id.activityLookBack_Qun)
    ImageView activityLookBackQun;

    /**
     * Nothing is added here; the click handlers are set in initView, in the request callback and
     * in each row holder.
     */
    @Override
    public void addListener() {
    }

    @Override
    public void initView() {
        // Must run first, because it fills the three @BindView fields through
        // ActivityLookBack_ViewBinding; the toolbar, list and image view are null until then.
        ButterKnife.bind(this);
        // The dialog only offers navigation, so whichever button is chosen, this screen still
        // loads and shows the list.
        if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
            setDialog();
        }
        setSupportActionBar(activityLookBackToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enables the up arrow, whose android.R.id.home click onOptionsItemSelected turns into
            // finish().
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The request is asynchronous, so the list stays empty until the callback sets its
        // adapter.
        getLookBackDatas();
        activityLookBackQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the values held statically on BaseApplication at click time, so the
                // result depends on what those fields hold when tapped.
                UtilsRandomSelect.startString(mContext, BaseApplication.bannerContentActionUrlNative, BaseApplication.bannerContentTitle);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_back;
    }

    /**
     * Each call builds a fresh Retrofit client from NetTool's builder, with the Gson converter
     * decoding the reply body into BeanLookBack.
     */
    private void getLookBackDatas() {
        InterfacesRetrofit interfacesLookBackRetrofit = NetTool.getInstence()
                .baseUrl("http://service.example")//主地址
                .addConverterFactory(GsonConverterFactory.create())//Gson转换器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//RxJava支持
                .build()
                .create(InterfacesRetrofit.class);
        Call<BeanLookBack> call = interfacesLookBackRetrofit.getLookBackData("H5MTSY");
        // On Android, Retrofit delivers these callbacks on the main thread, which is why they
        // touch views and show toasts directly.
        call.enqueue(new retrofit2.Callback<BeanLookBack>() {
            @Override
            public void onResponse(@NonNull Call<BeanLookBack> call, @NonNull final Response<BeanLookBack> response) {
                // A null body (Retrofit gives one for a non-2xx reply) and a body whose success
                // flag is false both fall through to the same failure toast.
                if (response.body() != null && response.body().isSuccess()) {
                    // The layout manager is set before the adapter, so the RecyclerView can lay
                    // rows out as soon as it has data.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityLookBack.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    activityLookBackRecyclerView.setLayoutManager(linearLayoutManager);
                    // The adapter shows the list passed here, while the click listener below reads
                    // response.body().getData() by adapter position; the two must line up row for
                    // row.
                    final LookBackAdapter lookBackAdapter = new LookBackAdapter(response.body().getData());
                    lookBackAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void OnItemListener(View view, int position) {
                            // Maps the row's getAdmin() name to a teacher title and id. A name
                            // that matches no case opens the same teacher as the first case, so
                            // every row click opens some teacher screen.
                            switch (response.body().getData().get(position).getAdmin()) {
                                case "松风分析师":
                                    startTeacherActivity(view, "松风分析师", "20594a54-6406-4465-8e2d-94f79eb39bf2");
                                    break;
                                case "明川分析师":
                                    startTeacherActivity(view, "明川分析师", "ce34631f-a3ca-443c-a6b3-1843c74f79f9");
                                    break;
                                case "秋岚分析师":
                                    startTeacherActivity(view, "秋岚分析师", "861e3bd9-c617-4467-860e-a42bd0c09583");
                                    break;
                                case "北辰分析师":
                                    startTeacherActivity(view, "北辰分析师", "1c84729a-25da-4a53-af4e-7c0f5bbc63fe");
                                    break;
                                default:
                                    startTeacherActivity(view, "松风分析师", "20594a54-6406-4465-8e2d-94f79eb39bf2");
                                    break;
                            }
                        }
                    });
                    activityLookBackRecyclerView.setAdapter(lookBackAdapter);
                } else {
                    UtilsToast.startToast(ActivityLookBack.this, "获取战绩回顾列表失败", 0, 0);
                }
            }

            // A network failure shows the same toast as an unsuccessful reply.
            @Override
            public void onFailure(@NonNull Call<BeanLookBack> call, @NonNull Throwable t) {
                UtilsToast.startToast(ActivityLookBack.this, "获取战绩回顾列表失败", 0, 0);
            }
        });
    }

    /*启动老师详情*/
    public void startTeacherActivity(View view, String Title, String insID) {
        // The id and title are passed under the extra keys "insID" and "Title", and the screen is
        // started from mContext, not from the clicked view.
        Intent intent = new Intent(mContext, ActivityTeacher.class);
        Bundle bundle = new Bundle();
        bundle.putString("insID", insID);
        bundle.putString("Title", Title);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; every item, home included, is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each record of one list into a row. The empty ArrayList initializer is always replaced
     * by the constructor argument, and getItemCount reports that list's size.
     */
    class LookBackAdapter extends RecyclerView.Adapter<LookBackAdapter.LookBackHoler> {
        private OnItemClickListener mOnItemClickListener;
        private List<BeanLookBack.DataBean> beanLookBackDataList = new ArrayList<>();

        LookBackAdapter(List<BeanLookBack.DataBean> beanLookBackData) {
            this.beanLookBackDataList = beanLookBackData;
        }

        @Override
        public LookBackHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent without attaching it lets the RecyclerView attach the row
            // itself while still applying the parent's layout params.
            View view = LayoutInflater.from(ActivityLookBack.this).inflate(R.layout.item_activity_lookback, parent, false);
            return new LookBackHoler(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(LookBackHoler holer, int position) {
            // The check is read on every bind, not cached, so masking follows the UserID stored at
            // bind time. Product, type, cycle and admin stay readable in both branches, and the
            // earn field always shows the same fixed label.
            if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                holer.itemLookbackDealProduct.setText(beanLookBackDataList.get(position).getDealProduct());
                holer.itemLookbackDealType.setText(beanLookBackDataList.get(position).getDealType());
                holer.itemLookbackCycle.setText(beanLookBackDataList.get(position).getCycle());
                holer.itemLookbackEarn.setText("获利");
                holer.itemLookbackAdmin.setText(beanLookBackDataList.get(position).getAdmin());
                // Masked values keep their length: an open price of "1234.5" becomes "******", so
                // only its character count shows.
                holer.itemLookbackOpenTime.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getOpenTime())));
                holer.itemLookbackOpenPrice.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getOpenPrice())));

                holer.itemLookbackWinPrice.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getWinPrice())));
                // The % sign is appended before masking, so a percent of 12 shows as "***" and not
                // with a trailing %.
                holer.itemLookbackPercent.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getPercent() + "%")));
                holer.itemLookbackLosePrice.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getLosePrice())));

                holer.itemLookbackSoldPrice.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getSoldPrice())));
                holer.itemLookbackEarnPoint.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getEarnPoint())));
                holer.itemLookbackSoldTime.setText(getLengthStars(new StringBuffer(beanLookBackDataList.get(position).getSoldTime())));
            } else {
                holer.itemLookbackDealProduct.setText(beanLookBackDataList.get(position).getDealProduct());
                holer.itemLookbackDealType.setText(beanLookBackDataList.get(position).getDealType());
                holer.itemLookbackCycle.setText(beanLookBackDataList.get(position).getCycle());
                holer.itemLookbackEarn.setText("获利");
                holer.itemLookbackOpenTime.setText(beanLookBackDataList.get(position).getOpenTime());
                holer.itemLookbackOpenPrice.setText(beanLookBackDataList.get(position).getOpenPrice());

                holer.itemLookbackWinPrice.setText(beanLookBackDataList.get(position).getWinPrice());
                // Unmasked, the same percent of 12 shows as "12%".
                holer.itemLookbackPercent.setText(beanLookBackDataList.get(position).getPercent() + "%");
                holer.itemLookbackLosePrice.setText(beanLookBackDataList.get(position).getLosePrice());

                holer.itemLookbackSoldPrice.setText(beanLookBackDataList.get(position).getSoldPrice());
                holer.itemLookbackEarnPoint.setText(beanLookBackDataList.get(position).getEarnPoint());
                holer.itemLookbackSoldTime.setText(beanLookBackDataList.get(position).getSoldTime());
                holer.itemLookbackAdmin.setText(beanLookBackDataList.get(position).getAdmin());
            }
        }

        @Override
        public int getItemCount() {
            return this.beanLookBackDataList.size();
        }

        /**
         * Must be set before a row can be clicked, because LookBackHoler.onClick calls this
         * listener directly.
         */
        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * Holds one row's views, filled in by LookBackHoler_ViewBinding, and forwards a click on
         * the whole row to the adapter's listener.
         */
        class LookBackHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.item_lookback_DealProduct)
            TextView itemLookbackDealProduct;
            @BindView(R.id.item_lookback_DealType)
            TextView itemLookbackDealType;
            @BindView(R.id.item_lookback_Cycle)
            TextView itemLookbackCycle;
            @BindView(R.id.item_lookback_Earn)
            TextView itemLookbackEarn;
            @BindView(R.id.item_lookback_OpenTime)
            TextView itemLookbackOpenTime;
            @BindView(R.id.item_lookback_OpenPrice)
            TextView itemLookbackOpenPrice;
            @BindView(R.id.item_lookback_WinPrice)
            TextView itemLookbackWinPrice;
            @BindView(R.id.item_lookback_Percent)
            TextView itemLookbackPercent;
            @BindView(R.id.item_lookback_LosePrice)
            TextView itemLookbackLosePrice;
            @BindView(R.id.item_lookback_SoldPrice)
            TextView itemLookbackSoldPrice;
            @BindView(R.id.item_lookback_EarnPoint)
            TextView itemLookbackEarnPoint;
            @BindView(R.id.item_lookback_SoldTime)
            TextView itemLookbackSoldTime;
            @BindView(R.id.item_lookback_Admin)
            TextView itemLookbackAdmin;

            LookBackHoler(View view) {
                super(view);
                // Binding fills the thirteen fields from this row view. Making the holder the
                // row's click listener means a tap anywhere on the row counts.
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position in the adapter, which the
                // listener uses as an index into the data list.
                LookBackAdapter.this.mOnItemClickListener.OnItemListener(v, getAdapterPosition());
            }
        }

    }

    /**
     * Row click callback; position is the adapter position of the clicked row.
     */
    interface OnItemClickListener {
        void OnItemListener(View view, int position);
    }

    /**
     * Builds and shows a two-button dialog. The negative button opens ActivityRegisterAccount with
     * an empty "origin" extra, and the positive button opens ActivityLoginAccount with an empty
     * "login" extra. Neither button finishes this screen.
     */
    private void setDialog() {
        new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle("温馨提示 ：").setMessage("您需要登录之后才能设置预警哦").setNegativeButton("注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /*注册界面*/
                Intent intent = new Intent(ActivityLookBack.this, ActivityRegisterAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("origin", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }).setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /*登录界面*/
                Intent intent = new Intent(ActivityLookBack.this, ActivityLoginAccount.class);
                Bundle bundle = new Bundle();
                bundle.putString("login", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }).create().show();
    }

    /**
     * Overwrites every character of the buffer in place with '*' and keeps its length, so "3.50"
     * returns "****".
     */
    private String getLengthStars(StringBuffer stringBuffer) {
        for (int i = 0; i < stringBuffer.length(); i++) {
            stringBuffer.setCharAt(i, '*');
        }
        return String.valueOf(stringBuffer);
    }

}
