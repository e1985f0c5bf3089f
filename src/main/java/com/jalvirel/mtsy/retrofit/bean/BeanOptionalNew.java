/*
 * Holds one exchange's contract list: getData returns DataBean rows whose codes, names, prices and
 * volume stay raw strings. Only tradable is numeric.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getfuture.php：一个交易所（site）的合约行情列表
 */
public class BeanOptionalNew implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** 合约月份代码，如 cu1807 */
        private String month;
        private String name;
        /** 合约名称，如 沪铜1807 */
        private String name2;
        /**
         * close and lastClose both arrive as text, so any change between them is computed by the
         * caller after parsing.
         */
        private String close;
        private String lastClose;
        private String vol;
        /** 1 可交易，其他不可交易 */
        private int tradable;

        public String getMonth() {
            return month;
        }

        public String getName() {
            return name;
        }

        public String getName2() {
            return name2;
        }

        public String getClose() {
            return close;
        }

        public String getLastClose() {
            return lastClose;
        }

        public String getVol() {
            return vol;
        }

        /**
         * This is an int, so a missing key reads as 0, which the rule above counts as not
         * tradable.
         */
        public int getTradable() {
            return tradable;
        }
    }
}
