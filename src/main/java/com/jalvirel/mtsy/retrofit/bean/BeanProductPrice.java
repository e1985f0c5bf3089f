/*
 * Holds one product's quote: getData returns a DataBean with the name, sell price and margin, all
 * left as unparsed text.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

/**
 * 产品报价（GetProductPrice），按产品代码取
 */
public class BeanProductPrice implements Serializable {

    private boolean Success;
    private String Message;
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    /**
     * A missing key leaves its getter returning null, so check before parsing SellPrice or Margin.
     */
    public static class DataBean implements Serializable {
        private String Name;
        private String SellPrice;
        private String Margin;

        public String getName() {
            return Name;
        }

        public String getSellPrice() {
            return SellPrice;
        }

        public String getMargin() {
            return Margin;
        }
    }
}
