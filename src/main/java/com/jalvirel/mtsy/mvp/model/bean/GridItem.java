/*
 * Describes one grid cell by numeric id, ordering number, stock id, display name, drawable int and
 * exchange code; the constructor sets all six and each setter changes one afterwards.
 */
package com.jalvirel.mtsy.mvp.model.bean;

public class GridItem {
    private long id;
    private String name;
    private int drawable;
    private int seqNo;
    private String stockid;
    private String boursecode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getStockid() {
        return stockid;
    }

    public void setStockid(String stockid) {
        this.stockid = stockid;
    }

    public String getBoursecode() {
        return boursecode;
    }

    public void setBoursecode(String boursecode) {
        this.boursecode = boursecode;
    }

    /**
     * Arguments come in a different order from the field declarations; seqNo and drawable are both
     * int and stockid, name and boursecode are all String, so swapping any of them still compiles.
     */
    public GridItem(long id, int seqNo, String stockid, String name, int drawable, String boursecode) {
        this.id = id;
        this.seqNo = seqNo;
        this.stockid = stockid;
        this.name = name;
        this.drawable = drawable;
        this.boursecode = boursecode;
    }
}
