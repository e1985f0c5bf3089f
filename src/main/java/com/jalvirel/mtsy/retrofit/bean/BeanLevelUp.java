/*
 * Response holder nested two levels deep: the outer data is a DataBeanX, whose own data field is
 * the article list.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 周末课堂文章列表（queryIntroductionArticle.do / queryAnalysisArticle.do），data.data 为文章
 */
public class BeanLevelUp implements Serializable {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * An int, so it reads 0 when never set, while the String fields read null.
             */
            private int articleId;
            private String title;
            private String backgroundPic;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getBackgroundPic() {
                return backgroundPic;
            }
        }
    }
}
