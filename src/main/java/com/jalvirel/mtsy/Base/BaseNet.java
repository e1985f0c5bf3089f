/*
 * Each call to getNet starts a new thread that fetches getChildUrl through CommonUtils. The
 * response text goes to childParse on that same background thread, so childParse must not touch
 * views directly.
 */
package com.jalvirel.mtsy.Base;

import com.jalvirel.mtsy.util.CommonUtils;

import java.io.IOException;

/**
 * 网络协议基类：getNet() 在后台线程请求 getChildUrl()，把返回的数据交给 childParse
 */
public abstract class BaseNet {

    protected InteractivePresenter presenter;

    public BaseNet(InteractivePresenter presenter) {
        this.presenter = presenter;
    }

    public void getNet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IOException is only printed; childParse is then not called and the
                    // presenter gets no callback.
                    childParse(CommonUtils.getConnResponse(getChildUrl(), null, true, false));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected abstract void childParse(String jsonData);

    public abstract String getChildUrl();
}
