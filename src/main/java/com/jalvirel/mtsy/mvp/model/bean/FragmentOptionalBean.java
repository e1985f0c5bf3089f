/*
 * Response model for a news list: a list of items, each with a title and a numeric creation time,
 * read through getters only.
 */
package com.jalvirel.mtsy.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自选页新闻列表（mobile.news.example 的 newlist）
 */
public class FragmentOptionalBean implements Serializable {

    private List<DataBean> data;

    /**
     * The nested class is Serializable like the outer one, so the whole response can be placed in
     * a Bundle.
     */
    public static class DataBean implements Serializable {
        private String title;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
