/*
 * Base fragment for back-key handling. onCreate requires the hosting activity to implement
 * BackHandledInterface and keeps a reference to it. Each onStart passes this fragment to that
 * activity's setSelectedFragment.
 */
package com.jalvirel.mtsy.mvp.views.fragment.back_fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;

@SuppressLint("NewApi")
public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface mBackHandledInterface;

    /**
     * 所有继承BackHandledFragment的子类都将在这个方法中实现物理Back键按下后的逻辑
     * FragmentActivity捕获到物理返回键点击事件后会首先询问Fragment是否消费该事件 如果没有Fragment消息时FragmentActivity自己才会消费该事件
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs in onCreate so a wrong host fails at once, instead of onStart later
        // hitting a null mBackHandledInterface.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();//此处一定要调用
        mBackHandledInterface.setSelectedFragment(this);
    }
}
