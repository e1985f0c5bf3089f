/*
 * Shows one analyst's profile: the toolbar title comes from the "Title" extra, and the avatar,
 * name and description are fetched using the "insID" extra. It implements BaseYuanDanActivity's
 * hooks getLayoutId, initPresenter, initView and addListener, and only the first and third do any
 * work. initView binds the views before it calls getTeacherData, so the response callback finds
 * them set. The avatar is loaded from its URL with Glide.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvirel.mtsy.Base.BaseYuanDanActivity;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanTeamTeacher;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.UtilsToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 分析师详情：标题取自 "Title"，头像、名字和简介按 "insID" 从 GetInstructor 获取
 */
public class ActivityTeacher extends BaseYuanDanActivity {
    /**
     * Assigned in initView and written later by the request callback.
     */
    private ImageView activityTeacherAvatar;
    private TextView activityTeacherName;
    private TextView activityTeacherDescription;

    @Override
    public int getLayoutId() {
        // The layout whose views initView looks up by id.
        return R.layout.activity_teacher;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_teacher_toolbar);
        ((TextView) findViewById(R.id.activity_teacher_title)).setText(getIntent().getStringExtra("Title"));
        activityTeacherAvatar = (ImageView) findViewById(R.id.activity_teacher_avatar);
        activityTeacherName = (TextView) findViewById(R.id.activity_teacher_name);
        activityTeacherDescription = (TextView) findViewById(R.id.activity_teacher_description);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is checked for null before the up arrow is enabled and the built-in
        // title is hidden.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Must run after the views are assigned, because the callback writes to them. A missing
        // insID is passed on as null.
        getTeacherData(getIntent().getStringExtra("insID"));
    }

    @Override
    public void addListener() {

    }

    //获取导师详情
    private void getTeacherData(String insID) {
        // Builds a service for this single request and enqueues it. Until the response arrives,
        // the views show their layout defaults.
        NetTool.getInstence().baseUrl("http://service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(InterfacesRetrofit.class)
                .getTeamTeacherDatatCall(insID)
                .enqueue(new Callback<BeanTeamTeacher>() {
                    @Override
                    public void onResponse(@NonNull Call<BeanTeamTeacher> call, @NonNull Response<BeanTeamTeacher> response) {
                        // A null body, or one that does not report success, shows a toast. A
                        // network failure goes to onFailure, which shows nothing.
                        if (response.body() != null && response.body().isSuccess()) {
                            BeanTeamTeacher.DataBean teacher = response.body().getData();
                            activityTeacherName.setText(teacher.getNickName());
                            activityTeacherDescription.setText(teacher.getDescription());
                            // Glide ties the load to this activity's lifecycle and puts the avatar
                            // URL's image into the image view.
                            Glide.with(ActivityTeacher.this).load(teacher.getAvatar()).into(activityTeacherAvatar);
                        } else {
                            UtilsToast.startToast(ActivityTeacher.this, "获取讲师信息失败", 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BeanTeamTeacher> call, @NonNull Throwable t) {
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and every item, this one included, still falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
