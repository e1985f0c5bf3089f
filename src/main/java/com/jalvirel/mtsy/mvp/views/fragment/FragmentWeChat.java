/*
 * A fragment whose getLayout gives BaseFragment R.layout.jpush_popwin_layout; its view, data,
 * listener and click hooks are empty, and onResume only calls the parent.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.view.View;

import com.jalvirel.mtsy.Base.BaseFragment;
import com.jalvirel.mtsy.R;

public class FragmentWeChat extends BaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.jpush_popwin_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
