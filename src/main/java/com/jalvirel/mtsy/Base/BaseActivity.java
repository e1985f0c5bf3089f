/*
 * Activities built on this class supply a layout id and fill three hooks. The content view is set
 * before any hook runs, so view lookups in initView succeed, and listeners are attached only after
 * data setup. Subclasses also handle clicks and receive parsed network results through getNetDate.
 */
package com.jalvirel.mtsy.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.Serializable;

/**
 * Activity基类：设置布局后依次调用 initView、initData、initListener
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initData();
        initListener();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 网络数据返回后的回调
     */
    public abstract void getNetDate(Serializable serializable);
}
