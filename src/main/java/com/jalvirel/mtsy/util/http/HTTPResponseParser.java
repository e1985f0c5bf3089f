/*
 * Turns JSON response strings from the server into the app's model objects: quote lists, news
 * items, trend series, candlesticks, exchanges with their products, rates, positions and
 * conversion entries. Each static method parses a top-level object, walks its "data" array (or
 * "data"."candle"), builds one model object per entry, and catches every exception, returning
 * whatever it had collected before the failure. Most methods after the news parsers read the array
 * only when "status" equals "0". The candlestick parser also touches shared state: it widens the
 * static Constants.MAX_VALUE and MIN_VALUE and writes or reads cached candles through
 * DatabaseHelper, keyed by code and period.
 */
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
        // The list is created before the try, so a parse failure returns an empty or partial list
        // rather than null; callers never have to null-check the result.
        List<StockVO> list = new ArrayList<StockVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            // org.json's getJSONArray throws when "data" is missing or is not an array; the catch
            // below then returns the still-empty list.
            JSONArray arr = jsonResult.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                StockVO stock = new StockVO();
                // The cast throws ClassCastException if an entry is not an object; like any other
                // failure, it stops the loop, and entries already added are kept.
                JSONObject jsonStock = (JSONObject) arr.get(i);
                // Every field here is read with getString, which throws on a missing key. One
                // incomplete entry therefore ends parsing. With five entries where the third lacks
                // "buy", the caller gets only the first two stocks.
                stock.setStockId(jsonStock.getString("id"));
                stock.setOpenPrice(jsonStock.getString("open"));
                stock.setSellPrice(jsonStock.getString("sell"));

                stock.setBuyPrice(jsonStock.getString("buy"));
                stock.setName(jsonStock.getString("name"));
                stock.setMargin(jsonStock.getString("margin"));
                stock.setMarginPercent(jsonStock.getString("mp"));
                stock.setLowPrice(jsonStock.getString("low"));
                stock.setTopPrice(jsonStock.getString("top"));
                list.add(stock);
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
    public static List<StockVO> parseGetBatchFutures(String response, int startIndex) {
        List<StockVO> list = new ArrayList<StockVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            JSONArray arr = jsonResult.getJSONArray("data");
            // startIndex is the first index read, not a filter. With startIndex 2 and five
            // entries, only entries 2 to 4 are returned, and a startIndex past the end returns an
            // empty list.
            for (int i = startIndex; i < arr.length(); i++) {
                StockVO stock = new StockVO();
                JSONObject jsonStock = (JSONObject) arr.get(i);
                // Unlike the home list, every field is guarded by has(), so a missing key leaves
                // that setter uncalled instead of aborting the batch. Keys are short forms: "o"
                // open, "s" sell, "b" buy, "n" name, "l" low, "h" top.
                if(jsonStock.has("id")){
                    stock.setStockId(jsonStock.getString("id"));
                }
                if(jsonStock.has("o")){
                    stock.setOpenPrice(jsonStock.getString("o"));
                }
                if(jsonStock.has("s")){
                    stock.setSellPrice(jsonStock.getString("s"));
                }
                if(jsonStock.has("b")){
                    stock.setBuyPrice(jsonStock.getString("b"));
                }
                if(jsonStock.has("n")){
                    stock.setName(jsonStock.getString("n"));
                }
                if(jsonStock.has("margin")){
                    stock.setMargin(jsonStock.getString("margin"));
                }
                if(jsonStock.has("mp")){
                    stock.setMarginPercent(jsonStock.getString("mp"));
                }
                if(jsonStock.has("l")){
                    stock.setLowPrice(jsonStock.getString("l"));
                }
                if(jsonStock.has("h")){
                    stock.setTopPrice(jsonStock.getString("h"));
                }
                list.add(stock);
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
        // Null or empty input skips parsing and yields an empty list. Without this check, new
        // JSONObject would throw and print a stack trace.
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    VIPNewsVO news = new VIPNewsVO();
                    JSONObject jsonNews = (JSONObject) arr.get(i);
                    // "time" and "content" are required. An item missing either throws and drops
                    // it and every later item; all other fields are optional.
                    news.setTime(jsonNews.getString("time"));
                    news.setContent(jsonNews.getString("content"));
                    if(jsonNews.has("level")){
                        news.setLevel(jsonNews.getString("level"));
                    }
                    if(jsonNews.has("category")){
                        news.setCategory(jsonNews.getString("category"));
                    }
                    // The type comes from the caller's parameter and is stamped on every item, not
                    // read from the JSON. The VIP parser below instead reads a per-item "type".
                    news.setType(type);
                    if(jsonNews.has("previous_value")){
                        news.setPrevious_value(jsonNews.getString("previous_value"));
                    }
                    if(jsonNews.has("forecast_value")){
                        news.setForecast_value(jsonNews.getString("forecast_value"));
                    }
                    if(jsonNews.has("publish_value")){
                        news.setPublish_value(jsonNews.getString("publish_value"));
                    }
                    if(jsonNews.has("tag")){
                        news.setTag(jsonNews.getString("tag"));
                    }
                    list.add(news);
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
        // Same empty-input guard as the plain news list. This variant differs in two ways: it
        // reads type per item, and it additionally reads outlineType.
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    VIPNewsVO news = new VIPNewsVO();
                    JSONObject jsonNews = (JSONObject) arr.get(i);
                    news.setTime(jsonNews.getString("time"));
                    news.setContent(jsonNews.getString("content"));
                    if(jsonNews.has("level")){
                        news.setLevel(jsonNews.getString("level"));
                    }
                    if(jsonNews.has("category")){
                        news.setCategory(jsonNews.getString("category"));
                    }
                    // An item without "type" keeps whatever VIPNewsVO holds by default, because no
                    // parameter supplies a fallback here.
                    if(jsonNews.has("type")){
                        news.setType(jsonNews.getString("type"));
                    }
                    if(jsonNews.has("previous_value")){
                        news.setPrevious_value(jsonNews.getString("previous_value"));
                    }
                    if(jsonNews.has("forecast_value")){
                        news.setForecast_value(jsonNews.getString("forecast_value"));
                    }
                    if(jsonNews.has("publish_value")){
                        news.setPublish_value(jsonNews.getString("publish_value"));
                    }
                    if(jsonNews.has("tag")){
                        news.setTag(jsonNews.getString("tag"));
                    }
                    if(jsonNews.has("outlineType")){
                        news.setOutlineType(jsonNews.getString("outlineType"));
                    }
                    list.add(news);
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
        // A trend object is always returned. On empty input, a non-"0" status or a parse error, it
        // carries only what was filled in before that point.
        FutureTrendVO futureTrend = new FutureTrendVO();
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                // Only status "0" is treated as success. A missing "status" key throws, and the
                // untouched trend object is returned.
                if ("0".equals(jsonResult.getString("status"))) {
                    JSONArray arr = jsonResult.getJSONArray("data");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonSeries = arr.getJSONObject(i);
                        // The date is overwritten by each series that has one, so the last series
                        // carrying "date" decides the stored value.
                        if(jsonSeries.has("date")){
                            futureTrend.setDate(jsonSeries.getString("date"));
                        }
                        // Every series, including those past the third, must contain a "data"
                        // array; a missing one throws and stops all further parsing.
                        JSONArray jsonPoints = jsonSeries.getJSONArray("data");
                        // Series are routed by position: index 0 fills dv1, 1 fills dv2, 2 fills
                        // dv3. A fourth or later series still updates the date, but its points are
                        // ignored.
                        if(i == 0){
                            for (int j=0; j<jsonPoints.length(); j++) {
                                // "p" arrives as a string and is parsed to float; a non-numeric
                                // value throws NumberFormatException and leaves the trend partly
                                // filled. Max and min are shared across all three series, so the
                                // range spans every plotted line.
                                float price = Float.parseFloat(jsonPoints.getJSONObject(j).getString("p"));
                                if(price > futureTrend.getMaxValue()){
                                    futureTrend.setMaxValue(price);
                                }
                                if(price < futureTrend.getMinValue()){
                                    futureTrend.setMinValue(price);
                                }
                                // Each point pairs the parsed price with its raw "t" string,
                                // appended in array order, so chart order follows server order.
                                DateValueEntity dv = new DateValueEntity(
                                        price,
                                        jsonPoints.getJSONObject(j).getString("t"));
                                futureTrend.getDv1().add(dv);
                            }
                        } else if(i == 1){
                            for (int j=0; j<jsonPoints.length(); j++) {
                                float price = Float.parseFloat(jsonPoints.getJSONObject(j).getString("p"));
                                if(price > futureTrend.getMaxValue()){
                                    futureTrend.setMaxValue(price);
                                }
                                if(price < futureTrend.getMinValue()){
                                    futureTrend.setMinValue(price);
                                }
                                DateValueEntity dv = new DateValueEntity(
                                        price,
                                        jsonPoints.getJSONObject(j).getString("t"));
                                futureTrend.getDv2().add(dv);
                            }
                        } else if(i == 2){
                            for (int j=0; j<jsonPoints.length(); j++) {
                                float price = Float.parseFloat(jsonPoints.getJSONObject(j).getString("p"));
                                if(price > futureTrend.getMaxValue()){
                                    futureTrend.setMaxValue(price);
                                }
                                if(price < futureTrend.getMinValue()){
                                    futureTrend.setMinValue(price);
                                }
                                DateValueEntity dv = new DateValueEntity(
                                        price,
                                        jsonPoints.getJSONObject(j).getString("t"));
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
        // Three sources can produce the result: freshly parsed candles, cached candles after a
        // non-"0" status, or cached candles for empty input. Invalid JSON yields an empty list,
        // not the cache.
        List<OHLCEntity> list = new ArrayList<OHLCEntity>();
        if(response != null && !"".equals(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                // A missing "status" key throws here, so that case also returns an empty list
                // rather than falling back to the database.
                if ("0".equals(jsonResult.getString("status"))) {
                    JSONObject jsonData = jsonResult.getJSONObject("data");
                    JSONArray arr = jsonData.getJSONArray("candle");

                    // Constants.MAX_VALUE and MIN_VALUE are static and are only widened here,
                    // never reset. A caller wanting a fresh range must reset them before calling.
                    // For a candle with open 5, high 7, low 4, close 6, max ends at least 7 and
                    // min at most 4.
                    for (int i = 0; i < arr.length(); i++) {
                        OHLCEntity candle = new OHLCEntity();
                        JSONObject jsonCandle = (JSONObject) arr.get(i);
                        // Each of t, o, h, l, c is optional; a missing price leaves the
                        // OHLCEntity's default and does not take part in the range update.
                        if(jsonCandle.has("t")){
                            candle.setDate(jsonCandle.getString("t"));
                        }
                        if(jsonCandle.has("o")){
                            // getDouble accepts numeric JSON values and throws if the value cannot
                            // be read as a number, which aborts the remaining candles.
                            candle.setOpen(jsonCandle.getDouble("o"));
                            if(Constants.MAX_VALUE < candle.getOpen()){
                                Constants.MAX_VALUE = candle.getOpen();
                            }
                            if(Constants.MIN_VALUE > candle.getOpen()){
                                Constants.MIN_VALUE = candle.getOpen();
                            }
                        }
                        if(jsonCandle.has("h")){
                            candle.setHigh(jsonCandle.getDouble("h"));
                            if(Constants.MAX_VALUE < candle.getHigh()){
                                Constants.MAX_VALUE = candle.getHigh();
                            }
                            if(Constants.MIN_VALUE > candle.getHigh()){
                                Constants.MIN_VALUE = candle.getHigh();
                            }
                        }
                        if(jsonCandle.has("l")){
                            candle.setLow(jsonCandle.getDouble("l"));
                            if(Constants.MAX_VALUE < candle.getLow()){
                                Constants.MAX_VALUE = candle.getLow();
                            }
                            if(Constants.MIN_VALUE > candle.getLow()){
                                Constants.MIN_VALUE = candle.getLow();
                            }
                        }

                        if(jsonCandle.has("c")){
                            candle.setClose(jsonCandle.getDouble("c"));
                            if(Constants.MAX_VALUE < candle.getClose()){
                                Constants.MAX_VALUE = candle.getClose();
                            }
                            if(Constants.MIN_VALUE > candle.getClose()){
                                Constants.MIN_VALUE = candle.getClose();
                            }
                        }
                        list.add(candle);
                    }

                    // The whole parsed list is cached under code and period so a later failed
                    // request can reload it. The insert runs only after the loop completes; a
                    // failure mid-array skips it and returns the partial list uncached.
                    DatabaseHelper.insertOHLCEntity(DatabaseHelper.open(context), list, code, period);
                } else {
                    // A non-"0" status replaces the list with the cached candles for the same code
                    // and period.
                    list = DatabaseHelper.getOHLCEntityList(DatabaseHelper.open(context), code, period);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Logs the list's string form on every non-empty response, whether it came from the
            // server or the cache.
            Log.i("解析好的数据源集合为", list + "");
            return list;
        }

        // Reached only when the response is null or empty; the result is then entirely what the
        // cache holds for this code and period.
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
            // Both a present "status" and the value "0" are required. Otherwise the method returns
            // an empty list without reading "data".
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    BourseVO bourse = new BourseVO();
                    JSONObject jsonBourse = (JSONObject)arr.get(i);
                    if(jsonBourse.has("boursecode")){
                        bourse.setBourseCode(jsonBourse.getString("boursecode"));
                    }
                    if(jsonBourse.has("boursename")){
                        bourse.setBourseName(jsonBourse.getString("boursename"));
                    }
                    // 兼容另一种字段名
                    if(jsonBourse.has("code")){
                        bourse.setBourseCode(jsonBourse.getString("code"));
                    }
                    if(jsonBourse.has("name")){
                        bourse.setBourseName(jsonBourse.getString("name"));
                    }
                    if(jsonBourse.has("digitnumber")){
                        bourse.setDigitnumber(jsonBourse.getInt("digitnumber"));
                    }

                    // "products" is required. A bourse without it throws, which drops that bourse
                    // and every later one.
                    JSONArray productArr = jsonBourse.getJSONArray("products");
                    for(int j = 0; j < productArr.length(); j++){
                        MyStockVO product = new MyStockVO();
                        JSONObject jsonProduct = (JSONObject)productArr.get(j);
                        // code, name, starttime and endtime are mandatory per product; a missing
                        // one ends parsing in the same way.
                        product.setStockId(jsonProduct.getString("code"));
                        product.setStockName(jsonProduct.getString("name"));
                        product.setStartTime(jsonProduct.getString("starttime"));
                        product.setEndTime(jsonProduct.getString("endtime"));
                        if(jsonProduct.has("uom")){
                            product.setUom(jsonProduct.getString("uom"));
                        }
                        if(jsonProduct.has("priceuom")){
                            product.setPriceUom(jsonProduct.getString("priceuom"));
                        }
                        if(jsonProduct.has("duration")){
                            product.setDuration(jsonProduct.getString("duration"));
                        }
                        // A product without its own digitnumber inherits the bourse's. This works
                        // only because the bourse fields are read before the product loop; moving
                        // that loop earlier would lose the fallback.
                        if(jsonProduct.has("digitnumber")){
                            product.setDigitnumber(jsonProduct.getInt("digitnumber"));
                        } else {
                            product.setDigitnumber(bourse.getDigitnumber());
                        }
                        // Each product records its bourse code, which is taken from the bourse
                        // after both naming schemes have been applied.
                        product.setBourseCode(bourse.getBourseCode());

                        bourse.getStockList().add(product);
                    }

                    list.add(bourse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static Map<String, Float> parseGetExchangeRate(String response) {
        Map<String, Float> rates = new HashMap<String, Float>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                // Each entry is expected to carry one rate key. The else-if chain stores only the
                // first match in this order: HLUSDCNY, XHAU, XHAG, HJTD, BYTD, JYBJ. An entry
                // holding both XHAU and XHAG yields only XHAU.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonRate = (JSONObject)arr.get(i);
                    if(jsonRate.has("HLUSDCNY")){
                        // Values arrive as strings and are parsed to Float. A later entry with the
                        // same key overwrites an earlier one, and unlisted keys are silently
                        // skipped.
                        rates.put("HLUSDCNY", Float.parseFloat(jsonRate.getString("HLUSDCNY")));
                    } else if(jsonRate.has("XHAU")){
                        rates.put("XHAU", Float.parseFloat(jsonRate.getString("XHAU")));
                    } else if(jsonRate.has("XHAG")){
                        rates.put("XHAG", Float.parseFloat(jsonRate.getString("XHAG")));
                    } else if(jsonRate.has("HJTD")){
                        rates.put("HJTD", Float.parseFloat(jsonRate.getString("HJTD")));
                    } else if(jsonRate.has("BYTD")){
                        rates.put("BYTD", Float.parseFloat(jsonRate.getString("BYTD")));
                    } else if(jsonRate.has("JYBJ")){
                        rates.put("JYBJ", Float.parseFloat(jsonRate.getString("JYBJ")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rates;
    }

    /**
     * 数字期货持仓列表
     * @param response
     * @return
     */
    public static List<ProfitSumVO> parseGetProfitSum(String response) {
        List<ProfitSumVO> list = new ArrayList<ProfitSumVO>();
        // Positions are grouped by their "id": each key maps to every position with that id, in
        // input order.
        Map<String, List<ProfitVO>> profitsById = new HashMap<String, List<ProfitVO>>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonProfit = (JSONObject)arr.get(i);
                    ProfitVO profit = new ProfitVO();
                    // "id" is mandatory. Its absence throws and stops parsing, and nothing is
                    // returned because the grouped results are built only after the loop.
                    profit.setStockid(jsonProfit.getString("id"));
                    if(jsonProfit.has("price")){
                        profit.setPrice(Float.parseFloat(jsonProfit.getString("price")));
                    }
                    // The JSON "quality" field fills the count, and "updateddate" fills
                    // createddate.
                    if(jsonProfit.has("quality")){
                        profit.setCount(Float.parseFloat(jsonProfit.getString("quality")));
                    }
                    if(jsonProfit.has("bullbear")){
                        profit.setBullbear(jsonProfit.getString("bullbear"));
                    }
                    if(jsonProfit.has("salesbuy")){
                        profit.setSalesbuy(jsonProfit.getString("salesbuy"));
                    }
                    if(jsonProfit.has("updateddate")){
                        profit.setCreateddate(jsonProfit.getString("updateddate"));
                    }
                    if(jsonProfit.has("itemid")){
                        profit.setItemId(jsonProfit.getString("itemid"));
                    }
                    // The first position for an id creates its list; later ones append. Input ids
                    // A, B, A give A with the first and third positions and B with the second.
                    if(profitsById.get(jsonProfit.getString("id")) != null){
                        profitsById.get(jsonProfit.getString("id")).add(profit);
                    } else {
                        List<ProfitVO> profits = new ArrayList<ProfitVO>();
                        profits.add(profit);
                        profitsById.put(jsonProfit.getString("id"), profits);
                    }
                }

                // HashMap iteration order is unspecified, so the summaries do not follow the order
                // in which ids first appeared.
                for(String key : profitsById.keySet()){
                    ProfitSumVO sum = new ProfitSumVO();

                    List<ProfitVO> profits = profitsById.get(key);
                    // Takes the first position's stockid, which equals the key. Every list has at
                    // least one element because it was created with one.
                    for(ProfitVO profit : profits){
                        sum.setId(profit.getStockid());
                        break;
                    }
                    // The summary holds the same list object built in the map, not a copy made
                    // here.
                    sum.setSubItems(profits);
                    list.add(sum);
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
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    ConverstionVO conversion = new ConverstionVO();
                    JSONObject jsonConversion = (JSONObject)arr.get(i);
                    // Every field is optional and uses short keys: "s" sell, "b" buy, "p" price,
                    // "n" name. An entry with none of them still adds an empty ConverstionVO.
                    if(jsonConversion.has("id")){
                        conversion.setId(jsonConversion.getString("id"));
                    }
                    if(jsonConversion.has("s")){
                        conversion.setSell(jsonConversion.getString("s"));
                    }
                    if(jsonConversion.has("b")){
                        conversion.setBuy(jsonConversion.getString("b"));
                    }
                    if(jsonConversion.has("p")){
                        conversion.setPrice(jsonConversion.getString("p"));
                    }
                    if(jsonConversion.has("n")){
                        conversion.setName(jsonConversion.getString("n"));
                    }

                    if(jsonConversion.has("agoverflow")){
                        conversion.setAgoverflow(jsonConversion.getString("agoverflow"));
                    }
                    if(jsonConversion.has("sbdiff")){
                        conversion.setSbdiff(jsonConversion.getString("sbdiff"));
                    }
                    list.add(conversion);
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
        // Uses the same per-entry mapping as the position summary, but returns the positions
        // ungrouped and in input order.
        List<ProfitVO> list = new ArrayList<ProfitVO>();
        try {
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.has("status") && "0".equals(jsonResult.getString("status"))) {
                JSONArray arr = jsonResult.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonProfit = (JSONObject)arr.get(i);
                    ProfitVO profit = new ProfitVO();
                    // "id" is required here as well; an entry without it ends parsing, and the
                    // positions collected before it are returned.
                    profit.setStockid(jsonProfit.getString("id"));
                    if(jsonProfit.has("price")){
                        profit.setPrice(Float.parseFloat(jsonProfit.getString("price")));
                    }
                    if(jsonProfit.has("quality")){
                        profit.setCount(Float.parseFloat(jsonProfit.getString("quality")));
                    }
                    if(jsonProfit.has("bullbear")){
                        profit.setBullbear(jsonProfit.getString("bullbear"));
                    }
                    if(jsonProfit.has("salesbuy")){
                        profit.setSalesbuy(jsonProfit.getString("salesbuy"));
                    }
                    if(jsonProfit.has("updateddate")){
                        profit.setCreateddate(jsonProfit.getString("updateddate"));
                    }
                    if(jsonProfit.has("itemid")){
                        profit.setItemId(jsonProfit.getString("itemid"));
                    }
                    list.add(profit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
