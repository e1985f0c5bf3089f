/*
 * Shows a form for name, phone, QQ number and a question, and posts it as JSON when the submit
 * view is tapped. submitQuestion checks the first three fields in order and stops with a toast at
 * the first problem. It then fills a BeanAskAQuestion, serializes it with Gson and sends it
 * through a Retrofit call. The reply arrives asynchronously in the enqueue callback, where a toast
 * reports success or failure. The toolbar's home arrow and the back key both close the screen.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanAskAQuestion;
import com.jalvirel.mtsy.retrofit.bean.BeanAskAQuestionCallBack;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.UtilsToast;
import com.umeng.analytics.MobclickAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityAskAQuestion extends AppCompatActivity {

    @BindView(R.id.activity_ask_question_toolbar)
    Toolbar activityAskQuestionToolbar;
    @BindView(R.id.activity_ask_question_name)
    EditText activityAskQuestionName;
    @BindView(R.id.activity_ask_question_phone)
    EditText activityAskQuestionPhone;
    @BindView(R.id.activity_ask_question_qq)
    EditText activityAskQuestionQq;
    @BindView(R.id.activity_ask_question_question)
    EditText activityAskQuestionQuestion;
    @BindView(R.id.activity_ask_question_submit)
    TextView activityAskQuestionSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout. Before this line the toolbar field is still null.
        ButterKnife.bind(this);
        setSupportActionBar(activityAskQuestionToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        activityAskQuestionSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
    }

    //校验并提交留言信息
    private void submitQuestion() {
        // The analytics event fires on every tap, before validation, so rejected attempts are
        // counted too.
        MobclickAgent.onEvent(this, "askaquestion");
        // The checks run on the trimmed text, the same text that is sent.
        if (activityAskQuestionName.getText().toString().trim().equals("")) {
            UtilsToast.startToast(this, "请填写您的姓名", 0, 0);
            return;
        }
        if (activityAskQuestionPhone.getText().toString().trim().equals("")) {
            UtilsToast.startToast(this, "请填写您的手机号码", 0, 0);
            return;
        }
        // Only the length is tested: exactly 11 characters after trimming, whatever those
        // characters are.
        if (activityAskQuestionPhone.getText().toString().trim().length() != 11) {
            UtilsToast.startToast(this, "请正确输入您的手机号码", 0, 0);
            return;
        }
        if (activityAskQuestionQq.getText().toString().trim().equals("")) {
            UtilsToast.startToast(this, "请填写您的QQ号码", 0, 0);
            return;
        }
        // The question text has no check and may be sent empty.
        BeanAskAQuestion question = new BeanAskAQuestion();
        question.setN(activityAskQuestionName.getText().toString().trim());
        question.setM(activityAskQuestionPhone.getText().toString().trim());
        question.setQ(activityAskQuestionQq.getText().toString().trim());
        question.setP(activityAskQuestionQuestion.getText().toString().trim());
        question.setPf("android");
        question.setV("H5MTSY");
        String bodyText = new Gson().toJson(question);
        // Each submit builds a new Retrofit from the builder NetTool returns. The RxJava adapter
        // is registered, but only a plain Call is used below.
        Retrofit retrofit = NetTool.getInstence()
                .baseUrl("http://qh.service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyText);
        InterfacesRetrofit interfacesRetrofit = retrofit.create(InterfacesRetrofit.class);
        Call<BeanAskAQuestionCallBack> call = interfacesRetrofit.postAskAQuestionCall(requestBody);
        // Nothing blocks a second tap, so each tap that passes validation sends another request.
        // On Android, Retrofit runs enqueue callbacks on the main thread, so the toasts can be
        // shown directly.
        call.enqueue(new Callback<BeanAskAQuestionCallBack>() {
            @Override
            public void onResponse(Call<BeanAskAQuestionCallBack> call, Response<BeanAskAQuestionCallBack> response) {
                // Success needs a parsed body with isSuccess set. A non-2xx status leaves body()
                // null and falls through to the failure toast.
                if (response.body() != null && response.body().isSuccess()) {
                    UtilsToast.startToast(ActivityAskAQuestion.this, "您得留言提交成功", 0, 0);
                } else {
                    UtilsToast.startToast(ActivityAskAQuestion.this, "您得留言提交失败", 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BeanAskAQuestionCallBack> call, Throwable t) {
                // Network and conversion errors land here and show the same message as a rejected
                // reply.
                UtilsToast.startToast(ActivityAskAQuestion.this, "您得留言提交失败", 0, 0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the home arrow, and super still sees the item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity before super gets the event. Other keys go straight to
            // super.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
