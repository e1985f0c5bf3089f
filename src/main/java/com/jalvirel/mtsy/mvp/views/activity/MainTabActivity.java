package com.jalvirel.mtsy.mvp.views.activity;

import android.support.v4.app.Fragment;

import com.jalvirel.mtsy.mvp.views.fragment.FragmentOptional;
import com.jalvirel.mtsy.mvp.views.fragment.FragmentOptionalNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部导航的各个页面，每次返回同一组实例
 */
public class MainTabActivity extends MainActivity {

    private List<Fragment> fragments;

    @Override
    protected List<Fragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new FragmentOptional());
            fragments.add(new FragmentOptionalNew(this));
        }
        return fragments;
    }
}
