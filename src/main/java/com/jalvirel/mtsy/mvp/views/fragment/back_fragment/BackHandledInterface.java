package com.jalvirel.mtsy.mvp.views.fragment.back_fragment;

/**
 * Fragment回退Interface
 */
public interface BackHandledInterface {
    /**
     * 设置当前选中Fragment
     * @param selectedFragment
     */
    public void setSelectedFragment(BackHandledFragment selectedFragment);
}
