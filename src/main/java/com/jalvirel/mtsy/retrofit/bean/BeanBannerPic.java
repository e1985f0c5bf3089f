/*
 * Response holder with a success flag and a list of entries, each a title, an image URL string and
 * an action string.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图（GetBanner）
 */
public class BeanBannerPic implements Serializable {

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
        private String ImageUrl;
        private String ActionUrlNative;

        public String getTitle() {
            return Title;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getActionUrlNative() {
            return ActionUrlNative;
        }
    }
}
