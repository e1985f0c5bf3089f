/*
 * Holds one row of conversion quote figures, each kept as the raw String it was given; the class
 * has only setters and no logic.
 */
package com.jalvirel.mtsy.mvp.model.bean;

/**
 * 换算行情：品种、买卖价、价格及差价
 */
public class ConverstionVO {

    private String id;
    private String name;
    private String price;
    private String buy;
    private String sell;
    private String sbdiff;
    private String agoverflow;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public void setSbdiff(String sbdiff) {
        this.sbdiff = sbdiff;
    }

    public void setAgoverflow(String agoverflow) {
        this.agoverflow = agoverflow;
    }
}
