/*
 * Holds the page-address response: a Success flag and a DataBean with Account and AccountUrl
 * strings. There is no Message field, so a failure shows only as isSuccess returning false.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 页面地址（SyncPageUrls）：开户页等
 */
public class BeanSplash implements Serializable {

    private boolean Success;
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String Account;
        private String AccountUrl;

        public String getAccount() {
            return Account;
        }

        public String getAccountUrl() {
            return AccountUrl;
        }
    }
}
