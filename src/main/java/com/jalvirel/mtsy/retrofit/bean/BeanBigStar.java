/*
 * Response holder with a success flag, a message and a list of DataBean entries, each exposing
 * nine strings through getters; one class covers every entry kind.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页列表（GetAdvertPositionList）：R 分析师内参、P 文字快讯、AP 图片广告
 */
public class BeanBigStar implements Serializable {

    private boolean Success;
    private String Message;
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean implements Serializable {

        private String ID;
        /**
         * A plain String: nothing here checks it against the codes listed above, so callers must
         * handle other values.
         */
        private String Type;
        private String Title;
        private String Content;
        private String Image;
        private String Avatar;
        private String NickName;
        private String ReleaseDate;
        private String ActionUrlNative;

        public String getID() {
            return ID;
        }

        public String getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getImage() {
            return Image;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getNickName() {
            return NickName;
        }

        public String getReleaseDate() {
            return ReleaseDate;
        }

        public String getActionUrlNative() {
            return ActionUrlNative;
        }
    }
}
