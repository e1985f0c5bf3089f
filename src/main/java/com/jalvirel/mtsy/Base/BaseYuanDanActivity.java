/*
 * Stores the activity as mContext right after setting the layout. The hooks then run in order,
 * initPresenter, initView, addListener, and each can use mContext; the presenter exists before
 * views are looked up.
 */
package com.jalvirel.mtsy.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类：设置布局后依次调用 initPresenter、initView、addListener
 */
public abstract class BaseYuanDanActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        initPresenter();
        initView();
        addListener();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void addListener();
}
