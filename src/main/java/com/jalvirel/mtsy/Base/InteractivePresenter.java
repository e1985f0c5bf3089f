/*
 * Pairs a fragment with its network request; subclasses build the BaseNet and receive parsed data
 * in parseNetDate.
 */
package com.jalvirel.mtsy.Base;

import java.io.Serializable;

/**
 * 页面与网络之间的presenter：由 getBaseNet() 给出自己的网络协议，数据解析后回到 parseNetDate
 */
public abstract class InteractivePresenter {

    protected BaseFragment fragment;
    protected BaseNet baseNet;

    public InteractivePresenter(BaseFragment fragment) {
        this.fragment = fragment;
        // This overridable call runs inside the constructor, so subclass fields are still unset
        // when getBaseNet executes.
        this.baseNet = getBaseNet();
    }

    protected abstract BaseNet getBaseNet();

    public abstract void transmitData();

    public abstract void parseNetDate(Serializable object);
}
