/*
 * Login screen. onCreate sets up the toolbar and sends both buttons to onClick, which either opens
 * registration or checks the phone number and password, signs the request with a timestamp and
 * nonce, and sends the login call. On a successful reply, loggedIn writes the returned account
 * fields to shared preferences, sets Constants.ACCOUNT, posts an EventBusLoginAccount to EventBus
 * subscribers and closes the screen. Other replies show the server's message or a network toast.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.EventBusLoginAccount;
import com.jalvirel.mtsy.retrofit.bean.BeanLoginAccount;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.UtilsToast;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录：手机号和密码，签名后请求 Login，成功后保存账户信息、发出 EventBusLoginAccount 并关闭
 */
public class ActivityLoginAccount extends AppCompatActivity implements View.OnClickListener {

    private EditText mobileEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_login_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mobileEdit = (EditText) findViewById(R.id.activity_login_mobile);
        passwordEdit = (EditText) findViewById(R.id.activity_login_password);
        // Both buttons share onClick; any click that is not the register button is handled as a
        // submit.
        findViewById(R.id.activity_login_submit).setOnClickListener(this);
        findViewById(R.id.activity_login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_login_register) {
            startActivity(new Intent(this, ActivityRegisterAccount.class));
            return;
        }
        String mobile = mobileEdit.getText().toString().trim();
        // The password is not trimmed, so spaces count as characters and a password of only spaces
        // passes the empty check.
        String password = passwordEdit.getText().toString();
        // After trimming, only an 11-digit string starting with 1 passes; ten digits, a leading +
        // or spaces inside the number all fail.
        if (!mobile.matches("1\\d{10}")) {
            UtilsToast.startToast(this, "请输入正确的手机号", 0, 0);
            return;
        }
        if (password.length() == 0) {
            UtilsToast.startToast(this, "请输入密码", 0, 0);
            return;
        }
        // The timestamp is in whole seconds, and the nonce is a 32-character hex string from a
        // random UUID with its hyphens removed; both are sent with the request together with the
        // signature built from them.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String signature;
        // If signing throws, the click ends silently with no request and no message.
        try {
            signature = CommonUtils.getSignature("H5MTSY", timestamp, nonce);
        } catch (Exception e) {
            return;
        }
        NetTool.getInstence()
                .baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getLoginCall(mobile, password, signature, timestamp, nonce, "H5MTSY")
                .enqueue(new Callback<BeanLoginAccount>() {
                    @Override
                    public void onResponse(Call<BeanLoginAccount> call, Response<BeanLoginAccount> response) {
                        // Three outcomes: success logs in, a body with success false shows the
                        // server's message, and a missing body (such as a non-2xx reply) shows
                        // nothing.
                        if (response.body() != null && response.body().isSuccess()) {
                            loggedIn(response.body().getData());
                        } else if (response.body() != null) {
                            UtilsToast.startToast(ActivityLoginAccount.this, response.body().getMessage(), 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanLoginAccount> call, Throwable t) {
                        UtilsToast.startToast(ActivityLoginAccount.this, "网络错误，请稍后重试", 0, 0);
                    }
                });
    }

    private void loggedIn(BeanLoginAccount.DataBean data) {
        // commit() writes synchronously, so the values are stored before the event is posted and
        // the screen closes; the mobile number and the level are each written under two keys.
        getSharedPreferences("sp_ifuture.sp", MODE_PRIVATE).edit()
                .putString("UserID", data.getUserID())
                .putString("Token", data.getToken())
                .putString("RefrenshToken", data.getRefreshToken())
                .putString("Avatar", data.getAvatar())
                .putString("Level", data.getLevel())
                .putString("NickName", data.getNickName())
                .putString("Mobile", data.getMobile())
                .putString("ACCOUNT", data.getMobile())
                .putString("USER_LEVEL", data.getLevel())
                .putString("USER_AGENT_CODE", data.getAgentCode())
                .commit();
        // The static Constants.ACCOUNT is also set, and it lasts only as long as this process.
        Constants.ACCOUNT = data.getMobile();
        // Delivered to the current EventBus subscribers before the toast and finish().
        EventBus.getDefault().post(new EventBusLoginAccount(data.getAvatar(), data.getLevel(), data.getNickName()));
        UtilsToast.startToast(this, "登录成功", 0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
