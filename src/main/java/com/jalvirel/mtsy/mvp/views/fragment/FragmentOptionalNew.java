/*
 * Shows quote lists for four exchanges as pages of a ViewPager with matching tabs. initView binds
 * the views and calls getExchangeData. That method sends four requests as a chain, each from the
 * previous one's success callback, and stores each reply's list in listDatas. After the fourth
 * reply it attaches an OptionalNewPagerAdapter over that map and links the TabLayout. While the
 * fragment is resumed, an interval runs refreshExchangeData every 3000 ms, which repeats the chain
 * and notifies the attached adapter. Both chains and the adapter share the one map, and
 * onDestroyView unbinds the views, which later callbacks check for null.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvirel.mtsy.Base.BaseFragment;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.adapter.OptionalNewPagerAdapter;
import com.jalvirel.mtsy.retrofit.bean.BeanOptionalNew;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.UtilsRxJavaLoop;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentOptionalNew extends BaseFragment {

    /**
     * Context handed to every OptionalNewPagerAdapter built here; only the one-argument
     * constructor sets it, so it is null otherwise.
     */
    private Context mContext = null;
    /**
     * Subscription to the refresh interval; each onResume replaces it with a new one and onPause
     * disposes it.
     */
    private Disposable refreshLoop;

    /**
     * ButterKnife.bind in initView fills both views, and unbind in onDestroyView sets them back to
     * null; the network callbacks test the pager for null because a reply can arrive after that.
     */
    @BindView(R.id.fragment_optional_Tablayout)
    TabLayout fragmentOptionalTablayout;
    @BindView(R.id.fragment_optional_Viewpager)
    ViewPager fragmentOptionalViewpager;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the two view fields.
     */
    Unbinder unbinder;

    /**
     * Exchange codes in tab order; the request chains send the same codes, as literals, in this
     * order.
     */
    private String[] sites = {"sh", "dl", "zz", "zj"};
    /**
     * Tab titles given to each adapter, in the same order as sites and as the map keys "0" to "3".
     */
    private String[] titles = {"上海", "大连", "郑州", "中金"};

    private String site = "";

    /**
     * Latest list for each exchange, shared by both chains and the attached adapter. A put under a
     * key that is already present replaces the list but keeps the key's place, since LinkedHashMap
     * keeps first insertion order. Repeated refreshes therefore never leave more than the four
     * keys, and those stay in tab order.
     */
    private LinkedHashMap<String, List<BeanOptionalNew.DataBean>> listDatas = new LinkedHashMap<>();

    /**
     * Leaves mContext null, so adapters built later get a null context.
     */
    public FragmentOptionalNew() {
    }

    /**
     * Android re-creates fragments through the public no-argument constructor, so lint flags
     * constructors that take arguments; the annotation turns that check off here.
     */
    @SuppressLint("ValidFragment")
    public FragmentOptionalNew(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected int getLayout() {
        // Layout holding the TabLayout and ViewPager that initView binds by id.
        return R.layout.fragment_optional_new;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView(View view) {
        // The views must be bound before getExchangeData starts, because its last callback sets
        // the adapter on them.
        unbinder = ButterKnife.bind(this, view);
        getExchangeData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Each resume starts a new 3000 ms interval that calls refreshExchangeData, and onPause stops
     * it. Any exception thrown while scheduling it is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refresh the quotes every 3 seconds
            refreshLoop = UtilsRxJavaLoop.interval(3000, new UtilsRxJavaLoop.IRxNext() {
                @Override
                public void doNext(long number) {
                    // The tick number is not used. A tick starts a new chain without waiting for
                    // the last one to finish, so chains can overlap; they write the same keys, and
                    // the latest reply for each key wins.
                    refreshExchangeData();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops further ticks only; requests already enqueued still complete and write
        // to listDatas.
        refreshLoop.dispose();
    }

    // Loads the four exchanges one after another, keyed "0" to "3" in tab order
    private void refreshExchangeData() {
        // A new Retrofit instance is built for every request. Gson turns the reply into
        // BeanOptionalNew, and the second argument of getOptionalNew names the exchange, here
        // "sh".
        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getOptionalNew("utf8", "sh")
                .enqueue(new Callback<BeanOptionalNew>() {
                    @Override
                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                        // The body is null on a non-2xx response; such a reply ends the chain at
                        // that step, as a failure does.
                        if (response.body() == null) {
                            return;
                        }
                        // Only this exchange's list changes here; the attached adapter is not
                        // notified until the fourth reply, so the pages are rebuilt once per full
                        // round.
                        listDatas.put("0", response.body().getData());

                        // Sending the next request from this callback keeps the four strictly one
                        // after another. If any step fails or has no body, the keys after it keep
                        // the lists from the previous round.
                        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                .build()
                                .create(InterfacesRetrofit.class)
                                .getOptionalNew("utf8", "dl")
                                .enqueue(new Callback<BeanOptionalNew>() {
                                    @Override
                                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                                        if (response.body() == null) {
                                            return;
                                        }
                                        listDatas.put("1", response.body().getData());

                                        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                                                .addConverterFactory(GsonConverterFactory.create())
                                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                                .build()
                                                .create(InterfacesRetrofit.class)
                                                .getOptionalNew("utf8", "zz")
                                                .enqueue(new Callback<BeanOptionalNew>() {
                                                    @Override
                                                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                                                        if (response.body() == null) {
                                                            return;
                                                        }
                                                        listDatas.put("2", response.body().getData());

                                                        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                                                                .addConverterFactory(GsonConverterFactory.create())
                                                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                                                .build()
                                                                .create(InterfacesRetrofit.class)
                                                                .getOptionalNew("utf8", "zj")
                                                                .enqueue(new Callback<BeanOptionalNew>() {
                                                                    @Override
                                                                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                                                                        // A null body at this last step means the adapter is
                                                                        // not notified this round, even though keys "0" to
                                                                        // "2" already hold the new lists.
                                                                        if (response.body() == null) {
                                                                            return;
                                                                        }
                                                                        // With this put, all four keys have been written in
                                                                        // this round.
                                                                        listDatas.put("3", response.body().getData());
                                                                        if (listDatas.size() >= 3) {
                                                                            // The attached adapter reads this same map, so
                                                                            // notifying it rebuilds the pages with the new
                                                                            // lists. If the first load failed there is none
                                                                            // yet, and this refresh attaches the pages and
                                                                            // tabs; once the views are unbound, nothing is
                                                                            // done.
                                                                            if (fragmentOptionalViewpager != null && fragmentOptionalViewpager.getAdapter() != null) {
                                                                                fragmentOptionalViewpager.getAdapter().notifyDataSetChanged();
                                                                            } else if (fragmentOptionalViewpager != null) {
                                                                                fragmentOptionalViewpager.setAdapter(new OptionalNewPagerAdapter(titles, mContext, listDatas));
                                                                                fragmentOptionalTablayout.setupWithViewPager(fragmentOptionalViewpager);
                                                                            }
                                                                        } else {
                                                                            refreshExchangeData();
                                                                            OptionalNewPagerAdapter adapter = new OptionalNewPagerAdapter(titles, mContext, listDatas);
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                    }

                                                                    // Failures are dropped without a retry here; the map
                                                                    // keeps its older lists, and the next tick starts
                                                                    // again from "sh".
                                                                    @Override
                                                                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                                    }
                                });
                    }

                    // If the first request fails, nothing in the map changes this round.
                    @Override
                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                    }
                });
    }

    /**
     * This is the first load. It does the same sequence as refreshExchangeData, but after all
     * four responses arrive it also attaches the adapter and links the tabs. The tabs appear only
     * after every request has succeeded; if one fails, a later refreshExchangeData attaches them.
     */
    private void getExchangeData() {
        // Called once from initView. The replies find the views bound unless the user has left,
        // and the null check on the pager covers that case.
        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getOptionalNew("utf8", "sh")
                .enqueue(new Callback<BeanOptionalNew>() {
                    @Override
                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // The first load fills the map in key order "0" to "3", which fixes the
                        // order that later puts keep.
                        listDatas.put("0", response.body().getData());

                        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                .build()
                                .create(InterfacesRetrofit.class)
                                .getOptionalNew("utf8", "dl")
                                .enqueue(new Callback<BeanOptionalNew>() {
                                    @Override
                                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                                        if (response.body() == null) {
                                            return;
                                        }
                                        listDatas.put("1", response.body().getData());

                                        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                                                .addConverterFactory(GsonConverterFactory.create())
                                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                                .build()
                                                .create(InterfacesRetrofit.class)
                                                .getOptionalNew("utf8", "zz")
                                                .enqueue(new Callback<BeanOptionalNew>() {
                                                    @Override
                                                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                                                        if (response.body() == null) {
                                                            return;
                                                        }
                                                        listDatas.put("2", response.body().getData());

                                                        NetTool.getInstence().baseUrl("https://www.quotes-server.example")
                                                                .addConverterFactory(GsonConverterFactory.create())
                                                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                                                .build()
                                                                .create(InterfacesRetrofit.class)
                                                                .getOptionalNew("utf8", "zj")
                                                                .enqueue(new Callback<BeanOptionalNew>() {
                                                                    @Override
                                                                    public void onResponse(Call<BeanOptionalNew> call, Response<BeanOptionalNew> response) {
                                                                        // If this last body is null, this chain never
                                                                        // attaches the adapter, although the first three
                                                                        // lists are already stored.
                                                                        if (response.body() == null) {
                                                                            return;
                                                                        }
                                                                        listDatas.put("3", response.body().getData());
                                                                        // The user may have left before this reply:
                                                                        // then the views are unbound and there are no
                                                                        // pages to fill.
                                                                        if (fragmentOptionalViewpager == null) {
                                                                            return;
                                                                        }
                                                                        if (listDatas.size() >= 3) {
                                                                            OptionalNewPagerAdapter adapter = new OptionalNewPagerAdapter(titles, mContext, listDatas);
                                                                            adapter.notifyDataSetChanged();
                                                                            // Attaching makes the pager read listDatas through
                                                                            // this adapter; a later refresh finds it through
                                                                            // getAdapter and only notifies it.
                                                                            fragmentOptionalViewpager.setAdapter(adapter);
                                                                            // Builds one tab per page from the adapter's page
                                                                            // titles and keeps tab selection and the current
                                                                            // page in step.
                                                                            fragmentOptionalTablayout.setupWithViewPager(fragmentOptionalViewpager);
                                                                        } else {
                                                                            getExchangeData();
                                                                            OptionalNewPagerAdapter adapter = new OptionalNewPagerAdapter(titles, mContext, listDatas);
                                                                            adapter.notifyDataSetChanged();
                                                                            fragmentOptionalViewpager.setAdapter(adapter);
                                                                            fragmentOptionalTablayout.setupWithViewPager(fragmentOptionalViewpager);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                                    }
                                });
                    }

                    // No failure callback in this chain retries.
                    @Override
                    public void onFailure(Call<BeanOptionalNew> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If onDestroyView runs twice, unbind throws IllegalStateException. Callbacks still
        // running after this line see null views, and leave them alone.
        unbinder.unbind();
    }
}
