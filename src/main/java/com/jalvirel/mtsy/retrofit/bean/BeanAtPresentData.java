/*
 * Response holder with a success flag and a list of DataBean entries; Message is held but has no
 * getter.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前持仓（GetHold）的结果
 */
public class BeanAtPresentData implements Serializable {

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
     * Each entry holds eight strings, prices and percent included, so any arithmetic on them needs
     * parsing by the caller.
     */
    public static class DataBean implements Serializable {
        private String DealProduct;
        private String DealType;
        private String Cycle;
        private String OpenTime;
        private String OpenPrice;
        private String WinPrice;
        private String LosePrice;
        private String Percent;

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

        public String getLosePrice() {
            return LosePrice;
        }

        public String getPercent() {
            return Percent;
        }
    }
}
