/*
 * Inflates the layout id from getLayout and hands the root view to initView for view lookups. It
 * then runs initData and initListener before returning the view to the fragment manager.
 */
package com.jalvirel.mtsy.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：加载 getLayout() 的布局后依次调用 initView、initData、initListener
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    protected abstract int getLayout();

    public abstract void initView(View view);

    public abstract void initData();

    protected abstract void initListener();
}
