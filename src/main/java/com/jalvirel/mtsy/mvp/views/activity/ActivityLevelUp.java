/*
 * Shows two tabbed lists of articles and opens the detail screen for a tapped item. onCreate binds
 * the views, sets up the toolbar, the top icon and the two tab headers, then starts both list
 * requests. Each request fills its own ListView and adds an item listener only after a successful
 * reply. The tab headers only swap text colours and the visibility of each side's indicator view
 * and list, so switching tabs never fetches again. A failed or unsuccessful request reveals a
 * shared error view; tapping it runs the same UtilsRandomSelect.startString call as the top icon.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.adapter.AdapterLevelUpListView;
import com.jalvirel.mtsy.retrofit.bean.BeanLevelUp;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.startTheBest.UtilsRandomSelect;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityLevelUp extends AppCompatActivity {

    /**
     * The fields below are filled by the generated ActivityLevelUp_ViewBinding when
     * ButterKnife.bind runs, so they stay null until that call and cannot be private.
     */
    @BindView(R.id.activity_LevelUp_qun)
    ImageView activityLevelUpQun;
    @BindView(R.id.activity_LevelUp_title)
    TextView activityLevelUpTitle;
    @BindView(R.id.activity_LevelUp_toolbar)
    Toolbar activityLevelUpToolbar;
    @BindView(R.id.activity_LevelUp_left_text)
    TextView activityLevelUpLeftText;
    @BindView(R.id.activity_LevelUp_left_view)
    View activityLevelUpLeftView;
    @BindView(R.id.activity_LevelUp_left_LinearLayout)
    LinearLayout activityLevelUpLeftLinearLayout;
    @BindView(R.id.activity_LevelUp_right_text)
    TextView activityLevelUpRightText;
    @BindView(R.id.activity_LevelUp_right_view)
    View activityLevelUpRightView;
    @BindView(R.id.activity_LevelUp_right_LinearLayout)
    LinearLayout activityLevelUpRightLinearLayout;
    @BindView(R.id.activity_LevelUp_left_listView)
    ListView activityLevelUpLeftListView;
    @BindView(R.id.activity_LevelUp_right_listView)
    ListView activityLevelUpRightListView;
    @BindView(R.id.activity_LevelUp_error)
    TextView activityLevelUpError;
    @BindView(R.id.activity_LevelUp_frameLayout)
    FrameLayout activityLevelUpFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up);
        // Must follow setContentView, because binding looks the views up in the window's decor
        // view; any field access before this line would find null.
        ButterKnife.bind(this);

        // The toolbar must be installed as the action bar before getSupportActionBar is called, or
        // that call returns null; the up arrow enabled here is handled in onOptionsItemSelected.
        setSupportActionBar(activityLevelUpToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityLevelUpQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the analytics event "leveladd" before running the shared banner action.
                MobclickAgent.onEvent(ActivityLevelUp.this,"leveladd");

                // The BaseApplication static fields are read inside the listener, so the values
                // they hold at tap time are used, not those from creation.
                UtilsRandomSelect.startString(ActivityLevelUp.this, BaseApplication.bannerContentActionUrlNative, BaseApplication.bannerContentTitle);
            }
        });

        //默认显示左边
        activityLevelUpLeftText.setTextColor(ContextCompat.getColor(this,R.color.black));
        // The starting state matches the left-tab listener exactly. The two listeners below mirror
        // each other: each gives its own side black text, a visible indicator and a visible list,
        // and gives the other side white7 text and hides its views. A change to one of the three
        // places must be copied to the other two.
        activityLevelUpRightText.setTextColor(ContextCompat.getColor(this,R.color.white7));

        activityLevelUpLeftView.setVisibility(View.VISIBLE);
        activityLevelUpRightView.setVisibility(View.GONE);

        activityLevelUpLeftListView.setVisibility(View.VISIBLE);
        activityLevelUpRightListView.setVisibility(View.GONE);

        activityLevelUpLeftLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activityLevelUpLeftText.setTextColor(ContextCompat.getColor(ActivityLevelUp.this,R.color.black));
                activityLevelUpRightText.setTextColor(ContextCompat.getColor(ActivityLevelUp.this,R.color.white7));

                activityLevelUpLeftView.setVisibility(View.VISIBLE);
                activityLevelUpRightView.setVisibility(View.GONE);

                activityLevelUpLeftListView.setVisibility(View.VISIBLE);
                activityLevelUpRightListView.setVisibility(View.GONE);
            }
        });

        activityLevelUpRightLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activityLevelUpLeftText.setTextColor(ContextCompat.getColor(ActivityLevelUp.this,R.color.white7));
                activityLevelUpRightText.setTextColor(ContextCompat.getColor(ActivityLevelUp.this,R.color.black));

                activityLevelUpLeftView.setVisibility(View.GONE);
                activityLevelUpRightView.setVisibility(View.VISIBLE);

                activityLevelUpLeftListView.setVisibility(View.GONE);
                activityLevelUpRightListView.setVisibility(View.VISIBLE);
            }
        });

        // Both requests start at once and run independently, so the right list loads even if its
        // tab is never opened, and either may finish first.
        getLeftListDatas();
        getRightListDatas();

        // Nothing in this class hides the error view again, so after one request fails it stays
        // visible even if the other list loads.
        activityLevelUpError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Runs the same action as the top icon but records no analytics event.
            UtilsRandomSelect.startString(ActivityLevelUp.this, BaseApplication.bannerContentActionUrlNative, BaseApplication.bannerContentTitle);

            }
        });
    }

    /**
     * Builds a new Retrofit client through NetTool for every call, with Gson parsing and the
     * RxJava call adapter added, then queues the left-list request. Retrofit delivers the
     * callbacks on the Android main thread, which is why they can change views directly.
     */
    private void getLeftListDatas() {

        // Every argument is a fixed literal, so each visit asks for the same list; the right list
        // uses the same call shape with a different endpoint method and first value.
        NetTool.getInstence()
                .baseUrl("https://content-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getLevelUpLeftCall("1522135610134","0","10")
                .enqueue(new Callback<BeanLevelUp>() {
                    @Override
                    public void onResponse(Call<BeanLevelUp> call, final Response<BeanLevelUp> response) {

                        if (response.isSuccessful()){

                            // The adapter receives the list nested at body().getData().getData().
                            // The item listener reads that same list again, so a tap position maps
                            // directly to its entry.
                            AdapterLevelUpListView adapter = new AdapterLevelUpListView(ActivityLevelUp.this,response.body().getData().getData());
                            activityLevelUpLeftListView.setAdapter(adapter);

                            activityLevelUpLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    Intent intent = new Intent(ActivityLevelUp.this,ActivityLevelUpClick.class);
                                    Bundle bundle = new Bundle();
                                    // Concatenation turns whatever getArticleId returns into a
                                    // String because ActivityLevelUpClick reads it back with
                                    // getString under the same "articleId" key; renaming the key
                                    // on one side breaks the hand-off.
                                    bundle.putString("articleId",""+response.body().getData().getData().get(position).getArticleId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                        }else {

                            // A reply with a non-2xx status leaves the list empty and shows the
                            // error view instead.
                            activityLevelUpError.setVisibility(View.VISIBLE);
                        }

                    }

                    // A network failure shows the same error view as an unsuccessful reply.
                    @Override
                    public void onFailure(Call<BeanLevelUp> call, Throwable t) {
                        activityLevelUpError.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Identical to getLeftListDatas apart from the endpoint method, its first argument and the
     * target ListView; keep the two in step when changing parsing or the click hand-off.
     */
    private void getRightListDatas() {

        NetTool.getInstence()
                .baseUrl("https://content-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getLevelUpRightCall("1522135642810","0","10")
                .enqueue(new Callback<BeanLevelUp>() {
                    @Override
                    public void onResponse(Call<BeanLevelUp> call, final Response<BeanLevelUp> response) {

                        if (response.isSuccessful()){

                            AdapterLevelUpListView adapter = new AdapterLevelUpListView(ActivityLevelUp.this,response.body().getData().getData());
                            activityLevelUpRightListView.setAdapter(adapter);

                            activityLevelUpRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    Intent intent = new Intent(ActivityLevelUp.this,ActivityLevelUpClick.class);
                                    Bundle bundle = new Bundle();
                                    // Same "articleId" hand-off as the left list, indexed into
                                    // this reply's own list.
                                    bundle.putString("articleId",""+response.body().getData().getData().get(position).getArticleId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                        }else {

                            activityLevelUpError.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<BeanLevelUp> call, Throwable t) {
                        // Shows the shared error view whichever tab is active at the time.
                        activityLevelUpError.setVisibility(View.VISIBLE);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; after finish the result of super
        // is still returned.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *  监听返回键
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity directly, and the event still goes to super so other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
