/*
 * Builds and refreshes the home screen. initView shows a progress bar, builds a header view from
 * banner and flipper lists held in BaseApplication, and attaches it to the list. It then fills the
 * list from BaseApplication's cached home list or from an asynchronous Retrofit request that sets
 * the adapter. The remaining methods fetch quotes, bourses and notices with AsyncTasks that share
 * the static bourseVOlist and titleList, the per-index othersMap lists, homeFutureVOs and
 * headItems. When a fresh quote matches an old one by id, the old sell price is copied onto it as
 * its previous sell price before the fresh quotes are written through DatabaseHelper.
 * initHomeData, initOthersData, initBourseData, initNotificationData and initHeader each cancel
 * their earlier run before starting a new one, and updatePosition picks the header or home path
 * from Constants.REFRESH_DURATION.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.Base.BaseFragment;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.FragmentOptionalBean;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.mvp.views.adapter.AdapterBigStarListViewOld;
import com.jalvirel.mtsy.mvp.views.adapter.FragmentOptionalItemAdapter;
import com.jalvirel.mtsy.mvp.views.view.ListViewForScrollView;
import com.jalvirel.mtsy.mvp.views.view.MineViewFlipper;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerContent;
import com.jalvirel.mtsy.retrofit.bean.BeanBigStar;
import com.jalvirel.mtsy.retrofit.bean.BeanProductPrice;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.ServiceFactory;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsGlide;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.jalvirel.mtsy.util.http.HTTPResponseParser;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;
import com.jalvirel.mtsy.util.startTheBest.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The static fields below belong to the class, not to an instance, so bourse and title lists
 * written by one instance's tasks are seen by every other instance.
 */
public class FragmentHome extends BaseFragment {

    /**
     * 标题
     */
    private static ArrayList<String> titleList = new ArrayList<>();
    /**
     * 交易所
     */
    public static List<BourseVO> bourseVOlist = new ArrayList<>();
    /**
     * 是否从添加自选回到首页
     */
    public static boolean isFromAdd = false;

    /**
     * Inflated in initView from home_top and filled by setTopLayout before it is added as the list
     * header, so banner and flipper exist before any adapter is set.
     */
    private View vHead;
    /**
     * Set in initView from getActivity(); every task, callback and listener reads it, so anything
     * run before initView would find it null.
     */
    private Context mContext;
    private int[] urls = {R.drawable.the1, R.drawable.the2, R.drawable.the3, R.drawable.the4, R.drawable.the5};
    /**
     * Wired by submitAction: buttons 1 and 3 get their own listeners, while 2 and 4 share a single
     * submitActionOnclickListener.
     */
    private TextView submit1, submit2, submit3, submit4;//底部的按钮
    /**
     * Header slot 1 shows ZSUSD; refreshHeader and getProductPrice write price, margin and percent
     * here and give all three the same color.
     */
    private TextView title1, price1, margin1, mp1;//顶部
    /**
     * Header slot 2 shows HK50.
     */
    private TextView title2, price2, margin2, mp2;//顶部
    /**
     * Header slot 3 shows ZSYYJG.
     */
    private TextView title3, price3, margin3, mp3;//顶部
    /**
     * Header slot 4 shows ZSIXIC.
     */
    private TextView title4, price4, margin4, mp4;//顶部
    /**
     * Clickable rows of the four header slots; each gets a new MyClickListener carrying that
     * slot's stock id and name whenever the slot is filled.
     */
    private LinearLayout ir1, ir2, ir3, ir4;
    /**
     * Receives one TextView per notice entry that has a url key, from both initNotificationData
     * and initLocalData.
     */
    private LinearLayout notification_layout;
    private LinearLayout pointgroup;
    int lastPosition = 0;
    /**
     * initTitleData appends ten fixed labels and initLocalData appends one index string per
     * bourse; neither clears it first, so each call makes it longer.
     */
    List<String> mTitle = new ArrayList<>();//泛型为文本的描述

    /**
     * 自定义的listView
     */
    private ListViewForScrollView fragmentHomeListView;
    /**
     * 头部行情数据
     */
    private Map<String, StockVO> headItems = new HashMap<>();
    /**
     * Home期指数据
     */
    private List<StockVO> homeFutureVOs = new ArrayList<>();
    /**
     * 其他交易所数据
     */
    private Map<String, ArrayList<StockVO>> othersMap = new HashMap<>();
    /**
     * 添加的自选的适配器，暂时没用
     */
    public FragmentOptionalItemAdapter fragmentOptionalItemAdapter;
    private LinearLayout qqqun_viewpager_ll;
    private List<FragmentOptionalBean.DataBean> result;
    /**
     * Preferences opened in initView; holds ACCOUNT, USER_LEVEL, USER_AGENT_CODE and the cached
     * notification JSON.
     */
    SharedPreferences sp = null;
    /**
     * Read once in initView, empty when nothing is stored; initHomeData uses it to choose which
     * saved stocks to request.
     */
    String account = "";

