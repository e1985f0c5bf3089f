/*
 * Supplies MainActivity with its bottom-navigation pages in the order FragmentHome,
 * FragmentOptional, FragmentOptionalNew, FragmentNews, FragmentMine. They are created on the first
 * call and the list is cached after that.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.v4.app.Fragment;

import com.jalvirel.mtsy.mvp.views.fragment.FragmentHome;
import com.jalvirel.mtsy.mvp.views.fragment.FragmentMine;
import com.jalvirel.mtsy.mvp.views.fragment.FragmentNews;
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
        // Built lazily once. Later calls return the same list and the same fragment instances, so
        // the order here is the order every caller sees.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new FragmentHome());
            fragments.add(new FragmentOptional());
            fragments.add(new FragmentOptionalNew(this));
            fragments.add(new FragmentNews());
            fragments.add(new FragmentMine());
        }
        return fragments;
    }
}
