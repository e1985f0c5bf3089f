/*
 * Screen for one reference document. onCreate sets up the toolbar and both text views, then at
 * once requests the document whose id came in the intent. The callback fills the title and body on
 * success, shows the server's message when the reply reports failure, and shows a network toast
 * when the call itself fails. A missing response body leaves the screen blank.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.BeanActivityNeiCanDocument;
import com.jalvirel.mtsy.retrofit.interfaces.InterfacesRetrofit;
import com.jalvirel.mtsy.retrofit.interfaces.NetTool;
import com.jalvirel.mtsy.util.UtilsToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 分析师内参：按 "docID" 请求 GetReference，显示文档的标题和正文
 */
public class ActivityNeiCanData extends AppCompatActivity {

    private TextView titleText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nei_can_data);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_neican_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = (TextView) findViewById(R.id.activity_neican_title);
        contentText = (TextView) findViewById(R.id.activity_neican_content);
        // Requested only after both TextViews are found, because the callback writes into them;
        // the docID extra is passed on even if null.
        getDocument(getIntent().getStringExtra("docID"));
    }

    private void getDocument(String docId) {
        // A new Retrofit client with Gson conversion is built for each request; the second
        // argument is sent as the literal string "true".
        NetTool.getInstence()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfacesRetrofit.class)
                .getActivityNeiCanDocumentCall(docId, "true")
                .enqueue(new Callback<BeanActivityNeiCanDocument>() {
                    @Override
                    public void onResponse(Call<BeanActivityNeiCanDocument> call, Response<BeanActivityNeiCanDocument> response) {
                        // Both views are filled from the same data object; nothing is cached, so
                        // each onCreate sends a new request.
                        if (response.body() != null && response.body().isSuccess()) {
                            titleText.setText(response.body().getData().getTitle());
                            contentText.setText(response.body().getData().getContent());
                        } else if (response.body() != null) {
                            UtilsToast.startToast(ActivityNeiCanData.this, response.body().getMessage(), 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanActivityNeiCanDocument> call, Throwable t) {
                        // Only a failed call reaches here; an HTTP error reply goes to onResponse
                        // with a null body and shows nothing.
                        UtilsToast.startToast(ActivityNeiCanData.this, "网络错误，请稍后重试", 0, 0);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
