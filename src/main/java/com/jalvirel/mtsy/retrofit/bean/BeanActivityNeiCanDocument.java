/*
 * Response holder with a success flag, a message and a nested document of ID, title and content
 * strings; only the title and content have getters.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 分析师内参文档（GetReference），按 docId 取
 */
public class BeanActivityNeiCanDocument implements Serializable {

    private boolean Success;
    private String Message;
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String ID;
        private String Title;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }
    }
}