    /**
     * 数据获取异步
     */
    private AsyncTask receiveHomeDataTask;
    /**
     * Each task field keeps the latest run so its starter method can cancel it before launching
     * the next.
     */
    private AsyncTask receiveHeaderDataTask;
    private AsyncTask receiveOthersDataTask;
    private AsyncTask receiveBourseTask;
    private AsyncTask newsDataTask;
    private AsyncTask receiveNotificationTask;

    /**
     * Created on the main thread; updatePosition and onDetach remove updatePositionRunnable from
     * its queue.
     */
    private Handler handler = new Handler();
    /**
     * 加载进度条
     */
    private ContentLoadingProgressBar fragmentHome_ProgressBar;

    @Override
    protected int getLayout() {
        //绑定布局
        return R.layout.fragment_home;
    }


    @Override
    public void initData() {

    }

    /**
     * Builds the screen in a fixed order: progress bar shown, context and preferences loaded,
     * header built and attached, then list filled. The header is attached before any setAdapter
     * call, here or in getHomeListDates.
     */
    @Override
    public void initView(View view) {
        //初始化加载进度条
        fragmentHome_ProgressBar = view.findViewById(R.id.fragmentHome_ProgressBar);
        //先加载进度条
        fragmentHome_ProgressBar.show();
        // Stored first because setTopLayout, the adapter and the later callbacks all read
        // mContext.
        mContext = getActivity();
        sp = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        // A missing ACCOUNT yields an empty string, never null.
        account = sp.getString("ACCOUNT", "");
        //初始化幻灯片
        vHead = View.inflate(mContext, R.layout.home_top, null);
        //给幻灯片填内容
        setTopLayout(vHead);
        //获取列表空间
        fragmentHomeListView = (ListViewForScrollView) view.findViewById(R.id.fragment_home_listView);
        //给列表添加headview
        fragmentHomeListView.addHeaderView(vHead);
        //判断是否有历史数据，有就直接加载
        if (BaseApplication.getInstance().getHomeList().size() != 0) {
            // Reusing the list cached in BaseApplication skips the network request, so the bar can
            // be hidden at once.
            AdapterBigStarListViewOld adapterBigStarListView = new AdapterBigStarListViewOld(mContext, BaseApplication.getInstance().getHomeList());
            fragmentHomeListView.setAdapter(adapterBigStarListView);
            //取消加载进度条
            fragmentHome_ProgressBar.hide();
        } else {//没有历史数据就从网络获取
            // The request is asynchronous; getHomeListDates hides the bar when it answers.
            getHomeListDates();
        }


    }


    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {

    }

    private void setControlDatas(View vHead) {
    }

    /**
     * Opens ChartActivity for one instrument, passing its id and name as the stockId and stockName
     * extras.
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
            // Started from mContext, the host activity, so no new-task flag is needed.
            Intent intent = new Intent();
            intent.putExtra("stockId", stockId);
            intent.putExtra("stockName", stockName);
            intent.setClass(mContext, ChartActivity.class);
            mContext.startActivity(intent);


        }
    }

    /**
     * Fetches the notice for position code HomeBottomPhone without blocking and, on success, shows
     * the first entry's title in the given TextView and makes it clickable. A click caches that
     * entry's native action url under the HomeBottomPhone preference key and sends a callPhone
     * broadcast.
     */
    private void setPhoneClick(TextView homeBottomTextView) {

        // A new Retrofit instance is built from NetTool's builder on every call, with Gson
        // conversion and an RxJava call adapter.
        Retrofit retrofit = NetTool.getInstence()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        InterfacesRetrofit AdvertPositionListInterface =
                retrofit.create(InterfacesRetrofit.class);

        //  调用InterfacesRetrofit中的getNoticeListContentCall方法
        //  根据 提供的公告位置码获得 公告
        Call<BeanBannerContent> call = AdvertPositionListInterface.
                getNoticeListContentCall("HomeBottomPhone");
        //  call的enqueue方法 不会阻塞当前线程
        //  实现CallBack接口的 onResponse回调方法
        call.enqueue(new Callback<BeanBannerContent>() {

            @Override
            public void onResponse(Call<BeanBannerContent>
                                                         call, Response<BeanBannerContent> response) {
                // A null body covers HTTP errors, while isSuccess is the server's own flag; both
                // must pass before data is read.
                if (response.body() != null && response.body().isSuccess()) {
                    // Relies on data holding at least one entry, since get(0) reads the first.
                    homeBottomTextView.setText(response.body().getData().get(0).getTitle());
                    homeBottomTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(mContext, "bottomphone");
                            // The response captured by this listener is read again at click time,
                            // so the value cached is the one from this request.
                            SharedPreferencesUtils.setParam(getActivity(), "HomeBottomPhone", response.body().getData().get(0).getActionUrlNative());//做个缓存
                            // No extras are attached; a receiver for the callPhone action gets
                            // only the action.
                            Intent intent = new Intent("callPhone");
                            getActivity().sendBroadcast(intent);
                        }
                    });
                }

            }

