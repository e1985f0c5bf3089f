/*
 * Holds one page of flash-news items: a Success flag and a list of DataBean entries, each made of
 * two plain strings.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻左侧快讯列表（GetCdn），按页取
 */
public class BeanNewsLeft implements Serializable {

    private boolean Success;
    private String Message;
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Neither value is parsed here; turning dt into a time is left to the caller.
     */
    public static class DataBean implements Serializable {
        /** 快讯内容 */
        private String de;
        /** 时间，如 2017-06-01T09:30:00 */
        private String dt;

        public String getDe() {
            return de;
        }

        public String getDt() {
            return dt;
        }
    }
}
