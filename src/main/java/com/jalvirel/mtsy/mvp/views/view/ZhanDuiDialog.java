/*
 * Dialog that shows a row of teacher avatars and opens a teacher detail screen when one is tapped.
 * On creation it either fetches the teacher list with Retrofit or, if the static lists are already
 * filled, builds the avatars straight from them. The six static lists are filled together in one
 * loop, so one index refers to the same teacher in each, and they outlive any single dialog. The
 * close button and the back key clear the avatar views, and tapping an avatar passes that
 * teacher's ID and nickname to the detail activity.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ActivityTeacher;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.retrofit.bean.BeanTeacherList;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.UtilsToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhanDuiDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView imageview_close;
    private ProgressBar progress_zhanDui;
    /**
     * Static, so fetched data survives across dialog instances; index i here and in the other five
     * lists describes the same teacher.
     */
    public static List<String> teacherInstructorID = new ArrayList<>();
    private static List<String> teacherNickName = new ArrayList<>();
    private static List<String> teacherSummary = new ArrayList<>();
    private static List<String> teacherAvatarS = new ArrayList<>();
    private static List<String> teacherAvatar = new ArrayList<>();
    private static List<String> teacherWeChat = new ArrayList<>();
    /**
     * Container that receives one avatar image view per teacher.
     */
    private LinearLayout layout_dialogViewGroup;

    public ZhanDuiDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_zhandui);

        layout_dialogViewGroup = findViewById(R.id.layout_dialogViewGroup);
        imageview_close = findViewById(R.id.imageview_close);
        progress_zhanDui = findViewById(R.id.progress_zhanDui);
        imageview_close.setOnClickListener(this);
        // Fetch only when the cached lists are empty; otherwise the avatars are rebuilt from them
        // with no network call.
        if (teacherAvatar.size() == 0 && teacherInstructorID.size() == 0 && teacherNickName.size() == 0)
            getTeacherList();
        else
            setDialogImageResoure(teacherAvatar);
    }

    //获取老师列表信息
    private void getTeacherList() {
        // Builds a Retrofit client for this call and queries the teacher list asynchronously, so
        // the avatars appear only after the response arrives.
        NetTool.getInstence()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getTeacherListCall("H5MTSY")
                .enqueue(new Callback<BeanTeacherList>() {
                    @Override
                    public void onResponse(@NonNull Call<BeanTeacherList> call,
                                           @NonNull Response<BeanTeacherList> response) {
                        // Each successful response replaces the lists, so two fetches in flight
                        // do not list every teacher twice.
                        if (response.body() != null && response.body().isSuccess()) {
                            teacherInstructorID.clear();
                            teacherNickName.clear();
                            teacherSummary.clear();
                            teacherAvatarS.clear();
                            teacherAvatar.clear();
                            teacherWeChat.clear();
                            for (BeanTeacherList.DataBean mTeacherData : response.body().getData()) {
                                teacherInstructorID.add(mTeacherData.getInstructorID());
                                teacherNickName.add(mTeacherData.getNickName());
                                // Concatenating with an empty string stores the summary as text,
                                // and a null summary becomes the string "null".
                                teacherSummary.add(mTeacherData.getSummary() + "");
                                teacherAvatarS.add(mTeacherData.getAvatarS());
                                teacherAvatar.add(mTeacherData.getAvatar());
                                teacherWeChat.add(mTeacherData.getWeChat());
                            }
                            // Avatars are added only after every list is complete, so each click
                            // position has matching ID and nickname entries.
                            setDialogImageResoure(teacherAvatar);
                        } else {
                            // A missing body or a body not marked successful leaves the lists
                            // unchanged and only shows an error toast.
                            UtilsToast.startToast(ChartActivity.context, "获取讲师列表信息失败,请重试!", 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BeanTeacherList> call, @NonNull Throwable t) {
                        // Nothing is stored on failure, so a later dialog finding the lists still
                        // empty tries the fetch again.
                        UtilsToast.startToast(ChartActivity.context, "检查您的手机网络!", 0, 0);
                    }
                });
    }

    //放置老师头像
    private void setDialogImageResoure(List<String> teacherAvatar) {

        for (int i = 0; i < teacherAvatar.size(); i++) {
            ImageView mImageView = new ImageView(mContext);
            // Each avatar gets the same layout weight of 1.0 within the container.
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f)
            );

            Glide.with(mContext).load(teacherAvatar.get(i)).into(mImageView);
            // Copy of the loop index, because the anonymous listener can only capture an
            // effectively final variable; tapping the third avatar passes 2.
            int finalPostion = i;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityTeacher(mImageView, finalPostion);
                }
            });
            layout_dialogViewGroup.addView(mImageView);
        }
    }

    @Override
    public void onClick(View view) {
        // Removes the avatar views as well as dismissing, so the container holds none until
        // avatars are added again.
        if (view.getId() == R.id.imageview_close) {
            dismiss();
            layout_dialogViewGroup.removeAllViews();
        }
    }

    //跳转老师详情页面
    private void startActivityTeacher(View view, int position) {
        // Dismisses first so the dialog does not stay over the detail screen that is launched
        // next.
        dismiss();
        Intent intent = new Intent(mContext, ActivityTeacher.class);
        Bundle intentBundle = new Bundle();
        // position indexes the ID and nickname lists in step with the avatar list that produced
        // the tapped view.
        intentBundle.putString("insID", teacherInstructorID.get(position));
        intentBundle.putString("Title", teacherNickName.get(position));
        intent.putExtras(intentBundle);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the avatars like the close button, then passes the event on so the dialog's
            // usual back handling still applies.
            layout_dialogViewGroup.removeAllViews();
        }
        return super.onKeyDown(keyCode, event);
    }
}
