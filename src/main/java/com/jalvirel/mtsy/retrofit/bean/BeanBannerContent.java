/*
 * Response holder with a success flag and a list of entries, each a title and an action string.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告（GetNoticeList），按公告位置码取
 */
public class BeanBannerContent implements Serializable {

    private boolean Success;
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String Title;
        private String ActionUrlNative;

        public String getTitle() {
            return Title;
        }

        public String getActionUrlNative() {
            return ActionUrlNative;
        }
    }
}
