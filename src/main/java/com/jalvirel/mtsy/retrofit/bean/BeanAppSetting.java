/*
 * Response holder with a success flag and one nested DataBean of eight app settings, filled by
 * deserialization since nothing here sets them.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 应用设置（GetAppSetting）：各值按同名的键存入 sp_ifuture.sp
 */
public class BeanAppSetting implements Serializable {

    private boolean Success;
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Every setting is held as a String, even those whose names read like yes/no switches, and
     * nothing here parses or checks them, so each caller interprets the text itself.
     */
    public static class DataBean implements Serializable {
        private String ShowAcctAndroid;
        private String ADCover;
        private String ADActionUrl;
        private String ADTitle;
        private String WeChat;
        private String Ranking;
        private String ShowOnlineChat;
        private String OnlineChatUrl;

        public String getShowAcctAndroid() {
            return ShowAcctAndroid;
        }

        public String getADCover() {
            return ADCover;
        }

        public String getADActionUrl() {
            return ADActionUrl;
        }

        public String getADTitle() {
            return ADTitle;
        }

        public String getWeChat() {
            return WeChat;
        }

        public String getRanking() {
            return Ranking;
        }

        public String getShowOnlineChat() {
            return ShowOnlineChat;
        }

        public String getOnlineChatUrl() {
            return OnlineChatUrl;
        }
    }
}
