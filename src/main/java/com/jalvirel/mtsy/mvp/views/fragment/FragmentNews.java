/*
 * Shows a news screen with three panels, switched by three header texts. The left and middle
 * panels are paged lists with pull-to-refresh and load-more; the right panel is a list fetched for
 * a date picked from seven date tabs. onCreateView binds the views, sets up both paged lists and
 * asks for their first pages, requests the right list for the middle date, then wires the panel
 * switches, the tabs and four group entries. Every request is enqueued through Retrofit, and each
 * callback first checks getView() so that replies arriving after onDestroyView's unbind touch no
 * views.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.custom_listview.PullListView;
import com.jalvirel.mtsy.mvp.views.adapter.AdapterBigStarListView;
import com.jalvirel.mtsy.mvp.views.adapter.FragmentNewsTheLeftAdapter;
import com.jalvirel.mtsy.mvp.views.adapter.FragmentNewsTheRightAdapter;
import com.jalvirel.mtsy.retrofit.bean.BeanNewsLeft;
import com.jalvirel.mtsy.retrofit.bean.BeanNewsMiddle;
import com.jalvirel.mtsy.retrofit.bean.FragmentNewsTheRightBean;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.TimeCountUtil;
import com.jalvirel.mtsy.util.ToastUtil;
import com.jalvirel.mtsy.util.UtilsToast;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentNews extends Fragment implements View.OnClickListener {


    @BindView(R.id.textView_left)
    TextView textViewLeft;
    @BindView(R.id.textView_middle)
    TextView textViewMiddle;
    @BindView(R.id.textView_right)
    TextView textViewRight;
    @BindView(R.id.fragment_news_frameLayout)
    FrameLayout fragmentNewsFrameLayout;
    @BindView(R.id.fragment_news_linearLayout)
    LinearLayout fragmentNewsLinearLayout;
    @BindView(R.id.linearLayout_QunA)
    LinearLayout linearLayoutQunA;
    @BindView(R.id.linearLayout_QunB)
    LinearLayout linearLayoutQunB;
    @BindView(R.id.linearLayout_QunC)
    LinearLayout linearLayoutQunC;
    @BindView(R.id.linearLayout_QunD)
    LinearLayout linearLayoutQunD;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.listView_leftList)
    PullListView listViewLeftList;
    @BindView(R.id.listView_leftMiddle)
    PullListView listViewMiddleList;
    @BindView(R.id.tablayout_optional)
    TabLayout tablayoutOptional;
    @BindView(R.id.listView_rightList)
    ListView listViewRightList;
    @BindView(R.id.emptyData)
    TextView emptyData;
    @BindView(R.id.icon_nodata)
    ImageView iconNodata;
    @BindView(R.id.view_middle)
    View viewMiddle;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.theRight_linearLayout)
    LinearLayout theRightLinearLayout;
    // 解绑的变量
    Unbinder unbinder;
    // Set from getActivity() in onCreateView and used for adapters, toasts and analytics events.
    private Context mContext;
    // Rows of every left page loaded so far; a page-1 reply replaces them, and a later page
    // appends to them.
    private List<BeanNewsLeft.DataBean> dataLeft = new ArrayList<>();
    private List<BeanNewsMiddle.DataBean> dataMiddle = new ArrayList<>();
    // Last page asked for on the left list; load-more raises it before the request, refresh resets
    // it to 1 and loadFailed lowers it again.
    private int pageLeft = 1;
    // Same role as pageLeft, for the middle list.
    private int pageMiddle = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, null, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // ButterKnife must bind before any view field is used; after that only the left panel
        // starts visible, matching what the left header's click handler sets.
        viewLeft.setVisibility(View.VISIBLE);
        listViewLeftList.setVisibility(View.VISIBLE);

        viewMiddle.setVisibility(View.GONE);
        listViewMiddleList.setVisibility(View.GONE);// 隐藏中间的视图

        viewRight.setVisibility(View.GONE);
        theRightLinearLayout.setVisibility(View.GONE);
        listViewRightList.setVisibility(View.GONE);// 隐藏右侧的视图

// -------------------加载三个列表的数据
        setListLeft();
        setListMiddle();
        // Index 3 of getList is offset 0, the same date as the tab selected below, so the right
        // list first loads for that date.
        getRightistDatas(getList().get(3));// 请求获取相关的数据


// -------------------点击左侧的方法
        textViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header logs its own analytics event and leaves exactly one panel visible;
                // showing the right panel also shows theRightLinearLayout.
                MobclickAgent.onEvent(mContext, "newsleft");

                // 显示左侧的列表
                viewLeft.setVisibility(View.VISIBLE);
                listViewLeftList.setVisibility(View.VISIBLE);

                // 隐藏中间的列表
                viewMiddle.setVisibility(View.GONE);
                listViewMiddleList.setVisibility(View.GONE);

                // 隐藏右侧的列表
                viewRight.setVisibility(View.GONE);
                theRightLinearLayout.setVisibility(View.GONE);
                listViewRightList.setVisibility(View.GONE);
            }
        });
// -------------------点击中侧的方法
        textViewMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "newsmiddle");
                // 隐藏左侧的视图
                viewLeft.setVisibility(View.GONE);
                listViewLeftList.setVisibility(View.GONE);

                // 显示中侧的列表
                viewMiddle.setVisibility(View.VISIBLE);
                listViewMiddleList.setVisibility(View.VISIBLE);

                // 隐藏右侧的视图
                viewRight.setVisibility(View.GONE);
                theRightLinearLayout.setVisibility(View.GONE);
                listViewRightList.setVisibility(View.GONE);
            }
        });

// -------------------点击右侧的方法
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "newsright");
                // 隐藏左侧的视图
                viewLeft.setVisibility(View.GONE);
                listViewLeftList.setVisibility(View.GONE);

                // 隐藏中间的列表
                viewMiddle.setVisibility(View.GONE);
                listViewMiddleList.setVisibility(View.GONE);

                // 显示右侧的列表
                viewRight.setVisibility(View.VISIBLE);
                theRightLinearLayout.setVisibility(View.VISIBLE);
                listViewRightList.setVisibility(View.VISIBLE);
            }
        });
// -------------------添加默认显示的选定的当前日期的tablayout
        for (int i = -3; i < 4; i++) {
            if (i == 0) {
                tablayoutOptional.addTab(tablayoutOptional.newTab().setText(String.valueOf(TimeCountUtil.getOldDateTitle(i))), true);
            } else {
                tablayoutOptional.addTab(tablayoutOptional.newTab().setText(String.valueOf(TimeCountUtil.getOldDateTitle(i))));
            }
        }
// -------------------添加对tablayout的点击事件
        tablayoutOptional.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes getList directly, since both are built from offsets -3..3
                // in the same order; each selection sends a new request for that date.
                getRightistDatas(getList().get(tab.getPosition()));// 请求获取相关的数据
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

//--------------------顶部群入口的点击事件
        linearLayoutQunA.setOnClickListener(new MyOnclick());
        // All four group entries share the same behaviour, so which one was tapped does not change
        // what is opened.
        linearLayoutQunB.setOnClickListener(new MyOnclick());
        linearLayoutQunC.setOnClickListener(new MyOnclick());
        linearLayoutQunD.setOnClickListener(new MyOnclick());
        return view;
    }

// 联网请求左侧的列表内容
    private void setListLeft() {

// -------------------下拉刷新的方法
        listViewLeftList.setOnRefreshListener(new PullListView.OnRefreshListener() {
            public void onRefresh() {
                // A pull-to-refresh reloads page 1, so the next load-more asks for page 2.
                pageLeft = 1;
                // Requests page 1 directly; the reply then clears dataLeft before adding the new
                // rows.
                getLeftListDatas(1, listViewLeftList);// 请求获取相关的数据
            }
        });

// -------------------加载更多的方法
        listViewLeftList.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // The page number is raised before the request and lowered again on failure (see
                // loadFailed), so the next load-more asks for the failed page again.
                pageLeft++;
                getLeftListDatas(pageLeft, listViewLeftList);// 请求获取相关的数据
            }
        });


// --------------------首次加载数据
        getLeftListDatas(1, listViewLeftList);// 请求获取相关的数据
        listViewLeftList.performRefresh();
    }

// 联网请求中侧的列表内容
private void setListMiddle() {

// -------------------下拉刷新的方法
    listViewMiddleList.setOnRefreshListener(new PullListView.OnRefreshListener() {
        public void onRefresh() {
            // Mirrors the left list: a refresh restarts at page 1, so the next load-more asks for
            // page 2.
            pageMiddle = 1;
            getMiddleistDatas(1, listViewMiddleList);// 请求获取相关的数据
        }
    });

// -------------------加载更多的方法
    listViewMiddleList.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            // Raised before the request and lowered again by loadFailed on failure, as on the left
            // list.
            pageMiddle++;
            getMiddleistDatas(pageMiddle, listViewMiddleList);// 请求获取相关的数据
        }
    });


// --------------------首次加载数据
    getMiddleistDatas(1, listViewMiddleList);// 请求获取相关的数据
    listViewMiddleList.performRefresh();

}

    // 联网请求中列表数据
    private void getMiddleistDatas(final int page, final PullListView listViewList) {
        // Each call builds a new Retrofit client with Gson conversion, creates the interface and
        // enqueues the page request, so the reply arrives later on a callback.
        String baseUrl = "http://api.app-data.example";
        NetTool.getInstence()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getNewsMiddle(String.valueOf(page))
                .enqueue(new Callback<BeanNewsMiddle>() {
                    @Override
                    public void onResponse(Call<BeanNewsMiddle> call, Response<BeanNewsMiddle> response) {
                        // This guard comes before any view or adapter work in the callback.
                        if (getView() == null) {
                            return; // the views were unbound in onDestroyView
                        }

                        // A successful reply with a null data list would throw here.
                        if (response.body() != null && response.body().isSuccess()) {
                            // Page 1 replaces the accumulated rows; later pages are appended, so
                            // the list grows by one page per load-more.
                            if (page == 1) {
                                dataMiddle.clear();
                                dataMiddle.addAll(response.body().getData());
                            } else {
                                dataMiddle.addAll(response.body().getData());
                            }
                            // A new adapter over the whole accumulated list is set on each reply,
                            // so the list shows every page loaded so far.
                            AdapterBigStarListView adapterBigStarListView = new AdapterBigStarListView(mContext,dataMiddle);
                            adapterBigStarListView.notifyDataSetChanged();
                            // Both completion calls run whichever gesture started the request, so
                            // a refresh and a load-more each end their own indicator.
                            listViewMiddleList.refreshComplete();
                            listViewMiddleList.getMoreComplete();
                            listViewMiddleList.setAdapter(adapterBigStarListView);

                        } else {
                            // The result becomes pageMiddle. The return is needed because the
                            // selection step below reads response.body(), which may be null on
                            // this path.
                            pageMiddle = loadFailed(page, listViewList);
                            return;
                        }

                        // After the adapter is replaced, page 1 scrolls to the top. A later page
                        // moves to the last row of the earlier pages: with 10 old rows and 10 new
                        // ones, the size is 20 and the row is 20-10-1 = 9.
                        if (page == 1) {
                            listViewMiddleList.setSelection(0);
                        } else {
                            listViewMiddleList.setSelection(dataMiddle.size() - response.body().getData().size() - 1);
                        }


                    }

                    @Override
                    public void onFailure(Call<BeanNewsMiddle> call, Throwable throwable) {
                        if (getView() != null) {
                            // A failed request with no view left skips loadFailed, so the page
                            // number stays raised.
                            pageMiddle = loadFailed(page, listViewList);
                        }
                    }
                });
    }


    // 设置tablayout中显示的当前时间的list
    private ArrayList<String> getList() {
        // Builds a new list of seven date strings, offsets -3 to 3, on each call; index i+3
        // matches the tab at the same position.
        ArrayList<String> dates = new ArrayList<>();
        for (int i = -3; i < 4; i++) {
            dates.add(TimeCountUtil.getOldDate(i));
        }
        return dates;
    }


    // 联网请求左侧列表数据
    private void getLeftListDatas(final int page, final PullListView listViewList) {
        // Same request pattern as the middle list, with the left endpoint.
        String baseUrl = "http://api.app-data.example";
        NetTool.getInstence()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getNewsLeft(String.valueOf(page))
                .enqueue(new Callback<BeanNewsLeft>() {
                    @Override
                    public void onResponse(Call<BeanNewsLeft> call, Response<BeanNewsLeft> response) {
                        if (getView() == null) {
                            return; // the views were unbound in onDestroyView
                        }

                        // Handles the left reply exactly as the middle one does: page 1 replaces
                        // dataLeft, other pages append, then a new adapter is set and both
                        // indicators end.
                        if (response.body() != null && response.body().isSuccess()) {
                            if (page == 1) {
                                dataLeft.clear();
                                dataLeft.addAll(response.body().getData());
                            } else {
                                dataLeft.addAll(response.body().getData());
                            }
                            FragmentNewsTheLeftAdapter adapter = new FragmentNewsTheLeftAdapter(mContext, dataLeft);
                            adapter.notifyDataSetChanged();
                            listViewLeftList.refreshComplete();
                            listViewLeftList.getMoreComplete();
                            listViewLeftList.setAdapter(adapter);

                        } else {
                            // The return keeps the selection step below from reading a body that
                            // may be null.
                            pageLeft = loadFailed(page, listViewList);
                            return;
                        }

                        if (page == 1) {
                            listViewLeftList.setSelection(0);
                        } else {
                            // Same position rule as the middle list: the last row before the rows
                            // just appended.
                            listViewLeftList.setSelection(dataLeft.size() - response.body().getData().size() - 1);
                        }


                    }

                    @Override
                    public void onFailure(Call<BeanNewsLeft> call, Throwable throwable) {
                        if (getView() != null) {
                            pageLeft = loadFailed(page, listViewList);
                        }
                    }
                });
    }

    // A failed reply or a network error on the left or middle list: says so and ends the list's
    // refresh and load-more states, so the user can try again. Returns the page number for the
    // next load-more to raise, so that it asks for the failed page again.
    private int loadFailed(int page, PullListView listViewList) {
        // The toast runs first, and then both indicators are ended, because the failed request may
        // have come from either gesture.
        ToastUtil.show(mContext, "获取数据失败,请重试");
        listViewList.refreshComplete();
        listViewList.getMoreComplete();
        // Example: a failed page 3 returns 2, so the next load-more raises it back to 3; a failed
        // page 1 returns 1, not 0.
        return Math.max(1, page - 1);
    }


    // 请求右侧数据;
    private void getRightistDatas(String date) {


        // The right list uses its own base URL and takes a date string rather than a page number.
        String baseUrl = "http://quotes.app-data.example";

        NetTool.getInstence()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getTheNewsRightCall(date)
                .enqueue(new Callback<FragmentNewsTheRightBean>() {
                    @Override
                    public void onResponse(Call<FragmentNewsTheRightBean> call, Response<FragmentNewsTheRightBean> response) {
                        if (getView() == null) {
                            return; // the views were unbound in onDestroyView
                        }
                        // On success the list is shown and the empty text hidden. If there are
                        // zero items this is reversed, and the adapter is not replaced, so the
                        // earlier date's rows stay in the hidden list.
                        if (response.body() != null && response.body().isSuccess()) {
                            emptyData.setVisibility(View.GONE);// 数据显示时间隐藏
                            listViewRightList.setVisibility(View.VISIBLE);// listView显示
                            if (response.body().getData().size() > 0) {

                                // The adapter is given the reply's list directly; right-list rows
                                // are not accumulated across dates.
                                FragmentNewsTheRightAdapter adapter = new FragmentNewsTheRightAdapter(mContext, response.body().getData());
                                listViewRightList.setAdapter(adapter);

                                listViewRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    }
                                });
                            } else {
                                emptyData.setVisibility(View.VISIBLE);// 显示数据空的页面
                                listViewRightList.setVisibility(View.GONE);// listView隐藏
                            }

                        } else {
                            // A failed reply shows only a toast and leaves the list and empty view
                            // as they were.
                            UtilsToast.startToast(getActivity(), "您的获取数据失败,请重试", 0, 0);
                        }

                    }

                    @Override
                    public void onFailure(Call<FragmentNewsTheRightBean> call, Throwable throwable) {
                        if (getView() != null) {
                            // Network errors get the same toast as a failed reply, but only while
                            // the view still exists.
                            UtilsToast.startToast(getActivity(), "您的获取数据失败,请重试", 0, 0);
                        }
                    }
                });

    }

    // Shared click handler for the four group entries: it logs one analytics event and passes
    // BaseApplication's stored banner URL and title to UtilsRandomSelect.
    class MyOnclick implements View.OnClickListener {

        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "newstop");
            UtilsRandomSelect.startString(mContext, BaseApplication.bannerContentActionUrlNative, BaseApplication.bannerContentTitle);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause's onPageEnd using the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("新闻页面"); //统计页面
        MobclickAgent.onResume(mContext);   // 统计时长
    }

    // Ends the page and duration tracking that onResume started.
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新闻页面");
        MobclickAgent.onPause(mContext);
    }

    // 销毁视图时解绑
    public void onDestroyView() {
        // The binding is released after the superclass call. Network callbacks that arrive later
        // find getView() null and return without touching the views.
        super.onDestroyView();
        // 解绑
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {

    }
}
