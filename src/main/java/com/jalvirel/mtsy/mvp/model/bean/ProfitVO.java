/*
 * Records one position entry with side, quantity, entry price and creation timestamp;
 * getDateByYYYYMMDD reformats the timestamp and getProfit values the entry against a current
 * price.
 */
package com.jalvirel.mtsy.mvp.model.bean;

public class ProfitVO {

    private String bullbear;// 0代表看多，1代表看空
    private float count;
    private float price;
    private String salesbuy;
    private String createddate;
    private String itemId;
    private String stockid;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStockid() {
        return stockid;
    }

    public void setStockid(String stockid) {
        this.stockid = stockid;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public String getBullbear() {
        return bullbear;
    }

    public void setBullbear(String bullbear) {
        this.bullbear = bullbear;
    }

    public String getSalesbuy() {
        return salesbuy;
    }

    public void setSalesbuy(String salesbuy) {
        this.salesbuy = salesbuy;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    /**
     * Skips the first four characters and builds "MM-DD hh:mm" from positions 4..5, 6..7, 8..9 and
     * 10..11, so createddate needs at least twelve characters; a null value throws
     * NullPointerException and a shorter one StringIndexOutOfBoundsException.
     */
    public String getDateByYYYYMMDD() {
        return createddate.substring(4, 6) + "-" + createddate.substring(6, 8) + " " + createddate.substring(8, 10) + ":"
                + createddate.substring(10, 12);
    }

    /**
     * A bullbear of exactly "0" is valued as long, (nowprice - price) * count: price 10, count 3,
     * nowprice 12 gives 6. Any other bullbear, null included, is valued as short, (price -
     * nowprice) * count, giving -6 for the same numbers.
     */
    public float getProfit(float nowprice) {
        float longProfit = 0;
        float shortProfit = 0;
        float totalCount = 0;
        float totalCost = 0;
        // The count check is repeated in the else branch, so a count of zero or below skips both
        // branches and the method returns 0 instead of falling into the short side.
        if ("0".equals(getBullbear()) && getCount() > 0) {
            longProfit = longProfit + (nowprice - getPrice()) * getCount();
            totalCount = totalCount + getCount();
            totalCost = totalCost + getPrice() * getCount();
        } else if (getCount() > 0) {
            shortProfit = shortProfit + (getPrice() - nowprice) * getCount();
            totalCount = totalCount + getCount();
            totalCost = totalCost + getPrice() * getCount();
        }

        // averagePrice and changePercent are computed but not part of the returned value.
        float averagePrice = 0;
        float changePercent = 0;

        if (totalCount > 0) {
            averagePrice = totalCost / totalCount;
        } else {
            averagePrice = totalCost;
        }
        if (averagePrice > 0) {
            changePercent = ((nowprice - averagePrice) / averagePrice * 100);
        }

        // Only one of longProfit and shortProfit is non-zero, so the sum is the profit of the
        // single side taken.
        return longProfit + shortProfit;
    }
}
