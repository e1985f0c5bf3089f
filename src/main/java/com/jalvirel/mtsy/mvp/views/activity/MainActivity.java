/*
 * Hosts the app's main screen as an abstract activity: a view pager shows the fragments a subclass
 * returns from getFragments, and a bottom navigation view is linked to it as tabs. initView may
 * show an ad dialog and open an account web page, depending on the "ADDialog" intent extra.
 * initData loads cached account, level and agent values, stores the screen size in Constants, and
 * registers a network-state receiver and a "callPhone" receiver; onDestroy unregisters both.
 * Dialing goes straight through below Android M; otherwise it goes through a CALL_PHONE request
 * whose result reaches doNext with request code 0. A message to the handler starts an async
 * news-count request, and its JSON reply updates newsCount and vipNewsCount.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalvirel.mtsy.Base.BaseActivity;
import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.VIPNewsVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.view.AdDialog;
import com.jalvirel.mtsy.mvp.views.view.MyViewPager;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.DateProcess;
import com.jalvirel.mtsy.util.NetWorkStateReceiver;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsToast;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.jalvirel.mtsy.util.startTheBest.UtilsTencent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页的activity
 */

public abstract class MainActivity extends BaseActivity {
    private MyViewPager one_activity_viewpager;
    private boolean isShowTeamFav;
    private BottomNavigationViewEx bottomView;
    private BroadcastReceiver phoneBroadcastReceiver;
    private NetWorkStateReceiver wifiReceiver;
    IntentFilter filter;
    private Context context;
    /**
     * Static handle to the instance last set in initData. onDestroy clears it only if it still
     * points at the instance being destroyed, so a newer instance is not wiped out when an older
     * one goes away.
     */
    public static MainActivity ifuture;
    private String agentcode;
    private String levelcode;
    private BaseApplication application;
    private AsyncTask receiveNewsCount;
    /**
     * Each message posted here restarts the news-count fetch through initNewsCount, which first
     * cancels any task that is still pending.
     */
    private Handler mNewsCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initNewsCount();
        }
    };
    /**
     * Shared by all instances; it supplies the start and end time strings for today that bound the
     * local news queries.
     */
    private static DateProcess dp = new DateProcess();
    /**
     * True between onResume and onPause, because each of those methods sets it before calling
     * super.
     */
    public static boolean isForeground = false;
    public static Typeface tScoreBoard;
    private int prePosition = -1;
    /**
     * Both counts are kept as the strings found in the reply's "N" and "O" fields; they stay "0"
     * until a reply parses.
     */
    private String newsCount = "0";
    private String vipNewsCount = "0";

    /**
     * Read base information
     */
    SharedPreferences sharedPrefs;
    private ImageView activityMainTopLeft;
    private TextView activityMainTopRight;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint, since the elapsed time is then far above 4000 ms.
     */
    private long exitTime = 0;



    @Override
    protected int initLayout() {
        return R.layout.activity_one;
    }

    protected View getCenterView() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    private int isTouchBack;

    /**
     * Wires the two toolbar widgets. The left one passes the stored "WeChat" preference value to
     * UtilsTencent.joinQQGroup. The right one opens ActivityWebs with a fixed title and the
     * "Account" preference URL, or the built-in URL when none is stored.
     */
    private void setTopAndRight() {
        activityMainTopLeft = (ImageView) findViewById(R.id.activityMain_TopLeft);
        activityMainTopRight = (TextView) findViewById(R.id.activityMain_TopRight);
        activityMainTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object QQGroup = SharedPreferencesUtils.getParam(MainActivity.this, "WeChat", "");
                UtilsTencent.joinQQGroup(String.valueOf(QQGroup), MainActivity.this);
            }
        });
        activityMainTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                Object Url = SharedPreferencesUtils.getParam(MainActivity.this, "Account", "http://account.example/Mobile/app/ApplyAccount?v=H5MTSY");
                bundle.putString("Url", String.valueOf(Url));
                bundle.putString("Title", "我要开户");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        //广告弹窗
        setADDialog();
        application = new BaseApplication();
        application.pushActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        one_activity_viewpager = (MyViewPager) findViewById(R.id.one_activity_viewpager);
        one_activity_viewpager.setSlide(false);
        bottomView = (BottomNavigationViewEx) findViewById(R.id.design_bottom_sheet);
        // 把toolbar设置到Activity 中
        setSupportActionBar(toolbar);
        // The adapter calls getFragments() on every getItem and getCount, so the subclass must
        // return the same list each time; otherwise the page count and the pages can disagree.
        one_activity_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragments().get(position);
            }

            @Override
            public int getCount() {
                return getFragments().size();
            }
        });
        // Setting the offscreen limit to the page count keeps every page alive once it is created,
        // so switching tabs does not rebuild fragments.
        one_activity_viewpager.setOffscreenPageLimit(getFragments().size());
        bottomView.setupWithViewPager(one_activity_viewpager);

    }

    /**
     * The "ADDialog" extra picks the behaviour. "HELLO" shows the ad dialog only when the
     * "ShowAcctAndroid" preference is "true". "HELLO_Open" does the same and then also opens
     * ActivityWebs on the "AccountUrl" page. Any other value does nothing. The launching intent
     * must carry extras with this key, because equals is called directly on the value.
     */
    private void setADDialog() {
        //广告弹窗设置
        Intent intent = getIntent();
        String order = intent.getExtras().getString("ADDialog");
        if (order.equals("HELLO")) {
            // The preference is compared as text, so a stored Boolean true and a stored String
            // "true" both match.
            String ShowHide = String.valueOf(SharedPreferencesUtils.getParam(MainActivity.this, "ShowAcctAndroid", "false"));
            if (ShowHide.equals("true")) {
                AdDialog dialog = new AdDialog(MainActivity.this);
                // The ad dialog cannot be dismissed by touching outside it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (order.equals("HELLO_Open")) {
            String ShowHide = String.valueOf(SharedPreferencesUtils.getParam(MainActivity.this, "ShowAcctAndroid", "false"));
            if (ShowHide.equals("true")) {
                AdDialog dialog = new AdDialog(MainActivity.this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            Intent webIntent = new Intent(this, ActivityWebs.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", "" + SharedPreferencesUtils.getParam(MainActivity.this, "AccountUrl", "http://apply.example/Mobile/app/ApplyAccount?v=H5MTSY"));
            bundle.putString("Title", "开户申请");
            webIntent.putExtras(bundle);
            startActivity(webIntent);
        }
    }


    /**
     * Supplied by the concrete subclass; the list order sets the page and tab order.
     */
    protected abstract List<Fragment> getFragments();

    @Override
    protected void initData() {
        //加载TopLeft and TopRight
        setTopAndRight();
        // The background task in initNewsCount reads this same prefs object again, so it must be
        // assigned before that task runs.
        sharedPrefs = getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        Constants.ACCOUNT = sharedPrefs.getString("ACCOUNT", "");
        levelcode = sharedPrefs.getString("USER_LEVEL", "");
        agentcode = sharedPrefs.getString("USER_AGENT_CODE", "");
        // The refresh duration falls back to 2 when none has been stored.
        Constants.REFRESH_DURATION = sharedPrefs.getInt("KEY_REFRESH_DURATION", 2);

        //通过WindowManager获取
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Constants.DEVICE_WIDTH = outMetrics.widthPixels;
        Constants.DEVICE_HEIGHT = outMetrics.heightPixels;


        Intent intent = getIntent();
        int index = intent.getIntExtra("index", 0);
        isShowTeamFav = intent.getBooleanExtra("isShowTeamFav", false);
        ifuture = MainActivity.this;
        this.context = this;

        // Runs only when an account is stored. The TAG_REGISTER text is joined by commas with
        // whichever of the level and agent codes are non-empty; for example, level "L1" and agent
        // "A9" give TAG_REGISTER + ",L1,A9".
        if (!"".equals(Constants.ACCOUNT)) {
            if (!"".equals(Constants.ACCOUNT)) {
                StringBuffer headLine = new StringBuffer(Constants.TAG_REGISTER);
                if (!"".equals(levelcode)) {
                    headLine.append("," + levelcode);
                }
                if (!"".equals(agentcode)) {
                    headLine.append("," + agentcode);
                }
            }
        }
        // The network receiver listens for four wifi and connectivity actions and stays registered
        // until onDestroy.
        wifiReceiver = new NetWorkStateReceiver(this);
        filter = new IntentFilter();
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // 注册wifi 状态监听
        this.registerReceiver(wifiReceiver, filter);
        // This local filter hides the field of the same name and matches only the custom action
        // "callPhone"; any broadcast with that action triggers a dial attempt.
        IntentFilter filter = new IntentFilter("callPhone");
        phoneBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Below M there are no runtime permissions, so the dialer opens directly. On M and
                // above, the CALL_PHONE permission is requested with code 0 when it is missing,
                // and doNext finishes the dial once the user answers.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent phoneCall = new Intent("android.intent.action.DIAL");
                    // The number comes from the "HomeBottomPhone" preference as a tel: URI string,
                    // with the built-in one used when none is stored.
                    Object Phone = SharedPreferencesUtils.getParam(MainActivity.this, "HomeBottomPhone", "tel:10000000000");
                    phoneCall.setData(Uri.parse(String.valueOf(Phone)));
                    startActivity(phoneCall);
                } else {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    } else {
                        Intent phoneCall = new Intent("android.intent.action.DIAL");
                        Object Phone = SharedPreferencesUtils.getParam(MainActivity.this, "HomeBottomPhone", "tel:10000000000");
                        phoneCall.setData(Uri.parse(String.valueOf(Phone)));
                        startActivity(phoneCall);
                    }
                }
            }
        };
        this.registerReceiver(phoneBroadcastReceiver, filter);

    }


    /*友盟统计*/
    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
        // The keep-screen-on flag is added on every resume.
        MainActivity.this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The analytics page start and resume calls pair with the page end and pause calls in
        // onPause.
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Both receivers are registered in initData, so unregistering them here relies on initData
        // having run first.
        this.unregisterReceiver(wifiReceiver);
        this.unregisterReceiver(phoneBroadcastReceiver);
        if (ifuture == this) {
            ifuture = null;
        }
        super.onDestroy();
    }

    @Override
    public void getNetDate(Serializable str) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, or one more than 4000 ms after the last hint, shows a toast and
        // records the time. A second press within that window calls BaseApplication.appExit. For
        // example, presses at 10000 and 12500 are 2500 ms apart, so the second one exits.
        // Returning true consumes the key, so the default back handling never finishes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 4000) {

                UtilsToast.startToast(this, "再按一次返回键退出应用", 0, 0);
                exitTime = System.currentTimeMillis();

            } else {
                BaseApplication.appExit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels the previous task if it has not been cancelled yet, then starts a new one. The
     * result is applied on the UI thread in onPostExecute.
     */
    private void initNewsCount() {
        if (receiveNewsCount != null && !receiveNewsCount.isCancelled()) {
            receiveNewsCount.cancel(true);
            receiveNewsCount = null;
        }
        //异步请求新闻条数，并解析返回的Json
        receiveNewsCount = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String fr = dp.getDefaultTodayFromTime();
                String to = dp.getDefaultTodayToTime();
                SQLiteDatabase db = DatabaseHelper.open(MainActivity.this);
                List<VIPNewsVO> newsList = DatabaseHelper.getNewsVOList(db, Constants.NEWS_TYPE_NT01, fr, to);
                // ND is the time of the first NT01 row returned for today, or today's start time
                // when there are none.
                String ND = newsList.size() > 0 ? newsList.get(0).getTime() : fr;
                List<VIPNewsVO> vipnewsList = DatabaseHelper.getVIPNewsVOList(db, Constants.NEWS_TYPE_NT02, "OT01", fr, to);
                String OD = fr;
                if (vipnewsList.size() > 0) {
                    String returnTime = vipnewsList.get(0).getTime();
                    String lastTime = sharedPrefs.getString("last_time_4_vipnews", fr);
                    // OD is the later of two values: the first NT02/OT01 row's time and the saved
                    // "last_time_4_vipnews". They are compared as strings, so this order holds
                    // only for time strings of the same fixed-width format. A tie keeps
                    // returnTime, and with no rows OD stays at today's start time.
                    OD = returnTime.compareTo(lastTime) >= 0 ? returnTime : lastTime;
                }
                // When the agent or level codes are not stored, "*" and "?" are sent in their
                // place.
                return HTTPRequestHelper.getNewsCount(sharedPrefs.getString("USER_AGENT_CODE", "*"), sharedPrefs.getString("USER_LEVEL", "?"), ND, OD);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                try {
                    // A null or malformed response throws here, and the catch leaves newsCount and
                    // vipNewsCount at their previous values.
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("data");
                    newsCount = data.getString("N");
                    vipNewsCount = data.getString("O");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(null, null, null);
    }


    /**
     * Pager adapter over a fixed array: the count is the array length, and getItem indexes the
     * array directly, so an out-of-range position throws.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        MyAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Request code 0 matches the CALL_PHONE request made by the callPhone receiver. An empty
     * grantResults, as when the request is cancelled, is treated as a denial and shows the retry
     * toast.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                Intent callIntent = new Intent("android.intent.action.DIAL");
                Object Phone = SharedPreferencesUtils.getParam(MainActivity.this, "HomeBottomPhone", "tel:10000000000");
                callIntent.setData(Uri.parse(String.valueOf(Phone)));
                startActivity(callIntent);
            } else {
                // Permission Denied
                UtilsToast.startToast(MainActivity.this, "如需拨打电话请重新点击拨号按钮", 0, 0);
            }
        }
    }


}
