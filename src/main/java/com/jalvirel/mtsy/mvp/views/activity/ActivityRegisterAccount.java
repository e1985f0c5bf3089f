/*
 * Registers an account by phone number: the user first requests an SMS code, then submits phone,
 * code and password as a JSON body. Both buttons share one click handler, which checks the phone
 * number before routing by view id to sendCode or register. The Retrofit service is built once in
 * onCreate and kept in api. Results come back through enqueue callbacks that only show toasts,
 * except that a successful registration also closes the screen. The "origin" extra is read at
 * creation and sent with every registration.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanActivityRegisterCode;
import com.jalvirel.mtsy.retrofit.bean.BeanRegitAccount;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.TimeCountUtil;
import com.jalvirel.mtsy.util.UtilsToast;

import org.json.JSONObject;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 注册：手机号、短信验证码（SendRegCode）、密码，提交 Register；"origin" 记录从哪里进入
 */
public class ActivityRegisterAccount extends AppCompatActivity implements View.OnClickListener {

    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private Button codeButton;
    /**
     * Taken from the "origin" extra. It is an empty string when the bundle or the key is absent,
     * so the JSON body never carries null here.
     */
    private String origin;
    private InterfacesRetrofit api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_register_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mobileEdit = (EditText) findViewById(R.id.activity_register_mobile);
        codeEdit = (EditText) findViewById(R.id.activity_register_code);
        passwordEdit = (EditText) findViewById(R.id.activity_register_password);
        codeButton = (Button) findViewById(R.id.activity_register_getCode);
        codeButton.setOnClickListener(this);
        findViewById(R.id.activity_register_submit).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        origin = extras == null ? "" : extras.getString("origin", "");
        // Built once here, so the code request and the registration request reuse the same service
        // instance.
        api = NetTool.getInstence()
                .baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfacesRetrofit.class);
    }

    @Override
    public void onClick(View view) {
        String mobile = mobileEdit.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1, such as "13800000000". Anything else,
        // including an empty field, stops both actions before any request is made.
        if (!mobile.matches("1\\d{10}")) {
            UtilsToast.startToast(this, "请输入正确的手机号", 0, 0);
            return;
        }
        // Any other clicked id is treated as submit, because only these two views get this
        // listener in onCreate.
        if (view.getId() == R.id.activity_register_getCode) {
            sendCode(mobile);
        } else {
            register(mobile);
        }
    }

    private void sendCode(String mobile) {
        // Whole seconds since the epoch, truncated by integer division; for example, 12345 ms
        // becomes "12".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A random UUID with its four dashes removed, which leaves 32 hex characters.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String signature;
        try {
            // If the signature cannot be computed, the method returns silently before the
            // countdown starts, so the button is left as it was.
            signature = CommonUtils.getSignature("H5MTSY", timestamp, nonce);
        } catch (Exception e) {
            return;
        }
        // Hands the button to TimeCountUtil with a 60000 ms total and a 1000 ms step. It starts
        // before the request returns and runs whatever the result.
        new TimeCountUtil(codeButton, 60000, 1000).start();
        api.getRegisterActivityCodeCall(mobile, signature, timestamp, nonce, "H5MTSY")
                .enqueue(new Callback<BeanActivityRegisterCode>() {
                    @Override
                    public void onResponse(Call<BeanActivityRegisterCode> call, Response<BeanActivityRegisterCode> response) {
                        // A null body, as Retrofit gives for a non-2xx response, shows nothing.
                        // Otherwise success shows a fixed message and failure shows the server's
                        // message.
                        if (response.body() != null) {
                            UtilsToast.startToast(ActivityRegisterAccount.this,
                                    response.body().isSuccess() ? "验证码已发送" : response.body().getMessage(), 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanActivityRegisterCode> call, Throwable t) {
                        UtilsToast.startToast(ActivityRegisterAccount.this, "网络错误，请稍后重试", 0, 0);
                    }
                });
    }

    private void register(String mobile) {
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // An empty code is refused. The password is not trimmed, so spaces count toward the
        // six-character minimum.
        if (code.length() == 0) {
            UtilsToast.startToast(this, "请输入验证码", 0, 0);
            return;
        }
        if (password.length() < 6) {
            UtilsToast.startToast(this, "密码至少6位", 0, 0);
            return;
        }
        // The JSON keys are the field names the register request carries. If building the object
        // fails, the submit is dropped without any message.
        JSONObject json = new JSONObject();
        try {
            json.put("Mobile", mobile);
            json.put("Code", code);
            json.put("Password", password);
            json.put("Origin", origin);
            json.put("AppId", "H5MTSY");
        } catch (Exception e) {
            return;
        }
        // Sent as a raw UTF-8 JSON request body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        api.postRegisterCall(body).enqueue(new Callback<BeanRegitAccount>() {
            @Override
            public void onResponse(Call<BeanRegitAccount> call, Response<BeanRegitAccount> response) {
                // Only a body that reports success closes the screen. A failed body shows the
                // server's message, and a null body shows nothing, which leaves the form as
                // entered.
                if (response.body() != null && response.body().isSuccess()) {
                    UtilsToast.startToast(ActivityRegisterAccount.this, "注册成功", 0, 0);
                    finish();
                } else if (response.body() != null) {
                    UtilsToast.startToast(ActivityRegisterAccount.this, response.body().getMessage(), 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BeanRegitAccount> call, Throwable t) {
                UtilsToast.startToast(ActivityRegisterAccount.this, "网络错误，请稍后重试", 0, 0);
            }
        });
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
