package com.jalvirel.mtsy.util.http;

import android.content.Context;
import android.util.Log;

import com.jalvirel.mtsy.chart.entity.DateValueEntity;
import com.jalvirel.mtsy.chart.entity.OHLCEntity;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.ConverstionVO;
import com.jalvirel.mtsy.mvp.model.bean.FutureTrendVO;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.ProfitSumVO;
import com.jalvirel.mtsy.mvp.model.bean.ProfitVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.VIPNewsVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HTTPResponseParser {
    private static final String TAG = HTTPResponseParser.class.getSimpleName();

    /**
     * 首页热门期货列表
     * @param response
     * @return
     */
    public static List<StockVO> parseGetHomeFutureList(String response) {
        // Any parse failure returns the items read so far, never null.
        List<StockVO> list = new ArrayList<StockVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            JSONArray arr = jsonResult.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                StockVO s = new StockVO();
                JSONObject jsonStock = (JSONObject) arr.get(i);
                // All of these keys are required; one missing key ends the list at that entry.
                s.setStockId(jsonStock.getString("id"));
                s.setOpenPrice(jsonStock.getString("open"));
                s.setSellPrice(jsonStock.getString("sell"));

                s.setBuyPrice(jsonStock.getString("buy"));
                s.setName(jsonStock.getString("name"));
                s.setMargin(jsonStock.getString("margin"));
                s.setMarginPercent(jsonStock.getString("mp"));
                s.setLowPrice(jsonStock.getString("low"));
                s.setTopPrice(jsonStock.getString("top"));
                list.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 批量获取期货数据
     * @param response
     * @return
     */
    public static List<StockVO> parseGetBatchFutures(String response, int type) {
        List<StockVO> list = new ArrayList<StockVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            JSONArray arr = jsonResult.getJSONArray("data");
            // type is the first index read, not a filter. With type 2 and five entries, only
            // entries 2 to 4 are returned, and a type past the end returns an empty list.
            for (int i = type; i < arr.length(); i++) {
                StockVO s = new StockVO();
                JSONObject jsonStock = (JSONObject) arr.get(i);
                // Every key is optional here; a missing key leaves that field at its default
                // instead of aborting the whole list.
                if(jsonStock.has("id")){
                    s.setStockId(jsonStock.getString("id"));
                }
                if(jsonStock.has("o")){
                    s.setOpenPrice(jsonStock.getString("o"));
                }
                if(jsonStock.has("s")){
                    s.setSellPrice(jsonStock.getString("s"));
                }
                if(jsonStock.has("b")){
                    s.setBuyPrice(jsonStock.getString("b"));
                }
                if(jsonStock.has("n")){
                    s.setName(jsonStock.getString("n"));
                }
                if(jsonStock.has("margin")){
                    s.setMargin(jsonStock.getString("margin"));
                }
                if(jsonStock.has("mp")){
                    s.setMarginPercent(jsonStock.getString("mp"));
                }
                if(jsonStock.has("l")){
                    s.setLowPrice(jsonStock.getString("l"));
                }
                if(jsonStock.has("h")){
                    s.setTopPrice(jsonStock.getString("h"));
                }
                list.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 新闻
     * @param response
     * @param type
     * @return
     */
    public static List<VIPNewsVO> parseGetNewsList(String response, String type) {
        List<VIPNewsVO> list = new ArrayList<VIPNewsVO>();
        // A null or empty response returns an empty list without attempting to parse.
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    VIPNewsVO n = new VIPNewsVO();
                    JSONObject jsonStock = (JSONObject) arr.get(i);
                    // "time" and "content" are required. An entry missing either ends the list at
                    // that point.
                    n.setTime(jsonStock.getString("time"));
                    n.setContent(jsonStock.getString("content"));
                    if(jsonStock.has("level")){
                        n.setLevel(jsonStock.getString("level"));
                    }
                    if(jsonStock.has("category")){
                        n.setCategory(jsonStock.getString("category"));
                    }
                    // Every item takes the caller's type, because this response carries none.
                    n.setType(type);
                    if(jsonStock.has("previous_value")){
                        n.setPrevious_value(jsonStock.getString("previous_value"));
                    }
                    if(jsonStock.has("forecast_value")){
                        n.setForecast_value(jsonStock.getString("forecast_value"));
                    }
                    if(jsonStock.has("publish_value")){
                        n.setPublish_value(jsonStock.getString("publish_value"));
                    }
                    if(jsonStock.has("tag")){
                        n.setTag(jsonStock.getString("tag"));
                    }
                    list.add(n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    //获取VIP新闻
    public static List<VIPNewsVO> parseGetVIPNewsList(String response) {
        List<VIPNewsVO> list = new ArrayList<VIPNewsVO>();
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    VIPNewsVO n = new VIPNewsVO();
                    JSONObject jsonStock = (JSONObject) arr.get(i);
                    // "time" and "content" are required. An entry missing either ends the list at
                    // that point.
                    n.setTime(jsonStock.getString("time"));
                    n.setContent(jsonStock.getString("content"));
                    if(jsonStock.has("level")){
                        n.setLevel(jsonStock.getString("level"));
                    }
                    if(jsonStock.has("category")){
                        n.setCategory(jsonStock.getString("category"));
                    }
                    // Unlike parseGetNewsList, the type comes from each entry and stays unset when
                    // the entry has none.
                    if(jsonStock.has("type")){
                        n.setType(jsonStock.getString("type"));
                    }
                    if(jsonStock.has("previous_value")){
                        n.setPrevious_value(jsonStock.getString("previous_value"));
                    }
                    if(jsonStock.has("forecast_value")){
                        n.setForecast_value(jsonStock.getString("forecast_value"));
                    }
                    if(jsonStock.has("publish_value")){
                        n.setPublish_value(jsonStock.getString("publish_value"));
                    }
                    if(jsonStock.has("tag")){
                        n.setTag(jsonStock.getString("tag"));
                    }
                    if(jsonStock.has("outlineType")){
                        n.setOutlineType(jsonStock.getString("outlineType"));
                    }
                    list.add(n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 获取币种走势图
     * @param response
     * @return
     */
    public static FutureTrendVO parseGetFutureTrend(String response) {
        FutureTrendVO futureTrend = new FutureTrendVO();
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                // Any status other than "0" returns an empty trend object, not null.
                if ("0".equals(jsonResult.getString("status"))) {
                    JSONArray arr = jsonResult.getJSONArray("data");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonStock = arr.getJSONObject(i);
                        if(jsonStock.has("date")){
                            // The date is overwritten by each entry that has one, so the last
                            // dated entry wins.
                            futureTrend.setDate(jsonStock.getString("date"));
                        }
                        // Every entry must carry a "data" array; if one lacks it, the exception
                        // stops the loop and the series filled so far are returned.
                        JSONArray jsonArr = jsonStock.getJSONArray("data");
                        // Only the first three entries are used, as dv1, dv2 and dv3. Later
                        // entries still overwrite the date but add no points.
                        if(i == 0){
                            for (int j=0; j<jsonArr.length(); j++) {
                                float f = Float.parseFloat(jsonArr.getJSONObject(j).getString("p"));
                                // Max and min are tracked across all three series together, so
                                // they share one value axis.
                                if(f > futureTrend.getMaxValue()){
                                    futureTrend.setMaxValue(f);
                                }
                                if(f < futureTrend.getMinValue()){
                                    futureTrend.setMinValue(f);
                                }
                                DateValueEntity dv = new DateValueEntity(
                                        f,
                                        jsonArr.getJSONObject(j).getString("t"));
                                futureTrend.getDv1().add(dv);
                            }
                        } else if(i == 1){
                            for (int j=0; j<jsonArr.length(); j++) {
                                float f = Float.parseFloat(jsonArr.getJSONObject(j).getString("p"));
                                if(f > futureTrend.getMaxValue()){
                                    futureTrend.setMaxValue(f);
                                }
                                if(f < futureTrend.getMinValue()){
                                    futureTrend.setMinValue(f);
                                }
                                DateValueEntity dv = new DateValueEntity(
                                        f,
                                        jsonArr.getJSONObject(j).getString("t"));
                                futureTrend.getDv2().add(dv);
                            }
                        } else if(i == 2){
                            for (int j=0; j<jsonArr.length(); j++) {
                                float f = Float.parseFloat(jsonArr.getJSONObject(j).getString("p"));
                                if(f > futureTrend.getMaxValue()){
                                    futureTrend.setMaxValue(f);
                                }
                                if(f < futureTrend.getMinValue()){
                                    futureTrend.setMinValue(f);
                                }
                                DateValueEntity dv = new DateValueEntity(
                                        f,
                                        jsonArr.getJSONObject(j).getString("t"));
                                futureTrend.getDv3().add(dv);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return futureTrend;
    }

    /**
     * 获取走势图，请求失败时从本地数据库读取
     * @param response
     * @return
     */
    public static List<OHLCEntity> parseGetCandleStickList(Context context,String response, String code, String period) {
        List<OHLCEntity> list = new ArrayList<OHLCEntity>();
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                if ("0".equals(jsonResult.getString("status"))) {
                    JSONObject jsonData = jsonResult.getJSONObject("data");
                    JSONArray arr = jsonData.getJSONArray("candle");

                    for (int i = 0; i < arr.length(); i++) {
                        OHLCEntity o = new OHLCEntity();
                        JSONObject jsonStock = (JSONObject) arr.get(i);
                        if(jsonStock.has("t")){
                            o.setDate(jsonStock.getString("t"));
                        }
                        if(jsonStock.has("o")){
                            o.setOpen(jsonStock.getDouble("o"));
                            // MAX_VALUE and MIN_VALUE are shared static fields that this method
                            // only widens and never resets, so the range spans every call since
                            // the caller last reset them. A caller that wants the range of one
                            // response must reset them before calling.
                            if(Constants.MAX_VALUE < o.getOpen()){
                                Constants.MAX_VALUE = o.getOpen();
                            }
                            if(Constants.MIN_VALUE > o.getOpen()){
                                Constants.MIN_VALUE = o.getOpen();
                            }
                        }
                        if(jsonStock.has("h")){
                            o.setHigh(jsonStock.getDouble("h"));
                            if(Constants.MAX_VALUE < o.getHigh()){
                                Constants.MAX_VALUE = o.getHigh();
                            }
                            if(Constants.MIN_VALUE > o.getHigh()){
                                Constants.MIN_VALUE = o.getHigh();
                            }
                        }
                        if(jsonStock.has("l")){
                            o.setLow(jsonStock.getDouble("l"));
                            if(Constants.MAX_VALUE < o.getLow()){
                                Constants.MAX_VALUE = o.getLow();
                            }
                            if(Constants.MIN_VALUE > o.getLow()){
                                Constants.MIN_VALUE = o.getLow();
                            }
                        }

                        if(jsonStock.has("c")){
                            o.setClose(jsonStock.getDouble("c"));
                            if(Constants.MAX_VALUE < o.getClose()){
                                Constants.MAX_VALUE = o.getClose();
                            }
                            if(Constants.MIN_VALUE > o.getClose()){
                                Constants.MIN_VALUE = o.getClose();
                            }
                        }
                        list.add(o);
                    }

                    // Cache the candles only after the whole array has parsed, so a half-parsed
                    // response is never written to the database for this code and period.
                    DatabaseHelper.insertOHLCEntity(DatabaseHelper.open(context), list, code, period);
                } else {
                    // A non-"0" status falls back to the rows cached for this code and period, so
                    // the chart still has data when the request fails.
                    list = DatabaseHelper.getOHLCEntityList(DatabaseHelper.open(context), code, period);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("解析好的数据源集合为", list + "");
            return list;
        }

        // A null or empty response skips parsing and reads the cache directly.
        return DatabaseHelper.getOHLCEntityList(DatabaseHelper.open(context), code, period);
    }

    /**
     * 解析期货品种数据
     * @param response
     * @return
     */
    public static List<BourseVO> parseGetBourseList(String response) {
        List<BourseVO> list = new ArrayList<BourseVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            // A missing status or any status other than "0" yields an empty list.
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    BourseVO b = new BourseVO();
                    JSONObject jsonStock = (JSONObject)arr.get(i);
                    if(jsonStock.has("boursecode")){
                        b.setBourseCode(jsonStock.getString("boursecode"));
                    }
                    if(jsonStock.has("boursename")){
                        b.setBourseName(jsonStock.getString("boursename"));
                    }
                    // 兼容另一种字段名
                    if(jsonStock.has("code")){
                        b.setBourseCode(jsonStock.getString("code"));
                    }
                    if(jsonStock.has("name")){
                        b.setBourseName(jsonStock.getString("name"));
                    }
                    if(jsonStock.has("digitnumber")){
                        b.setDigitnumber(jsonStock.getInt("digitnumber"));
                    }

                    // "products" is required. If one bourse lacks it, the exception ends parsing
                    // and only the bourses before it are returned.
                    JSONArray productArr = jsonStock.getJSONArray("products");
                    for(int j = 0; j < productArr.length(); j++){
                        MyStockVO s = new MyStockVO();
                        JSONObject jp = (JSONObject)productArr.get(j);
                        s.setStockId(jp.getString("code"));
                        s.setStockName(jp.getString("name"));
                        s.setStartTime(jp.getString("starttime"));
                        s.setEndTime(jp.getString("endtime"));
                        if(jp.has("uom")){
                            s.setUom(jp.getString("uom"));
                        }
                        if(jp.has("priceuom")){
                            s.setPriceUom(jp.getString("priceuom"));
                        }
                        if(jp.has("duration")){
                            s.setDuration(jp.getString("duration"));
                        }
                        // A product without its own digit count inherits the bourse's. This works
                        // only because the bourse's digitnumber is read above, before the product
                        // loop.
                        if(jp.has("digitnumber")){
                            s.setDigitnumber(jp.getInt("digitnumber"));
                        } else {
                            s.setDigitnumber(b.getDigitnumber());
                        }
                        // Products take the bourse code as finally resolved, after the alternate
                        // field names are applied.
                        s.setBourseCode(b.getBourseCode());

                        b.getStockList().add(s);
                    }

                    list.add(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static Map<String, Float> parseGetExchangeRate(String response) {
        Map<String, Float> m = new HashMap<String, Float>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonStock = (JSONObject)arr.get(i);
                    // Each element contributes at most one rate, the first of these keys it
                    // contains, in this order. A repeated key in a later element overwrites the
                    // earlier value.
                    if(jsonStock.has("HLUSDCNY")){
                        // A rate that is not a numeric string throws, and the map keeps only the
                        // rates parsed before it.
                        m.put("HLUSDCNY", Float.parseFloat(jsonStock.getString("HLUSDCNY")));
                    } else if(jsonStock.has("XHAU")){
                        m.put("XHAU", Float.parseFloat(jsonStock.getString("XHAU")));
                    } else if(jsonStock.has("XHAG")){
                        m.put("XHAG", Float.parseFloat(jsonStock.getString("XHAG")));
                    } else if(jsonStock.has("HJTD")){
                        m.put("HJTD", Float.parseFloat(jsonStock.getString("HJTD")));
                    } else if(jsonStock.has("BYTD")){
                        m.put("BYTD", Float.parseFloat(jsonStock.getString("BYTD")));
                    } else if(jsonStock.has("JYBJ")){
                        m.put("JYBJ", Float.parseFloat(jsonStock.getString("JYBJ")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * 数字期货持仓列表
     * @param response
     * @return
     */
    public static List<ProfitSumVO> parseGetProfitSum(String response) {
        List<ProfitSumVO> list = new ArrayList<ProfitSumVO>();
        Map<String, List<ProfitVO>> m = new HashMap<String, List<ProfitVO>>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonStock = (JSONObject)arr.get(i);
                    ProfitVO p = new ProfitVO();
                    // "id" is required. An entry without it ends parsing, and the positions before
                    // it are still grouped and returned.
                    p.setStockid(jsonStock.getString("id"));
                    if(jsonStock.has("price")){
                        // Price and quantity arrive as strings and are parsed to float; a
                        // non-numeric value aborts the rest of the list.
                        p.setPrice(Float.parseFloat(jsonStock.getString("price")));
                    }
                    if(jsonStock.has("quality")){
                        p.setCount(Float.parseFloat(jsonStock.getString("quality")));
                    }
                    if(jsonStock.has("bullbear")){
                        p.setBullbear(jsonStock.getString("bullbear"));
                    }
                    if(jsonStock.has("salesbuy")){
                        p.setSalesbuy(jsonStock.getString("salesbuy"));
                    }
                    if(jsonStock.has("updateddate")){
                        p.setCreateddate(jsonStock.getString("updateddate"));
                    }
                    if(jsonStock.has("itemid")){
                        p.setItemId(jsonStock.getString("itemid"));
                    }
                    // Positions are grouped by "id", keeping the server's order within each group.
                    if(m.get(jsonStock.getString("id")) != null){
                        m.get(jsonStock.getString("id")).add(p);
                    } else {
                        List<ProfitVO> ll = new ArrayList<ProfitVO>();
                        ll.add(p);
                        m.put(jsonStock.getString("id"), ll);
                    }
                }

                // HashMap iteration order is unspecified, so the order of the summary rows is not
                // the server's order.
                for(String key : m.keySet()){
                    ProfitSumVO s = new ProfitSumVO();

                    List<ProfitVO> ll = m.get(key);
                    // Every item in a group shares the same id, so the first item's id names the
                    // summary.
                    for(ProfitVO p : ll){
                        s.setId(p.getStockid());
                        break;
                    }
                    s.setSubItems(ll);
                    list.add(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 数字期货转换单列表
     * @param response
     * @return
     */
    public static List<ConverstionVO> parseGetConverstionList(String response) {
        List<ConverstionVO> list = new ArrayList<ConverstionVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            // A missing status or any status other than "0" yields an empty list. All item fields
            // are optional.
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    ConverstionVO v = new ConverstionVO();
                    JSONObject jsonStock = (JSONObject)arr.get(i);
                    if(jsonStock.has("id")){
                        v.setId(jsonStock.getString("id"));
                    }
                    if(jsonStock.has("s")){
                        v.setSell(jsonStock.getString("s"));
                    }
                    if(jsonStock.has("b")){
                        v.setBuy(jsonStock.getString("b"));
                    }
                    if(jsonStock.has("p")){
                        v.setPrice(jsonStock.getString("p"));
                    }
                    if(jsonStock.has("n")){
                        v.setName(jsonStock.getString("n"));
                    }

                    if(jsonStock.has("agoverflow")){
                        v.setAgoverflow(jsonStock.getString("agoverflow"));
                    }
                    if(jsonStock.has("sbdiff")){
                        v.setSbdiff(jsonStock.getString("sbdiff"));
                    }
                    list.add(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取期货利润
     * @param response
     * @return
     */
    public static List<ProfitVO> parseGetProfit(String response) {
        List<ProfitVO> list = new ArrayList<ProfitVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonStock = (JSONObject)arr.get(i);
                    ProfitVO p = new ProfitVO();
                    // "id" is required. An entry without it stops parsing, and the earlier entries
                    // are returned.
                    p.setStockid(jsonStock.getString("id"));
                    if(jsonStock.has("price")){
                        p.setPrice(Float.parseFloat(jsonStock.getString("price")));
                    }
                    if(jsonStock.has("quality")){
                        p.setCount(Float.parseFloat(jsonStock.getString("quality")));
                    }
                    if(jsonStock.has("bullbear")){
                        p.setBullbear(jsonStock.getString("bullbear"));
                    }
                    if(jsonStock.has("salesbuy")){
                        p.setSalesbuy(jsonStock.getString("salesbuy"));
                    }
                    if(jsonStock.has("updateddate")){
                        p.setCreateddate(jsonStock.getString("updateddate"));
                    }
                    if(jsonStock.has("itemid")){
                        p.setItemId(jsonStock.getString("itemid"));
                    }
                    list.add(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