            //  请求失败回调方法
            @Override
            public void onFailure(Call<BeanBannerContent>
                                                          call, Throwable throwable) {
            }

        });

    }

    /**
     * Flipper pages built by setTopLayout; the list isn't cleared before appending, so each
     * setTopLayout call on the same instance adds another set of pages.
     */
    List<View> views = new ArrayList<View>();

    /**
     * Fills the header with a banner of BaseApplication.bannerImages whose clicks go to
     * UtilsWhereAreWeGoing.tryToDo, and a flipper with one text page per entry of
     * bannerContentActionUrlNative. Both read BaseApplication lists that must already be loaded
     * and index-aligned when initView runs.
     */
    private void setTopLayout(View vHead) {
        // banner
        Banner banner = (Banner) vHead.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Images load through UtilsGlide with the fragment's context rather than the
                // context argument the loader passes in.
                UtilsGlide.setImage(mContext, path, imageView);
            }
        });
        // Banner positions index into bannerImages, bannerActionUrlNatives and bannerTitles alike,
        // so the three lists must share order and length.
        banner.setImages(BaseApplication.bannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.CubeOut);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the zero-based image index reported by the banner, e.g. the third
                // image gives 2 and reads entry 2 of both lists.
                UtilsWhereAreWeGoing.tryToDo(mContext, BaseApplication.bannerActionUrlNatives.get(position), BaseApplication.bannerTitles.get(position));
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // online hall viewflipper
        MineViewFlipper vf = (MineViewFlipper) vHead.findViewById(R.id.MineViewFlipper);

        //添加内容view到viewflipper容器里
        for (int i = 0; i < BaseApplication.bannerContentActionUrlNative.size(); i++) {
            // Inflated with no parent, so this inflate call does not apply the item root's layout
            // params.
            LinearLayout ll =
                    (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.viewflipper_item, null);
            TextView tv = (TextView) ll.findViewById(R.id.view_flipper_item_text);
            // Appending an empty string turns a null title into the text "null" instead of
            // throwing.
            tv.setText(BaseApplication.bannerContentTitle.get(i) + "");
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            // findViewById on the TextView with its own id returns the TextView itself, so the
            // listener is set on tv.
            tv.findViewById(R.id.view_flipper_item_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilsWhereAreWeGoing.tryToDo(mContext, BaseApplication.bannerContentActionUrlNative.get(position) + "", BaseApplication.bannerContentTitle.get(position) + "");
                }
            });
            views.add(ll);
        }
        // The flipper receives all pages at once, after the loop.
        vf.setViews(views);

    }


    /**
     * Requests the list for position code H5MTSY; both the response and failure callbacks hide the
     * progress bar, and only a non-null successful body sets a new adapter.
     */
    private void getHomeListDates() {
        Retrofit retrofit = NetTool.getInstence()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        InterfacesRetrofit AdvertPositionListDatesInterface =
                retrofit.create(InterfacesRetrofit.class);

        //  调用InterfacesRetrofit中的getAdvertPositionListDatesCall方法
        //  根据 提供的公告位置码获得 公告
        Call<BeanBigStar> call = AdvertPositionListDatesInterface.
                getAdvertPositionListDatesCall("H5MTSY");

        //  call的enqueue方法 不会阻塞当前线程
        //  实现CallBack接口的 onResponse回调方法
        call.enqueue(new Callback<BeanBigStar>() {

            @Override
            public void onResponse(Call<BeanBigStar>
                                           call, Response<BeanBigStar> response) {
                //取消加载进度条
                fragmentHome_ProgressBar.hide();
                if (response.body() != null && response.body().isSuccess()) {
                    //首页列表返回数据
                    response.body().getData();
                    //产生列表内容
                    AdapterBigStarListViewOld adapterBigStarListView = new AdapterBigStarListViewOld(mContext, response.body().getData());
                    // The adapter is built from the response data and is not stored in
                    // BaseApplication here.
                    fragmentHomeListView.setAdapter(adapterBigStarListView);
                }
            }

            //  请求失败回调方法
            @Override
            public void onFailure(Call<BeanBigStar>
                                          call, Throwable throwable) {
                // On failure the bar still hides and the list keeps no adapter.
                fragmentHome_ProgressBar.hide();
            }
        });
    }


    /**
     * Appends ten fixed tab labels to mTitle in display order.
     */
    private void initTitleData() {
        mTitle.add("自选");
        mTitle.add("外汇");
        mTitle.add("环球指数");
        mTitle.add("Comes");
        mTitle.add("贵金属");
        mTitle.add("纽约原油");
        mTitle.add("纸黄金");
        mTitle.add("上金所");
        mTitle.add("天通");
        mTitle.add("粤贵");


    }

    /**
     * 底部按钮点击事件
     */
    private void submitAction() {
        // One instance serves both submit2 and submit4, so those buttons behave identically.
        submitActionOnclickListener submitActionOnclickListener = new submitActionOnclickListener();
        //1
        submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "white");
                // Passes banner action urls together with flipper titles to UtilsRandomSelect; the
                // two come from different BaseApplication lists.
                UtilsRandomSelect.startString(getActivity(), BaseApplication.bannerActionUrlNatives, BaseApplication.bannerContentTitle);
                // overridePendingTransition affects the next activity transition, so it is called
                // right after the start call.
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        //2
        submit2.setOnClickListener(submitActionOnclickListener);
        //3
        submit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "study");

                // Same action as submit1, but logged under a different event and without the zoom
                // transition.
                UtilsRandomSelect.startString(getActivity(), BaseApplication.bannerActionUrlNatives, BaseApplication.bannerContentTitle);
            }
        });
        //4
        submit4.setOnClickListener(submitActionOnclickListener);

    }

    /**
     * 字符串转换日期
     *
     * @param timeStamp 毫秒时间戳
     * @return 格式化后的日期
     */
    public static String stampToDate(String timeStamp) {
        // Formats a millisecond timestamp string in the default time zone; e.g. "0" gives
        // 1970-01-01 00:00:00 when that zone is UTC. A new formatter per call keeps
        // SimpleDateFormat, which is not thread-safe, unshared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric string throws NumberFormatException from the Long constructor.
        Long lt = new Long(timeStamp);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Logs the now event and calls tryToDo with an empty url and title, leaving the destination to
     * that helper.
     */
    public class submitActionOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MobclickAgent.onEvent(mContext, "now");
            UtilsWhereAreWeGoing.tryToDo(getActivity(), "", "");
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    /**
     * 点击盈利排行数据处理
     */
    public class theProFitListOnClickListener implements View.OnClickListener {

        /**
         * Opens ActivityWebs with the Url stored under the Ranking preference, falling back to a
         * fixed default, and a fixed title.
         */
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, ActivityWebs.class);
            Bundle bundle = new Bundle();
            // getParam returns an Object; prefixing an empty string turns it into its String form.
            bundle.putString("Url", "" + SharedPreferencesUtils.getParam(mContext, "Ranking", "http://ranking.example/Mobile/app/Rankinglist")); // 加载地址
            bundle.putString("Title", "盈利排行"); // 标题
            intent.putExtras(bundle); // 发送数据
            // Uses the fragment's own startActivity, which needs the fragment attached; the
            // transition is then set on the host activity.
            startActivity(intent); // 打开Activity
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

        }
    }

    /**
     * 调整Bitmap的大小，并转换为Drawable
     *
     * @param bm 要调整的图片
     * @param w  新的宽度
     * @param h  新的高度
     * @return 返回的resize的Drawable
     */
    public static Drawable resizeImage(Bitmap bm, int w, int h) {
        // load the origial Bitmap
        int width = bm.getWidth();
        // Casting to float before dividing avoids integer division, which would give 0 for any
        // shrink.
        int height = bm.getHeight();
        // calculate the scale
        float scaleWidth = ((float) w / width);
        // Width and height scale separately, so the aspect ratio changes unless w/h equals
        // width/height; e.g. a 200x100 bitmap resized to 100x100 gives factors 0.5 and 1.0.
        float scaleHeight = ((float) h / height);

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the Bitmap
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,
                height, matrix, true);

        // make a Drawable from Bitmap to allow to set the Bitmap
        // to the ImageView, ImageButton or what ever
        return new BitmapDrawable(resizedBitmap);
    }


    /**
     * 获取本地的首页数据
     */
    private void initLocalHomeData() {
        // Replaces the in-memory home quotes with those stored under bourse code 0. Each stored
        // quote whose id matches a current one gets that current sell price as its previous sell
        // price, and then the live refresh starts.
        SQLiteDatabase database = DatabaseHelper.open(mContext);
        List<StockVO> oldList = DatabaseHelper.getHomeItemByBourseCode(database, "0");
        StockVO preStockVO;
        StockVO stockVO;
        // Nested search over current and stored lists; the break stops at the first stored quote
        // with a matching id.
        for (int i = 0; i < homeFutureVOs.size(); i++) {
            preStockVO = homeFutureVOs.get(i);
            for (int j = 0; j < oldList.size(); j++) {
                stockVO = oldList.get(j);
                stockVO.setBourseCode("0");
                if (preStockVO.getStockId().equals(stockVO.getStockId())) {
                    // Example: if the displayed quote for an id sold at 10 and the stored one
                    // sells at 12, the stored one now carries 10 as its previous sell price.
                    stockVO.setPreviousSellPrice(preStockVO.getSellPrice());
                    break;
                }
            }
        }
        // clear and addAll keep the same list object, so anything holding homeFutureVOs sees the
        // new contents.
        homeFutureVOs.clear();
        homeFutureVOs.addAll(oldList);
        // The network request starts only after the stored quotes are in memory, so the merge in
        // initHomeData compares against them.
        initHomeData();
    }

    /**
     * 实时请求首页的数据
     */
    private void initHomeData() {

        // Cancels an earlier run still in progress so two runs don't both rewrite homeFutureVOs;
        // cancel(true) also interrupts its worker thread.
        if (receiveHomeDataTask != null && !receiveHomeDataTask.isCancelled()) {
            receiveHomeDataTask.cancel(true);
            receiveHomeDataTask = null;
        }

        receiveHomeDataTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... params) {
                // Runs on a background thread: joins the ids of the account's saved stocks with
                // commas, e.g. ids A, B, C become "A,B,C", and requests them in one batch.
                SQLiteDatabase database = DatabaseHelper.open(mContext);
                List<MyStockVO> itemList = DatabaseHelper.getMyStockList(database, account);

                //请求的stockId要拼接后批量发送
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < itemList.size(); i++) {
                    // The comma goes only between ids, so there is no leading or trailing
                    // separator; an empty stock list sends an empty string.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(itemList.get(i).getStockId());
                }

                String responseString = HTTPRequestHelper.getBatchFutures(sb.toString(), "");
                List<StockVO> list = HTTPResponseParser.parseGetBatchFutures(responseString, 4);
                // An empty parse result leaves both the database and homeFutureVOs untouched.
                if (list.size() > 0) {
                    StockVO preStockVO;
                    StockVO stockVO;
                    // homeFutureVOs is read and replaced here on the worker thread, while
                    // initLocalHomeData changes it on the calling thread.
                    for (int i = 0; i < homeFutureVOs.size(); i++) {
                        preStockVO = homeFutureVOs.get(i);
                        for (int j = 0; j < list.size(); j++) {
                            stockVO = list.get(j);
                            stockVO.setBourseCode("0");
                            if (preStockVO.getStockId().equals(stockVO.getStockId())) {
                                stockVO.setPreviousSellPrice(preStockVO.getSellPrice());
                                break;
                            }
                        }
                    }

                    // The fresh list is written under bourse code 0, the code initLocalHomeData
                    // reads back, before memory is replaced.
                    DatabaseHelper.insertHome(database, list, "0");
                    homeFutureVOs.clear();
                    homeFutureVOs.addAll(list);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String Done) {
                super.onPostExecute(Done);

            }
        }.execute(null, null, null);
    }

    /**
     * Loads stored quotes for one bourse into its othersMap list, then starts the live request.
     * mPosition indexes bourseVOlist and is also the othersMap key, so initBourseData or
     * initLocalData must have filled both first.
     */
    private void initLocalOhterData(int mPosition) {
        SQLiteDatabase database = DatabaseHelper.open(mContext);
        String bourseCode = bourseVOlist.get(mPosition).getBourseCode();
        List<StockVO> oldList = DatabaseHelper.getHomeItemByBourseCode(database, bourseCode);
        // Keys are the index as a string; e.g. position 2 uses "2".
        othersMap.get("" + mPosition).clear();
        othersMap.get("" + mPosition).addAll(oldList);
        initOthersData(mPosition);
    }

    private void initOthersData(int position) {

        // Same cancel-before-restart rule as initHomeData, so one per-bourse request runs at a
        // time across all positions.
        if (receiveOthersDataTask != null && !receiveOthersDataTask.isCancelled()) {
            receiveOthersDataTask.cancel(true);
            receiveOthersDataTask = null;
        }

        receiveOthersDataTask = new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Integer doInBackground(Integer... params) {
                SQLiteDatabase database = DatabaseHelper.open(mContext);
                // position arrives as execute's first argument; an out-of-range index skips the
                // request and returns 0.
                int position = params[0];
                if (position >= 0 && bourseVOlist.size() > position) {

                    // Passes no ids and the bourse code, the reverse of initHomeData, which passes
                    // ids and no code.
                    String responseString = HTTPRequestHelper.getBatchFutures("", bourseVOlist.get(position).getBourseCode());
                    List<StockVO> list = HTTPResponseParser.parseGetBatchFutures(responseString, 4);
                    if (list.size() > 0) {
                        StockVO preStockVO;
                        StockVO stockVO;
                        // Same previous-price carry-over as the home merge, except no bourse code
                        // is set on the items; insertHome receives it as an argument instead.
                        for (int i = 0; i < othersMap.get("" + position).size(); i++) {
                            preStockVO = othersMap.get("" + position).get(i);
                            for (int j = 0; j < list.size(); j++) {
                                stockVO = list.get(j);
                                if (preStockVO.getStockId().equals(stockVO.getStockId())) {
                                    stockVO.setPreviousSellPrice(preStockVO.getSellPrice());
                                    break;
                                }
                            }
                        }

                        // Memory is replaced before the database write, the reverse of
                        // initHomeData's order.
                        othersMap.get("" + position).clear();
                        othersMap.get("" + position).addAll(list);
                        DatabaseHelper.insertHome(database, list, bourseVOlist.get(position).getBourseCode());
                    }
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer Done) {
                super.onPostExecute(Done);

            }
        }.execute(position, null, null);
    }

    /**
     * Fetches the bourse list in the background. A non-empty result replaces bourseVOlist,
     * rebuilds titleList with the home tab label first, gives each bourse a new empty othersMap
     * list keyed by its index, and stores the bourses and all their products.
     */
    private void initBourseData() {

        if (receiveBourseTask != null && !receiveBourseTask.isCancelled()) {
            receiveBourseTask.cancel(true);
            receiveBourseTask = null;
        }

        receiveBourseTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... params) {
                String responseString = HTTPRequestHelper.getBourseList(mContext);
                List<BourseVO> list = HTTPResponseParser.parseGetBourseList(responseString);
                if (list.size() > 0) {
                    bourseVOlist.clear();
                    bourseVOlist.addAll(list);
                    titleList.clear();
                    // The home label comes first, so titleList index i+1 matches bourse index i;
                    // e.g. two bourses give [home, bourse0, bourse1].
                    titleList.add(mContext.getResources().getString(R.string.tab_home));
                    List<MyStockVO> productList = new ArrayList<>();
                    for (int i = 0; i < bourseVOlist.size(); i++) {
                        titleList.add(bourseVOlist.get(i).getBourseName());
                        // put replaces any earlier list for that index, dropping quotes loaded
                        // into it before.
                        othersMap.put("" + i, new ArrayList<StockVO>());
                        productList.addAll(bourseVOlist.get(i).getStockList());
                    }
                    SQLiteDatabase database = DatabaseHelper.open(mContext);
                    DatabaseHelper.insertBourseList(database, bourseVOlist);
                    // Products are inserted only when at least one bourse lists any.
                    if (productList.size() > 0) {
                        DatabaseHelper.insertProduct(database, productList);
                    }

                }

                // The response string is returned, but onPostExecute does not read it.
                return responseString;
            }

            @Override
            protected void onPostExecute(String Done) {
                super.onPostExecute(Done);
                // Runs on the main thread after the background work, even when the request
                // returned nothing, unless the task was cancelled.
                updatePosition();
            }
        }.execute(null, null, null);
    }

    /**
     * 获取公告
     */
    private void initNotificationData() {

        // Cancels an earlier notice request so only the latest one appends views.
        if (receiveNotificationTask != null && !receiveNotificationTask.isCancelled()) {
            receiveNotificationTask.cancel(true);
            receiveNotificationTask = null;
        }

        receiveNotificationTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Reads the agent code and level from preferences, empty when absent, and returns
                // the raw response for the main thread to parse.
                String USER_LEVEL = sp.getString("USER_LEVEL", "");
                return HTTPRequestHelper.getNotification(sp.getString("USER_AGENT_CODE", ""), USER_LEVEL);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (result != null) {

                    try {
                        if (!"".equals(result)) {

                            // The raw JSON is saved under notification before parsing, so
                            // initLocalData can rebuild the bar from storage; a body that later
                            // fails to parse is saved as well.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("notification", result);
                            editor.commit();

                            // Expects an object with a data array whose entries hold content; a
                            // missing key throws JSONException, caught below, and views added
                            // before that point stay.
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = (JSONObject) jsonArray.get(i);
                                TextView textView = new TextView(mContext);
                                // Each line is full width and 50dp tall, converted to pixels by
                                // CommonUtils.dip2px.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mContext, 50));
                                params.gravity = Gravity.CENTER_VERTICAL;
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                // Marquee scrolling works only on single-line text and runs only
                                // while the view is selected or focused.
                                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
                                textView.setSingleLine(true);
                                String content = data.getString("content");
                                textView.setText(content);
                                // Entries without a url key are built but not added, so only
                                // notices with a link appear.
                                if (data.has("url")){
                                    // notification_layout is not cleared first; each run appends
                                    // its entries after any already there.
                                    notification_layout.addView(textView, params);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }.execute(null, null, null);

    }

    /**
     * 获取本地数据
     */
    private void initLocalData() {
        // Restores state from storage before the network: rebuilds the notice bar from cached JSON
        // and, if bourses are stored, refills bourseVOlist, titleList, othersMap and mTitle and
        // calls updatePosition. It then always starts the notice and bourse requests.
        SQLiteDatabase database = DatabaseHelper.open(mContext);
        List<BourseVO> list = DatabaseHelper.getBourseList(database);

        try {
            // An empty cache string skips parsing entirely.
            String result = sp.getString("notification", "");
            if (!"".equals(result)) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = (JSONObject) jsonArray.get(i);
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mContext, 50));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
                    textView.setSingleLine(true);
                    String content = data.getString("content");
                    textView.setText(content);
                    if (data.has("url")) {//如果有跳转地址才显示
                        notification_layout.addView(textView, params);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no stored bourses the in-memory lists keep their earlier contents until
        // initBourseData succeeds.
        if (list.size() > 0) {
            bourseVOlist.clear();
            bourseVOlist.addAll(list);
            titleList.clear();
            titleList.add(mContext.getResources().getString(R.string.tab_home));

            for (int i = 0; i < list.size(); i++) {
                titleList.add(list.get(i).getBourseName());
                othersMap.put("" + i, new ArrayList<StockVO>());
                // Appends the index, e.g. "0", "1", after whatever mTitle already holds.
                mTitle.add("" + i);
            }
            // Called only when stored bourses exist, so the othersMap keys are in place before any
            // per-bourse load.
            updatePosition();

        }
        initNotificationData();
        // Both run as background tasks; when initBourseData finishes it calls updatePosition
        // again.
        initBourseData();
    }

    /**
     * Held in a final field so removeCallbacks can match it by identity; a new Runnable would not
     * remove a posted one.
     */
    private final Runnable updatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    /**
     * 更新数据
     */
    private void updatePosition() {
        // A REFRESH_DURATION above zero takes the header path and first clears any pending
        // runnable so one refresh is not queued twice; zero or less reloads the home list from
        // storage.
        if (Constants.REFRESH_DURATION > 0) {
            handler.removeCallbacks(updatePositionRunnable);
            initLocalHeader();
        } else {
            initLocalHomeData();
        }
    }

    /**
     * Fetches one product's price through ServiceFactory's RxJava service on the io scheduler and
     * handles it on the main thread, where code picks which of the four header slots to fill;
     * codes other than the four listed are ignored.
     */
    private void getProductPrice(String code) {
        ServiceFactory.getInstance().createService(InterfacesRetrofit.class)
                .getProductPrice(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanProductPrice>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BeanProductPrice beanProductPrice) {
                        // A switch on a String compares with equals; code is effectively final, so
                        // the observer can read it.
                        switch (code) {
                            case "ZSUSD":
                                price1.setText(beanProductPrice.getData().getSellPrice());
                                margin1.setText(beanProductPrice.getData().getMargin());
                                // The percent slot shows the margin value with a % sign, where
                                // refreshHeader uses getMarginPercent instead.
                                mp1.setText(beanProductPrice.getData().getMargin() + "%");
                                ir1.setOnClickListener(new MyClickListener("ZSUSD", beanProductPrice.getData().getName()));
                                int color1 = 0;
                                // The margin's sign decides the color: e.g. "0.35" is above zero
                                // and gives red, while "0" or "-1.2" give green; Float.parseFloat
                                // throws on a non-numeric margin.
                                if (Float.parseFloat(beanProductPrice.getData().getMargin()) > 0) {
                                    color1 = mContext.getResources().getColor(R.color.red);
                                } else {
                                    color1 = mContext.getResources().getColor(R.color.green);
                                }
                                price1.setTextColor(color1);
                                margin1.setTextColor(color1);
                                mp1.setTextColor(color1);
                                break;
                            case "HK50":
                                price2.setText(beanProductPrice.getData().getSellPrice());
                                margin2.setText(beanProductPrice.getData().getMargin());
                                mp2.setText(beanProductPrice.getData().getMargin() + "%");
                                ir2.setOnClickListener(new MyClickListener("HK50", beanProductPrice.getData().getName()));
                                int color2 = 0;
                                if (Float.parseFloat(beanProductPrice.getData().getMargin()) > 0) {
                                    color2 = mContext.getResources().getColor(R.color.red);
                                } else {
                                    color2 = mContext.getResources().getColor(R.color.green);
                                }
                                price2.setTextColor(color2);
                                margin2.setTextColor(color2);
                                mp2.setTextColor(color2);
                                break;
                            case "ZSYYJG":
                                price3.setText(beanProductPrice.getData().getSellPrice());
                                margin3.setText(beanProductPrice.getData().getMargin());
                                mp3.setText(beanProductPrice.getData().getMargin() + "%");
                                ir3.setOnClickListener(new MyClickListener("ZSYYJG", beanProductPrice.getData().getName()));
                                int color3 = 0;
                                if (Float.parseFloat(beanProductPrice.getData().getMargin()) > 0) {
                                    color3 = mContext.getResources().getColor(R.color.red);
                                } else {
                                    color3 = mContext.getResources().getColor(R.color.green);
                                }
                                price3.setTextColor(color3);
                                margin3.setTextColor(color3);
                                mp3.setTextColor(color3);
                                break;
                            case "ZSIXIC":
                                price4.setText(beanProductPrice.getData().getSellPrice());
                                margin4.setText(beanProductPrice.getData().getMargin());
                                mp4.setText(beanProductPrice.getData().getMargin() + "%");
                                ir4.setOnClickListener(new MyClickListener("ZSIXIC", beanProductPrice.getData().getName()));
                                int color4 = 0;
                                if (Float.parseFloat(beanProductPrice.getData().getMargin()) > 0) {
                                    color4 = mContext.getResources().getColor(R.color.red);
                                } else {
                                    color4 = mContext.getResources().getColor(R.color.green);
                                }
                                price4.setTextColor(color4);
                                margin4.setTextColor(color4);
                                mp4.setTextColor(color4);
                                break;
                        }
                    }

                    // Errors are swallowed, so a failed request leaves the slot's earlier text in
                    // place.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        //  请求失败回调方法
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Empty body, so updatePosition's header branch only clears pending callbacks.
     */
    private void initLocalHeader() {
    }

    /**
     * Fetches quotes with no id or bourse filter, keeps header entries found among the first four
     * items, stores the whole list under bourse code -1, then refreshes the header on the main
     * thread.
     */
    private void initHeader() {

        if (receiveHeaderDataTask != null && !receiveHeaderDataTask.isCancelled()) {
            receiveHeaderDataTask.cancel(true);
            receiveHeaderDataTask = null;
        }
        receiveHeaderDataTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... params) {
                String responseString = HTTPRequestHelper.getBatchFutures("", "");
                List<StockVO> list = HTTPResponseParser.parseGetBatchFutures(responseString, 0);
                StockVO vo;
                // Only the first four items are checked; e.g. HK50 arriving fifth leaves its entry
                // in headItems unchanged.
                for (int i = 0; i < 4 && i < list.size(); i++) {
                    vo = list.get(i);
                    if (vo.getStockId().equals("HK50")) {//恒生指数
                        // headItems keeps entries from earlier runs, so a code absent from this
                        // response still shows its previous quote.
                        headItems.put("HK50", vo);
                    } else if (vo.getStockId().equals("ZSUSD")) {//美元指数
                        headItems.put("ZSUSD", vo);
                    } else if (vo.getStockId().equals("ZSYYJG")) {//纽约期油
                        headItems.put("ZSYYJG", vo);
                    } else if (vo.getStockId().equals("ZSIXIC")) {//纳斯达克指数
                        headItems.put("ZSIXIC", vo);
                    }//美元指数、纽约期油、纳斯达克指数、恒生指数
                }

                SQLiteDatabase database = DatabaseHelper.open(mContext);
                DatabaseHelper.insertHome(database, list, "-1");

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                refreshHeader();
            }
        }.execute(null, null, null);
    }

    /**
     * Copies each cached header quote into its slot, red when isRise is true and green otherwise,
     * and skips slots with no entry; slot order is ZSUSD, HK50, ZSYYJG, ZSIXIC, matching
     * getProductPrice.
     */
    private void refreshHeader() {
        StockVO vo;
        vo = headItems.get("ZSUSD");
        if (vo != null) {
            price1.setText(vo.getSellPrice());
            margin1.setText(vo.getMargin());
            mp1.setText(vo.getMarginPercent() + "%");
            // The listener takes the quote's own id and name, so a click opens ChartActivity for
            // that instrument.
            ir1.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            int color = 0;
            if (vo.isRise()) {
                color = mContext.getResources().getColor(R.color.red);
            } else {
                color = mContext.getResources().getColor(R.color.green);
            }
            price1.setTextColor(color);
            margin1.setTextColor(color);
            mp1.setTextColor(color);
        }

        vo = headItems.get("HK50");
        if (vo != null) {
            price2.setText(vo.getSellPrice());
            margin2.setText(vo.getMargin());
            mp2.setText(vo.getMarginPercent() + "%");
            ir2.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            int color = 0;
            if (vo.isRise()) {
                color = mContext.getResources().getColor(R.color.red);
            } else {
                color = mContext.getResources().getColor(R.color.green);
            }
            price2.setTextColor(color);
            margin2.setTextColor(color);
            mp2.setTextColor(color);
        }

        vo = headItems.get("ZSYYJG");
        if (vo != null) {
            price3.setText(vo.getSellPrice());
            margin3.setText(vo.getMargin());
            mp3.setText(vo.getMarginPercent() + "%");
            ir3.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            int color = 0;
            if (vo.isRise()) {
                color = mContext.getResources().getColor(R.color.red);
            } else {
                color = mContext.getResources().getColor(R.color.green);
            }
            price3.setTextColor(color);
            margin3.setTextColor(color);
            mp3.setTextColor(color);
        }
        vo = headItems.get("ZSIXIC");
        if (vo != null) {
            price4.setText(vo.getSellPrice());
            margin4.setText(vo.getMargin());
            mp4.setText(vo.getMarginPercent() + "%");
            ir4.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getName()));
            int color = 0;
            if (vo.isRise()) {
                color = mContext.getResources().getColor(R.color.red);
            } else {
                color = mContext.getResources().getColor(R.color.green);
            }
            price4.setTextColor(color);
            margin4.setTextColor(color);
            mp4.setTextColor(color);
        }
    }

    /**
     * Removing the runnable keeps a pending updatePosition from running after the fragment has
     * left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null) {
            handler.removeCallbacks(updatePositionRunnable);
        }
    }

    /**
     * Builds a view intent from a fixed URI prefix with key appended unencoded, and reports
     * whether an activity started; when no app handles it, startActivity throws and the catch
     * returns false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
