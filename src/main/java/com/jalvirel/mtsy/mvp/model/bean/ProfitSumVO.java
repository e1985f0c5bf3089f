/*
 * Collects the figures for one instrument: id, name, price with two unit strings, a digit count,
 * two mirrored left and right groups with matching field names, and the ProfitVO entries belonging
 * to it in subItems. Strings other than the units default to empty and numbers to zero, so an
 * unfilled object reads as blank values rather than nulls.
 */
package com.jalvirel.mtsy.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ProfitSumVO {

    private String id = "";
    private String name = "";
    private float price;
    /**
     * priceUom and uom stay null until set; their getters substitute "" for null, so callers
     * receive a non-null string while the fields themselves remain null.
     */
    private String priceUom;
    private String uom;
    private String bullbearleft = "";
    private float zhuanleft = 0;
    private float junjialeft = 0;
    private float chichangleft = 0;
    private float shouyilvleft = 0;
    /**
     * timesleft is an int but timesright is a float, so the two sides differ: a fractional value
     * for the left side has to be cast and loses its fraction.
     */
    private int timesleft = 0;
    private String bullbearright = "";
    private float zhuanright = 0;
    private float junjiaright = 0;
    private float chichangright = 0;
    private float shouyilvright = 0;
    private float timesright = 0;
    /**
     * Defaults to 2, whereas BourseVO leaves its digitnumber at 0 until set.
     */
    private int digitnumber = 2;
    /**
     * Package-private, so classes in this package can read or replace the list without going
     * through the setter; it starts empty, but setSubItems can put null here.
     */
    List<ProfitVO> subItems = new ArrayList<ProfitVO>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBullbearleft() {
        return bullbearleft;
    }

    public void setBullbearleft(String bullbearleft) {
        this.bullbearleft = bullbearleft;
    }

    public float getZhuanleft() {
        return zhuanleft;
    }

    public void setZhuanleft(float zhuanleft) {
        this.zhuanleft = zhuanleft;
    }

    public float getJunjialeft() {
        return junjialeft;
    }

    public void setJunjialeft(float junjialeft) {
        this.junjialeft = junjialeft;
    }

    public float getChichangleft() {
        return chichangleft;
    }

    public void setChichangleft(float chichangleft) {
        this.chichangleft = chichangleft;
    }

    public float getShouyilvleft() {
        return shouyilvleft;
    }

    public void setShouyilvleft(float shouyilvleft) {
        this.shouyilvleft = shouyilvleft;
    }

    public String getBullbearright() {
        return bullbearright;
    }

    public void setBullbearright(String bullbearright) {
        this.bullbearright = bullbearright;
    }

    public float getZhuanright() {
        return zhuanright;
    }

    public void setZhuanright(float zhuanright) {
        this.zhuanright = zhuanright;
    }

    public float getJunjiaright() {
        return junjiaright;
    }

    public void setJunjiaright(float junjiaright) {
        this.junjiaright = junjiaright;
    }

    public float getChichangright() {
        return chichangright;
    }

    public void setChichangright(float chichangright) {
        this.chichangright = chichangright;
    }

    public float getShouyilvright() {
        return shouyilvright;
    }

    public void setShouyilvright(float shouyilvright) {
        this.shouyilvright = shouyilvright;
    }

    public List<ProfitVO> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<ProfitVO> subItems) {
        this.subItems = subItems;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getTimesleft() {
        return timesleft;
    }

    public void setTimesleft(int timesleft) {
        this.timesleft = timesleft;
    }

    public float getTimesright() {
        return timesright;
    }

    public void setTimesright(float timesright) {
        this.timesright = timesright;
    }

    public String getUom() {
        // Only null is replaced; an empty or any other string is returned unchanged, and the same
        // holds for getPriceUom.
        return uom == null ? "" : uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getPriceUom() {
        return priceUom == null ? "" : priceUom;
    }

    public void setPriceUom(String priceUom) {
        this.priceUom = priceUom;
    }

    public int getDigitnumber() {
        return digitnumber;
    }

    public void setDigitnumber(int digitnumber) {
        this.digitnumber = digitnumber;
    }
}
