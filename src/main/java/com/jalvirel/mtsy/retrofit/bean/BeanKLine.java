/*
 * Response holder with a list of entries, each a title and a URL string; unlike the other beans,
 * its field names are lower case.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getfutureinfo.php：一个合约月份的走势图片，每张一个标题和图片地址
 */
public class BeanKLine implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
