/*
 * Plain holder for one watch-list entry: account, order number, exchange and instrument codes,
 * trading window, units and price precision. Each field has a getter and a setter, with no checks
 * or conversion.
 */
package com.jalvirel.mtsy.mvp.model.bean;

/**
 * 自选品种：账户、排序号、交易所和品种的交易时间、单位、价格小数位
 */
public class MyStockVO {

    private int seqNo;
    private String account;
    private String stockId;
    private String stockName;
    private String bourseCode;
    /**
     * Trading times are kept as unparsed strings; nothing here checks their format or that the
     * start comes before the end.
     */
    private String startTime;
    private String endTime;
    private String uom;
    private String priceUom;
    private String duration;
    /**
     * Like seqNo, this stays 0 until it is set.
     */
    private int digitnumber;

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getBourseCode() {
        return bourseCode;
    }

    public void setBourseCode(String bourseCode) {
        this.bourseCode = bourseCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getPriceUom() {
        return priceUom;
    }

    public void setPriceUom(String priceUom) {
        this.priceUom = priceUom;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getDigitnumber() {
        return digitnumber;
    }

    public void setDigitnumber(int digitnumber) {
        this.digitnumber = digitnumber;
    }
}
