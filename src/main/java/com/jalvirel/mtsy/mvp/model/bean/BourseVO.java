/*
 * Holds one exchange's display data: a name and code that default to empty strings, an ordering
 * number, a digit count, and its list of MyStockVO entries.
 */
package com.jalvirel.mtsy.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BourseVO {

    private String bourseName = "";
    private String bourseCode = "";
    private int seqNo;
    private int digitnumber;
    /**
     * Starts as an empty list, so getStockList can be added to without a null check; setStockList
     * replaces the reference outright, including with null.
     */
    private List<MyStockVO> stockList = new ArrayList<MyStockVO>();

    public String getBourseName() {
        return bourseName;
    }

    public void setBourseName(String bourseName) {
        this.bourseName = bourseName;
    }

    public String getBourseCode() {
        return bourseCode;
    }

    public void setBourseCode(String bourseCode) {
        this.bourseCode = bourseCode;
    }

    public List<MyStockVO> getStockList() {
        return stockList;
    }

    public void setStockList(List<MyStockVO> stockList) {
        this.stockList = stockList;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getDigitnumber() {
        return digitnumber;
    }

    public void setDigitnumber(int digitnumber) {
        this.digitnumber = digitnumber;
    }
}
