/*
 * Holds a quote for one instrument with every price kept as a string; most price getters overwrite
 * null or blank fields with "0" before returning them. isRise and getPreviousSellPrice derive
 * values from the raw fields, and the static constants give a key name for each field.
 */
package com.jalvirel.mtsy.mvp.model.bean;

public class StockVO {

    private String stockId;
    private String name;
    /**
     * price has no default and no normalising getter, so getPrice can return null where the other
     * price getters give "0".
     */
    private String price;
    //盘中至今开盘价
    private String openPrice = "0";
    private String closePrice = "0";
    // 卖价
    private String sellPrice = "0";
    // 买价
    private String buyPrice = "0";
    // 涨跌
    private String margin = "0";
    // 涨跌幅度
    private String marginPercent = "0";
    // 最低价
    private String lowPrice = "0";

    private String topPrice = "0";
    private String cycleType;
    private String timeStr;
    private String previousSellPrice;
    private String bourseCode;

    /**
     * ID has no matching field here; NAME and TIME map to "stockName" and "stockTime", not to the
     * field names name and timeStr, while the other keys equal their field names.
     */
    public static final String ID = "id";
    public static final String STOCK_ID = "stockId";
    public static final String NAME = "stockName";
    public static final String PRICE = "price";
    public static final String OPEN_PRICE = "openPrice";
    public static final String CLOSE_PRICE = "closePrice";
    public static final String SELL_PRICE = "sellPrice";
    public static final String BUY_PRICE = "buyPrice";
    public static final String MARGIN = "margin";
    public static final String MARGIN_PERCENT = "marginPercent";
    public static final String LOW_PRICE = "lowPrice";
    public static final String TOP_PRICE = "topPrice";
    public static final String CYCLE_TYPE = "cycleType";
    public static final String TIME = "stockTime";
    public static final String BOURSE_CODE = "bourseCode";

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getOpenPrice() {
        // The getter writes "0" back into the field, so reading it changes state; the close, sell,
        // buy, margin and margin-percent getters follow the same pattern.
        if (openPrice == null || "".equals(openPrice) || "null".equals(openPrice)) {
            openPrice = "0";
        }
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getClosePrice() {
        if (closePrice == null || "".equals(closePrice) || "null".equals(closePrice)) {
            closePrice = "0";
        }
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getSellPrice() {
        if (sellPrice == null || "".equals(sellPrice) || "null".equals(sellPrice)) {
            sellPrice = "0";
        }
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getBuyPrice() {
        if (buyPrice == null || "".equals(buyPrice) || "null".equals(buyPrice)) {
            buyPrice = "0";
        }
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getMargin() {
        if (margin == null || "".equals(margin) || "null".equals(margin)) {
            margin = "0";
        }
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getMarginPercent() {
        if (marginPercent == null || "".equals(marginPercent) || "null".equals(marginPercent)) {
            marginPercent = "0";
        }
        return marginPercent;
    }

    public void setMarginPercent(String marginPercent) {
        this.marginPercent = marginPercent;
    }

    public String getLowPrice() {
        // Checks only null and empty, so a literal "null" string is returned as is; getTopPrice
        // behaves the same way.
        if (lowPrice == null || "".equals(lowPrice)) {
            lowPrice = "0";
        }
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getTopPrice() {
        if (topPrice == null || "".equals(topPrice)) {
            topPrice = "0";
        }
        return topPrice;
    }

    public void setTopPrice(String topPrice) {
        this.topPrice = topPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getCycleType() {
        return cycleType;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    /**
     * Parses the raw margin field rather than getMargin, so a null margin throws
     * NullPointerException and "" or "null" throw NumberFormatException; all of them reach the
     * final return true. A parsed "0" or "-0.5" gives false, and "1.2" gives true.
     */
    public boolean isRise() {
        try {
            float m = Float.parseFloat(margin);
            return m > 0;
        } catch (Exception e) {
            // unparsable margin counts as rising
        }
        return true;
    }

    public String getPreviousSellPrice() {
        // Filled from the raw sellPrice field on first read and kept afterwards, so later
        // sellPrice changes do not reach it until setPreviousSellPrice is called; a null sellPrice
        // makes this return null and try again on the next call.
        if (previousSellPrice == null) {
            previousSellPrice = sellPrice;
        }
        return previousSellPrice;
    }

    public void setPreviousSellPrice(String previousSellPrice) {
        this.previousSellPrice = previousSellPrice;
    }

    public String getBourseCode() {
        return bourseCode;
    }

    public void setBourseCode(String bourseCode) {
        this.bourseCode = bourseCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
