/*
 * Builds the "mine" page: a logged-in or logged-out header, a three-item settings list, links to
 * other screens, an account-opening link and an optional bottom ad. Login state lives in the
 * "sp_ifuture.sp" preferences. On each resume, an empty "Avatar" means logged out; any other value
 * makes the page fetch the profile with the stored "UserID" and "Token". An EXPIRED reply swaps in
 * a new token through getNewUserInfo and fetches again, and an INVALID reply clears the stored
 * profile. A login finished on another screen arrives as an EventBusLoginAccount event, which is
 * received only between onStart and onStop and fills the same header views.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.jalvirel.mtsy.Base.BaseFragment;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ActivityAskAQuestion;
import com.jalvirel.mtsy.mvp.views.activity.ActivityAtPresent;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLoginAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityLookBack;
import com.jalvirel.mtsy.mvp.views.activity.ActivityRegisterAccount;
import com.jalvirel.mtsy.mvp.views.activity.ActivityWebs;
import com.jalvirel.mtsy.mvp.views.activity.DisclaimerActivity;
import com.jalvirel.mtsy.mvp.views.adapter.FragmentMineItemAdapter;
import com.jalvirel.mtsy.mvp.views.view.MyDeviderDecoration;
import com.jalvirel.mtsy.retrofit.EventBusLoginAccount;
import com.jalvirel.mtsy.retrofit.bean.BeanAccountContent;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerContent;
import com.jalvirel.mtsy.retrofit.bean.BeanNewAccountContent;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsToast;
import com.jalvirel.mtsy.util.WindowUtils;
import com.jalvirel.mtsy.util.startTheBest.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no login state in fields: what the header shows and which request runs is decided each
 * time from the values stored under "Avatar", "UserID", "Token" and "RefrenshToken" in the
 * preferences.
 */
public class FragmentMine extends BaseFragment {

