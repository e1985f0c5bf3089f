/*
 * Carries one parsed article: getData returns a nested DataBean with title and content strings;
 * nothing but deserialization sets them, so absent keys stay null.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 周末课堂文章详情（queryArticleById.do）
 */
public class BeanLevelUpClick implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
