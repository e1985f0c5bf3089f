/*
 * Holds the trade-review response as a Success flag and a list of DataBean rows. Every row value,
 * prices and times included, is a String, so callers parse numbers themselves and must handle null
 * or non-numeric text.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 战绩回顾（GetReview）的结果
 */
public class BeanLookBack implements Serializable {

    private boolean Success;
    private String Message;
    /**
     * This is null when the response has no list and empty when it has no rows. It serializes only
     * if the List implementation is Serializable, as ArrayList is.
     */
    private List<DataBean> Data;

    public boolean isSuccess() {
        return Success;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * The getters return the raw text as received; nothing here converts, validates or formats it.
     */
    public static class DataBean implements Serializable {
        private String DealProduct;
        private String DealType;
        private String Cycle;
        private String OpenTime;
        private String OpenPrice;
        private String WinPrice;
        private String Percent;
        private String LosePrice;
        private String SoldPrice;
        private String EarnPoint;
        private String SoldTime;
        private String Admin;

        public String getDealProduct() {
            return DealProduct;
        }

        public String getDealType() {
            return DealType;
        }

        public String getCycle() {
            return Cycle;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public String getOpenPrice() {
            return OpenPrice;
        }

        public String getWinPrice() {
            return WinPrice;
        }

        public String getPercent() {
            return Percent;
        }

        public String getLosePrice() {
            return LosePrice;
        }

        public String getSoldPrice() {
            return SoldPrice;
        }

        public String getEarnPoint() {
            return EarnPoint;
        }

        public String getSoldTime() {
            return SoldTime;
        }

        public String getAdmin() {
            return Admin;
        }
    }
}