    @BindView(R.id.mine_NowBuy)
    LinearLayout mine_NowBuy;
    @BindView(R.id.mine_BackLook)
    LinearLayout mine_BackLook;
    @BindView(R.id.fragment_mine_register2)
    CardView fragmentMineRegister2;
    @BindView(R.id.userPic_fragment_mine)
    ImageView userPicFragmentMine;
    @BindView(R.id.userName_fragment_mine)
    TextView userNameFragmentMine;
    @BindView(R.id.userLV_fragment_mine)
    TextView userLVFragmentMine;
    @BindView(R.id.login_fragment_mine)
    Button loginFragmentMine;
    @BindView(R.id.register_fragment_mine)
    Button registerFragmentMine;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.fragment_mine_register)
    CardView fragment_mine_register;
    @BindView(R.id.fragment_mine_openAccount)
    TextView openAnAccount;
    /**
     * Text of the first ad entry returned by setBottomADData; whether it is visible at all is
     * decided once in onCreateView.
     */
    @BindView(R.id.mine_BottomAD)
    TextView mineBottomAD;
    /**
     * Header shown while a profile is displayed; it is always toggled together with loginViewNo so
     * that exactly one of the two is visible.
     */
    @BindView(R.id.login_view_yes)
    LinearLayout loginViewYes;
    /**
     * Header with the login and register buttons, shown after logout, after an INVALID reply or
     * when no avatar is stored.
     */
    @BindView(R.id.login_view_no)
    LinearLayout loginViewNo;

    /**
     * Released in onDestroyView; every bound field is unusable after that call.
     */
    Unbinder unbinder;
    /**
     * Looked up by findViewById in initView rather than bound, so it is only valid after initView
     * has run on this view.
     */
    private RecyclerView mine_recyclerview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the view; ButterKnife then binds the annotated fields to it, which
        // must happen before any of them is touched.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        //根据ShowAcctAndroid配置决定底部广告是否展示
        if (String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "ShowAcctAndroid", "false")).equals("true")) {
            // Only the exact string "true" shows the ad. String.valueOf accepts whatever type
            // getParam returns; any other value, including the default "false", hides it.
            mView.findViewById(R.id.mine_BottomAD).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.mine_BottomAD).setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View mView) {
        //初始化布局
        unbinder = ButterKnife.bind(getActivity());
        // The insertion order fixes the positions handled in onItemClick: 0 is clear cache, 1 is
        // feedback, 2 is the disclaimer.
        List<String> mSubDatas = new ArrayList<String>();
        mSubDatas.add("清除缓存");
        mSubDatas.add("留言反馈");
        mSubDatas.add("免责声明");
        WindowUtils.getScreenInch(getActivity());
        mine_recyclerview = (RecyclerView) mView.findViewById(R.id.mine_recyclerview);
        // A vertical list whose rows are separated by the divider decoration added below.
        mine_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        FragmentMineItemAdapter mQuickAdapter = new FragmentMineItemAdapter(mSubDatas);
        mQuickAdapter.setItemClickListener(new FragmentMineItemAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                // Positions follow the order of mSubDatas; a position outside 0 to 2 does nothing.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "mineclear");
                        // The wait runs on a new background thread so the main thread is not
                        // blocked; the toast is then posted back, because toasts must be shown
                        // from the UI thread.
                        new Thread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // Sleeps 999 ms before the success message is shown.
                                           SystemClock.sleep(999);
                                           // The user may have left during the sleep: no activity, no toast.
                                           final Activity activity = getActivity();
                                           if (activity == null) {
                                               return;
                                           }
                                           activity.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   //任务在主线程执行，完成更新UI操作
                                                   UtilsToast.startToast(activity, "缓存清除成功", 0, 0);
                                               }
                                           });
                                       }
                                   }
                        ).start();
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "mineliuyan");
                        // Started through the host activity because overridePendingTransition
                        // applies to that activity and must follow startActivity to take effect.
                        getActivity().startActivity(new Intent(getContext(), ActivityAskAQuestion.class));
                        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), "mineen");
                        getActivity().startActivity(new Intent(getContext(), DisclaimerActivity.class));
                        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        break;
                }
            }

        });
        mine_recyclerview.setAdapter(mQuickAdapter);
        mine_recyclerview.addItemDecoration(new MyDeviderDecoration(getContext()));
        // Requested only after the views are bound, since the callback writes into mineBottomAD.
        setBottomADData();
    }

    //获取底部广告的数据
    private void setBottomADData() {
        //开启网络请求
        NetTool.getInstence().baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getNoticeListContentCall("MineBottomAD")
                .enqueue(new Callback<BeanBannerContent>() {
                    // Retrofit runs this callback on the Android main thread, so views are set
                    // directly. Only the first entry of the returned list is used: its title
                    // becomes the ad text and its native action URL the click target.
                    @Override
                    public void onResponse(Call<BeanBannerContent> call, final Response<BeanBannerContent> beanBannerContentResponse) {
                        if (getView() == null) {
                            return; // the views were unbound in onDestroyView
                        }
                        //请求成功后返回一个BeanBannerContent,处理
                        if (beanBannerContentResponse.body() != null && beanBannerContentResponse.body().isSuccess()
                                && !beanBannerContentResponse.body().getData().isEmpty()) {
                            mineBottomAD.setText(beanBannerContentResponse.body().getData().get(0).getTitle());
                            // The listener re-reads the captured response on every click, so it
                            // keeps pointing at the first entry of this response.
                            mineBottomAD.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobclickAgent.onEvent(getActivity(), "minebottom");
                                    //跳转
                                    UtilsWhereAreWeGoing.tryToDo(getActivity(),
                                            beanBannerContentResponse.body().getData().get(0).getActionUrlNative(),
                                            beanBannerContentResponse.body().getData().get(0).getTitle()
                                    );
                                }
                            });
                        } else {
                            // When the response is not successful or holds no ad, the ad click
                            // still calls tryToDo, but with empty action and title.
                            mineBottomAD.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobclickAgent.onEvent(getActivity(), "minebottom");
                                    UtilsWhereAreWeGoing.tryToDo(getActivity(), "", "");
                                }
                            });
                        }

                    }

                    // A network failure sets no text and no click listener, so the ad keeps its
                    // layout text and does nothing when tapped.
                    @Override
                    public void onFailure(Call<BeanBannerContent> call, Throwable t) {
                    }
                });
    }

    /**
     * Decodes a drawable resource scaled down by a power of two, so that each decoded side stays
     * at or above the requested size without decoding the full image into memory.
     */
    public static Bitmap decodeSampleBitmapFormResource(Resources resources, int resId, int reqWidth,
                                                        int reqHeight
    ) {
        //首先加工bitmapOptions,只解析图片的大小，而不加载到内存
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode only fills outWidth and outHeight and returns
        // no bitmap, so the size is known before any pixels are allocated.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, bitmapOptions);

        //把图片进行缩放
        bitmapOptions.inSampleSize = caculateInSampleSize(bitmapOptions, resId, reqHeight, reqWidth);

        //使用获取到的inSampleSize再次解析图片
        bitmapOptions.inJustDecodeBounds = false;
        // The second decode uses the computed inSampleSize, so each side is divided by it; for
        // example, a 2000x1000 resource with sample size 4 decodes to 500x250.
        return BitmapFactory.decodeResource(resources, resId, bitmapOptions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the network callbacks check getView() because a
        // late reply would otherwise write to views that have been released.
        unbinder.unbind();
    }

    /**
     * Returns the largest power of two for which both halved dimensions, divided by it, still
     * reach the requested size. Example with outHeight 2000, outWidth 1000, reqHeight 500 and
     * reqWidth 250: the halves are 1000 and 500. Sample 1 passes, giving 2; sample 2 passes (500 ≥
     * 500, 250 ≥ 250), giving 4; sample 4 fails (250 < 500), so 4 is returned. An image already
     * within the requested size keeps 1.
     */
    private static int caculateInSampleSize(BitmapFactory.Options bitmapOptions, int resId, int reqHeight,
                                            int reqWidth
    ) {
        // 原图片的高度和宽度
        int height = bitmapOptions.outHeight;
        int width = bitmapOptions.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 以原图尺寸的一半为基准，逐步加倍采样率
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            // Stops as soon as either side would fall below its request, so neither decoded side
            // ends up much smaller than requested; integer division can round each ratio down.
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /****************
     * 发起添加群流程，调用后即可发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     *****************/
    public boolean joinQQGroup(String key) {
        // Builds an implicit intent from the fixed URI prefix with the key appended unchanged;
        // nothing here encodes the key, so it must already be valid inside a URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles this
            // URI; the catch turns that, or any other exception, into false.
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * ButterKnife routes each listed ID to this method, and the switch dispatches on the clicked
     * view's ID, so a new clickable view needs both an entry in the annotation and a case below.
     */
    @OnClick({R.id.login_fragment_mine, R.id.mine_BackLook, R.id.mine_NowBuy, R.id.register_fragment_mine, R.id.userPic_fragment_mine, R.id.fragment_mine_openAccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_fragment_mine:
                //登录
                MobclickAgent.onEvent(getActivity(), "minelogin");
                Intent loginIntent = new Intent(getActivity(), ActivityLoginAccount.class);
                Bundle loginBundle = new Bundle();
                // Passes the extra "login" with the value "login" for ActivityLoginAccount to
                // read.
                loginBundle.putString("login", "login");
                loginIntent.putExtras(loginBundle);
                startActivity(loginIntent);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.mine_BackLook:
                MobclickAgent.onEvent(getActivity(), "mineback");
                startActivity(new Intent(getActivity(), ActivityLookBack.class));
                break;
            case R.id.mine_NowBuy:
                MobclickAgent.onEvent(getActivity(), "minenow");
                startActivity(new Intent(getActivity(), ActivityAtPresent.class));
                break;
            case R.id.register_fragment_mine:
                MobclickAgent.onEvent(getActivity(), "mineregister");
                Intent registerIntent = new Intent(getActivity(), ActivityRegisterAccount.class);
                Bundle registerBundle = new Bundle();
                // Records this fragment as the origin of the registration request in the "origin"
                // extra.
                registerBundle.putString("origin", "FragmentMine");
                registerIntent.putExtras(registerBundle);
                startActivity(registerIntent);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            // A tap on the avatar asks before logging out; the negative button only dismisses, so
            // nothing changes unless the user confirms.
            case R.id.userPic_fragment_mine:
                //弹出提示框，确定退出当前账号
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("您确定要退出当前账号吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //正确操作后，将存储的数据清空
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).edit();
                                // Empty strings are written rather than keys removed, because
                                // onResume treats an empty "Avatar" as logged out; commit writes
                                // synchronously, so the next resume already sees the cleared
                                // values.
                                editor.putString("Avatar", "");
                                editor.putString("Level", "");
                                editor.putString("NickName", "");
                                editor.commit();
                                //然后替换展示的view
                                loginViewNo.setVisibility(View.VISIBLE);
                                loginViewYes.setVisibility(View.GONE);
                                // Only the stored tag value changes to "GUEST" below; this handler
                                // does not call setTagAndAlias.
                                UtilsToast.startToast(getActivity(), "您已退出账号", 0, 0);
                                //最后记录极光推送的tag
                                SharedPreferencesUtils.setParam(getActivity(), "JPUSH_TAG", "GUEST");
                            }
                        })
                        .create().show();
                break;
            case R.id.fragment_mine_openAccount:
                Intent mIntent = new Intent(getActivity(), ActivityWebs.class);
                Bundle mBundle = new Bundle();
                // The "" + prefix turns the Object returned by getParam into a String; a stored
                // "Account" value replaces the default address.
                mBundle.putString("Url", "" + SharedPreferencesUtils.getParam(getActivity(),
                        "Account", "http://account.example/Mobile/app/ApplyAccount?v=H5MTSY"));
                mBundle.putString("Title", "我要开户");
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
        }
    }

    /**
     * 根据后台返回的token和userId获取用户信息
     *
     * @param userId 用户ID
     * @param token  token
     */
    private void getUserInfo(String userId, String token) {
        //开启网络请求
        NetTool.getInstence().baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getAccountContentCall(userId, token)
                .enqueue(new Callback<BeanAccountContent>() {
                    // A successful body stores and shows the profile. A non-success body with
                    // message EXPIRED starts a token refresh that ends in another call to
                    // getUserInfo, and one with INVALID clears the profile and shows the
                    // logged-out header. Any other message, a null body or a network failure
                    // changes nothing.
                    @Override
                    public void onResponse(Call<BeanAccountContent> call, final Response<BeanAccountContent> accountContentResponse) {
                        if (getView() == null) {
                            return; // the views were unbound in onDestroyView
                        }
                        //请求成功后返回一个BeanAccountContent,处理
                        if (accountContentResponse.body() != null && accountContentResponse.body().isSuccess()) {
                            // Storing the returned avatar is what makes the next onResume fetch
                            // the profile again, as long as the avatar is not empty.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).edit();
                            editor.putString("Avatar", accountContentResponse.body().getData().getAvatar());
                            editor.putString("Level", accountContentResponse.body().getData().getLevel());
                            editor.putString("NickName", accountContentResponse.body().getData().getNickName());
                            editor.commit();
                            SharedPreferencesUtils.setParam(getActivity(), "JPUSH_TAG", accountContentResponse.body().getData().getLevel() + "");
                            // The push tags follow the level returned by this request, so a level
                            // change on the server reaches the tags on the next successful fetch.
                            setTagAndAlias(accountContentResponse.body().getData().getLevel());
                            //刷新一次登陆页面的账号信息显示
                            loginViewNo.setVisibility(View.GONE);
                            loginViewYes.setVisibility(View.VISIBLE);
                            //名字和头像显示进行使用glide
                            Glide.with(getActivity())
                                    .load(accountContentResponse.body().getData().getAvatar())
                                    .placeholder(R.drawable.icon_main)//等待时候显示本地图片
                                    .into(userPicFragmentMine);
                            userNameFragmentMine.setText(accountContentResponse.body().getData().getNickName());
                            // Only NORMAL, VIP, DIAMOND and PRIME set a label; any other level
                            // leaves the label as the layout or an earlier response left it.
                            if (accountContentResponse.body().getData().getLevel().equals("NORMAL")) {
                                userLVFragmentMine.setText("普通会员");
                            } else if (accountContentResponse.body().getData().getLevel().equals("VIP")) {
                                userLVFragmentMine.setText("VIP会员");
                            } else if (accountContentResponse.body().getData().getLevel().equals("DIAMOND")) {
                                userLVFragmentMine.setText("钻石会员");
                            } else if (accountContentResponse.body().getData().getLevel().equals("PRIME")) {
                                userLVFragmentMine.setText("至尊会员");
                            }
                            //统计登陆
                            MobclickAgent.onProfileSignIn(accountContentResponse.body().getData().getNickName());
                        } else if (accountContentResponse.body() != null) {
                            //账号已经过期,需要使用refreshToken
                            if (accountContentResponse.body().getMessage().equals("EXPIRED")) {
                                //通过refreshToken获取最新token后重复请本界面
                                getNewUserInfo((String) SharedPreferencesUtils.getParam(getActivity(), "RefrenshToken", ""));
                            } else if (accountContentResponse.body().getMessage().equals("INVALID")) {
                                //账号在使用的时候被删除了,或者说过期的账号查看时回出现这个问题
                                UtilsToast.startToast(getActivity(), "尊敬得会员您好，您的账号存在问题，请联系您得专属顾问，或重新申请账号登陆。", 0, 0);
                                //然后替换展示的view
                                loginViewNo.setVisibility(View.VISIBLE);
                                // The views are switched before the stored profile is cleared;
                                // both steps are needed, since the views decide what is shown now
                                // and the empty "Avatar" decides what the next resume does.
                                loginViewYes.setVisibility(View.GONE);
                                //然后将数据清除
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).edit();
                                editor.putString("Avatar", "");
                                editor.putString("Level", "");
                                editor.putString("NickName", "");
                                editor.commit();
                            }
                        }
                    }

                    // A network failure leaves both the views and the stored profile as they were,
                    // so the next resume tries the same request again.
                    @Override
                    public void onFailure(Call<BeanAccountContent> call, Throwable t) {

                    }
                });
    }

    /**
     * 设置用户标签和别名
     *
     * @param level 用户级别
     */
    private void setTagAndAlias(String level) {
        // Both branches tag the device with the level and "H5MTSY" and set the same alias,
        // "H5MTSY". Only the logged-in branch adds the stored "Mobile" value, which is the empty
        // string when none is stored. level must not be null, since equals is called on it.
        if (level.equals("GUEST")) {
            //未登录的话tag为GUEST
            Set<String> set = new HashSet<>();
            set.add(level);
            set.add("H5MTSY");//所有客户端的用户都設置這個標籤
            // The callbacks ignore the result code, so a failed tag or alias update is neither
            // reported nor retried here.
            JPushInterface.setTags(getActivity(), set, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                }
            });
            JPushInterface.setAlias(getActivity(), "H5MTSY", new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                }
            });
        } else {
            //登陆的时候将tag设置为不同的级别，并附加手机号标签
            Set<String> set = new HashSet<>();
            set.add(level);
            set.add("H5MTSY");//所有客户端的用户都設置這個標籤
            // The set drops duplicates, so if the stored mobile equals the level or "H5MTSY", the
            // set holds fewer than three tags.
            set.add((String) SharedPreferencesUtils.getParam(getActivity(), "Mobile", ""));//手机号作为标签
            JPushInterface.setTags(getActivity(), set, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                }
            });
            JPushInterface.setAlias(getActivity(), "H5MTSY", new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                }
            });
        }
    }

    /**
     * EventBus的注册监听
     *
     * @param eventBusLoginAccount 发送信息成功后回执
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLoginAccount eventBusLoginAccount) {
        //根据返回信息展示用户信息
        String avatar = eventBusLoginAccount.getAvatar();
        // level must be non-null, since equals is called on it below; the event only updates the
        // header and stores nothing itself.
        String level = eventBusLoginAccount.getLevel();
        String nickName = eventBusLoginAccount.getNickName();

        //然后替换展示的view
        loginViewNo.setVisibility(View.GONE);
        // ThreadMode.MAIN delivers this on the main thread, so the views can be changed directly
        // even when the event was posted from a background thread.
        loginViewYes.setVisibility(View.VISIBLE);
        //名字和头像显示进行使用glide
        Glide.with(getActivity())
                .load(avatar)
                .placeholder(R.drawable.icon_main)//等待时候显示本地图片
                .into(userPicFragmentMine);
        userNameFragmentMine.setText(nickName);
        // Uses the same level-to-label mapping as getUserInfo; keep the two in step when a level
        // is added.
        if (level.equals("NORMAL")) {
            userLVFragmentMine.setText("普通会员");
        } else if (level.equals("VIP")) {
            userLVFragmentMine.setText("VIP会员");
        } else if (level.equals("DIAMOND")) {
            userLVFragmentMine.setText("钻石会员");
        } else if (level.equals("PRIME")) {
            userLVFragmentMine.setText("至尊会员");
        }
    }

    /**
     * 根据刷新的token获取最新token,然后用最新的token再次获取
     *
     * @param refreshToken 刷新用的token
     */
    private void getNewUserInfo(String refreshToken) {
        //开启网络请求
        NetTool.getInstence().baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getAccountNewContentCall(refreshToken)
                .enqueue(new Callback<BeanNewAccountContent>() {
                    // A successful refresh starts a second getUserInfo with the stored "UserID". A
                    // non-success or null body shows the network error toast instead and leaves
                    // the stored token unchanged.
                    @Override
                    public void onResponse(Call<BeanNewAccountContent> call, final Response<BeanNewAccountContent> newAccountContentResponse) {
                        if (getView() == null) {
                            return; // the views were unbound in onDestroyView
                        }
                        //请求成功后返回一个BeanNewAccountContent,处理
                        if (newAccountContentResponse.body() != null && newAccountContentResponse.body().isSuccess()) {
                            // The new token is written to both "newToken" and "Token" (sent by the
                            // next resume; "RefrenshToken" keeps the refresh token), and then read
                            // back from "newToken" for the repeated profile request.
                            SharedPreferencesUtils.setParam(getActivity(), "newToken", newAccountContentResponse.body().getData().getToken());
                            // Also stored as "Token" so that later resumes send the refreshed
                            // token rather than the expired one.
                            SharedPreferencesUtils.setParam(getActivity(), "Token", newAccountContentResponse.body().getData().getToken());
                            //再次重新请求用户信息
                            getUserInfo((String) SharedPreferencesUtils.getParam(getActivity(), "UserID", ""),
                                    (String) SharedPreferencesUtils.getParam(getActivity(), "newToken", ""));
                        } else {
                            //打Toast提示获取用户信息失败
                            UtilsToast.startToast(getActivity(), "更新用户信息失败，请检查您的网络连接", 0, 0);
                        }

                    }

                    // Unlike a failed refresh reply, a network failure here shows no toast and
                    // keeps the expired token, so the next resume repeats the EXPIRED round.
                    @Override
                    public void onFailure(Call<BeanNewAccountContent> call, Throwable t) {


                    }
                });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Does nothing; clicks on this page are handled by onViewClicked and by the list's item
     * listener.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Runs on every return to the page, so while an avatar is stored the profile is fetched again
     * each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that the analytics
        // library pairs the two calls.
        MobclickAgent.onPageStart("我的页面");
        //刷新更新登陆的账户和过期的账户
        if (getActivity().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).getString("Avatar", "").equals("")) {
            //表示没有账号或没有账号登陆
            getActivity().findViewById(R.id.login_view_no).setVisibility(View.VISIBLE);
            // These lookups search the host activity's view tree, which contains this fragment's
            // views while it is attached.
            getActivity().findViewById(R.id.login_view_yes).setVisibility(View.GONE);
        } else {
            //存在账号，将存储的信息替换
            getUserInfo((String) SharedPreferencesUtils.getParam(getActivity(), "UserID", ""),
                    (String) SharedPreferencesUtils.getParam(getActivity(), "Token", ""));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened in onResume under the same name.
        MobclickAgent.onPageEnd("我的页面");
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop keeps a single registration while the
        // fragment is started; EventBus throws if a subscriber is registered twice, and login
        // events posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering before the fragment stops ensures no event handler runs on views the
        // fragment is about to release.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
