/*
 * Holds one page of news articles: a Success flag and a list of DataBean entries with a title, a
 * body and a record time.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻中间资讯列表（GetZiXun），按页取
 */
public class BeanNewsMiddle implements Serializable {

    private boolean Success;
    private String Message;
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String title;
        /** 正文，可含 HTML */
        private String content;
        /** 发布时间戳（毫秒） */
        private long recordDate;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * This is a primitive long, so a missing key reads as 0 rather than null; as epoch
         * milliseconds it can go straight into new Date(long).
         */
        public long getRecordDate() {
            return recordDate;
        }
    }
}
