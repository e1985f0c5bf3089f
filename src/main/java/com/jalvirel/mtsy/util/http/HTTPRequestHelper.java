/*
 * Wraps each server endpoint as a static method that returns the raw response text and leaves
 * parsing to the caller. Read calls fill #name# placeholders in a URL template from Constants, or
 * append a query string, then call CommonUtils.getConnResponse with a null body and the flags
 * true, false. Write calls build a JSONObject and send its text with the flags false, true. No
 * state is shared except the log tag, so the methods can run in any order. Every exception is
 * printed and swallowed, so network methods return null on failure and callers must check for it.
 */
package com.jalvirel.mtsy.util.http;

import android.content.Context;
import android.util.Log;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.json.JSONObject;

public class HTTPRequestHelper {

	/**
	 * Tag for every Log.d call here; it is static but not final, so reassigning it changes the tag
	 * for all later calls.
	 */
	private static String TAG = "HTTPRequestHelper";

	/*********************************************************** HTTP Method ******************************************************/
	public static String getHomeFutureList(Context context) {
		// Starts empty and is returned even after an exception, so this method gives an empty or
		// partial string on failure, never null.
		StringBuffer bf = new StringBuffer();
		try {
			Log.d(TAG, "getHomeFutureList...");
			// Reads the bundled raw resource data1 instead of the network; if it cannot be opened,
			// the outer catch leaves bf empty.
			InputStream is = context.getResources().openRawResource(R.raw.data1);
			String line = "";

			// InputStreamReader without a charset decodes with the platform default, so the
			// resource must be stored in that encoding.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			try {
				// readLine drops line terminators and append adds none back, so lines "a" and "b"
				// come back as "ab".
				while ((line = br.readLine()) != null) {
					bf.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Closing the reader also closes the resource stream beneath it; doing it in
					// finally releases it even after a read error.
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bf.toString();
	}

	/**
	 * 获取期货现价、昨结、涨跌、增幅
	 * 
	 * @param ids
	 * @param exchange
	 * @return
	 */
	public static String getBatchFutures(String ids, String exchange) {
		String data = null;
		try {
			Log.d(TAG, "getBatchFutures4Home...");
			// replaceAll treats $ and backslash in the replacement text specially, so ids or
			// exchange containing them are not inserted literally; a null argument throws inside
			// the try and the method returns null.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETBATCHFUTURES.replaceAll("#ids#", ids).replaceAll("#exchange#", exchange),
					null, true, false);
			Log.d(TAG, "getBatchFutures..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取新闻数量
	 * 
	 * @param agentcode
	 * @param levelcode
	 * @param newDateTime
	 * @param oldDateTime
	 * @return
	 */
	public static String getNewsCount(String agentcode, String levelcode, String newDateTime, String oldDateTime) {
		String data = null;
		try {
			Log.d(TAG, "getNewsCount...");
			// The four placeholders are substituted in turn, and the two date-time bounds are
			// inserted exactly as given, without formatting or URL encoding.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETNEWSCOUNT.replaceAll("#agentcode#", agentcode).replaceAll("#customerlevel#", levelcode).replaceAll("#ndatetime#", newDateTime).replaceAll("#odatetime#", oldDateTime),
					null, true, false);
			Log.d(TAG, "getNewsCount..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/***
	 * 
	 * 注册第三方
	 * 
	 * @param name
	 * @param key
	 * @param agentCode
	 * @return
	 */
	public static String registerThirdAccount(String name, String key, String agentCode) {
		// A null argument leaves its key out of the body, because JSONObject.put with a null value
		// removes the mapping instead of storing JSON null.
		JSONObject params = new JSONObject();
		String data = null;
		try {
			params.put("name", name);
			params.put("key", key);
			params.put("agentcode", agentCode);
			// Write endpoints send params as the JSON text body with the flags false, true, the
			// opposite of the read endpoints' null body with true, false.
			data = CommonUtils.getConnResponse(Constants.API_URL_REGISTERTHIRDACCOUNT, params.toString(), false, true);
			Log.d(TAG, "registerThirdAccount..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 忘记密码
	 * 
	 * @param account
	 * @return
	 */
	public static String forgetPassword(String account) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			params.put("account", account);
			data = CommonUtils.getConnResponse(Constants.API_URL_FORGETPASSWORD, params.toString(), false, true);
			Log.d(TAG, "forgetPassword..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取点晴快评/详平新闻列表
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @param agentcode
	 *            为空时使用"JZH"
	 * @param levelcode
	 *            为空时使用"?"
	 * @return
	 */
	public static String getNewsList(String time, String type, String agentcode, String levelcode) {
		String data = null;
		try {
			String url = Constants.API_URL_GETNEWSLIST;
			// time and type are filled before the defaults below are applied; replace treats both
			// the pattern and the value literally, unlike replaceAll.
			url = url.replace("#time#", time).replace("#type#", type);
			// Null or empty codes fall back to defaults, so getNewsList(t, y, "", null) sets
			// #agent# to JZH and #levelcode# to ?.
			if (agentcode == null || "".equals(agentcode)) {
				agentcode = "JZH";
			}
			if (levelcode == null || "".equals(levelcode)) {
				levelcode = "?";
			}
			url = url.replace("#agent#", agentcode);
			url = url.replace("#levelcode#", levelcode);
			data = CommonUtils.getConnResponse(url, null, true, false);
			Log.d(TAG, "getNewsList..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取内参要闻列表
	 * 
	 * @return
	 */
	public static String getOutlineList(String category, String agentcode, String levelcode) {
		String data = null;
		try {
			String url = Constants.API_URL_GETOUTLINELIST;
			// Only #category# comes straight from the caller; the agent and level codes follow the
			// same default rules as getNewsList.
			url = url.replace("#category#", category);
			if (agentcode == null || "".equals(agentcode)) {
				agentcode = "JZH";
			}
			if (levelcode == null || "".equals(levelcode)) {
				levelcode = "?";
			}
			url = url.replace("#agent#", agentcode);
			url = url.replace("#levelcode#", levelcode);
			data = CommonUtils.getConnResponse(url, null, true, false);
			Log.d(TAG, "getOutlineList..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取VIP新闻列表
	 * 
	 * @return
	 */
	public static String getVIPNewsList(String time, String type) {
		String data = null;
		try {
			// Uses the same template as getNewsList but fills #time#, #type# and a fixed #token#
			// value, with no agent or level defaults.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETNEWSLIST.replace("#time#", time).replace("#type#", type).replace("#token#", "YOUR_VIP_TOKEN"), null, true, false);
			Log.d(TAG, "getVIPNewsList..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取期货蜡烛图图表
	 * 
	 * @param context
	 * @param futureId
	 *            期货ID
	 * @param cycleType
	 *            周期类型
	 * @return
	 */
	public static String getCandleStickList(Context context, String futureId, String cycleType) {
		String data = null;
		try {
			// The id and cycle type are inserted into the candlestick template without URL
			// encoding.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETCANDLESTICK.replaceAll("#id#", futureId).replaceAll("#cycleType#", cycleType), null, true, false);
			Log.d(TAG, "获取到数据源的数据为：  " + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获得实时趋势数据，用以实时刷新期货详细界面
	 * 
	 * @param context
	 * @param futureId
	 *            期货ID
	 * @param paramId
	 *            时间参数的第一段
	 * @param fromTime
	 *            交易起始时间
	 * @param toTime
	 *            当前时间
	 * @return
	 */
	public static String getFutureTrend(Context context, String futureId, String paramId, String fromTime, String toTime) {
		String data = null;
		try {
			String url = Constants.API_URL_GETFUTURETREND.replaceAll("#id#", futureId);
			// Builds the comma-joined time segment and skips null parts: paramId "1", fromTime
			// "0900" and toTime "1130" give "1,0900,1130"; a null paramId gives ",0900,1130"; all
			// three null leave #time# empty.
			String time = "";
			if (paramId != null)
				time += paramId;
			if (fromTime != null)
				time += "," + fromTime;
			if (toTime != null)
				time += "," + toTime;
			url = url.replaceAll("#time#", time);
			data = CommonUtils.getConnResponse(url, null, true, false);
			Log.d(TAG, "getFutureTrend..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取交易所的交易时间
	 * 
	 * @param context
	 * @return
	 */
	public static String getBourseList(Context context) {
		String data = null;
		try {
			// Takes no arguments, so the constant is requested as it stands, as getExchangeRate
			// and getConverstionList also do.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETBOURSELIST, null, true, false);
			Log.d(TAG, "getBourseList..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获得全部数据源的实时汇率数据
	 * 
	 * @return
	 */
	public static String getExchangeRate() {
		String data = null;
		try {
			data = CommonUtils.getConnResponse(Constants.API_URL_GETEXCHANGERATE, null, true, false);
			Log.d(TAG, "getExchangeRate..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取期货品种关联表
	 * 
	 * @return
	 */
	public static String getConverstionList() {
		String data = null;
		try {
			data = CommonUtils.getConnResponse(Constants.API_URL_GETCONVERSTIONLIST, null, true, false);
			Log.d(TAG, "getConverstionList..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/***
	 * 提交意见反馈
	 * 
	 * @param account
	 * @param comment
	 * @param contact
	 * @return
	 */
	public static String postFeedback(String account, String comment, String contact) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			params.put("account", account);
			// The comment argument goes under the key content, and platform is always the literal
			// Android.
			params.put("content", comment);
			params.put("platform", "Android");
			params.put("contact", contact);
			data = CommonUtils.getConnResponse(Constants.API_URL_POSTFEEDBACK, params.toString(), false, true);
			Log.d(TAG, "postFeedback..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 更换服务商编码
	 * 
	 * @param account
	 * @param code
	 * @return
	 */
	public static String changeAgentCode(String account, String code) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			params.put("account", account);
			params.put("agentcode", code);
			data = CommonUtils.getConnResponse(Constants.API_URL_CHANGEAGENTCODE, params.toString(), false, true);
			Log.d(TAG, "changeAgentCode..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 更改密码
	 * 
	 * @param account
	 * @param newPassword
	 * @return
	 */
	public static String changePassword(String account, String newPassword) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			params.put("account", account);
			// The body holds only the account and the new password.
			params.put("newPassword", newPassword);
			data = CommonUtils.getConnResponse(Constants.API_URL_CHANGEPASSWORD, params.toString(), false, true);
			Log.d(TAG, "changePassword..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 根据服务代码，获取服务名称
	 * 
	 * @param agentcode
	 * @return
	 */
	public static String getAgentName(String agentcode) {
		String data = null;
		try {
			// agentcode is inserted unencoded, while methods that take an account run it through
			// URLEncoder first.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETAGENTNAME.replaceAll("#agentcode#", agentcode), null, true, false);
			Log.d(TAG, "getAgentName..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取期货详情
	 * 
	 * @param stockCode
	 * @return
	 */
	public static String getFutureDetail(String stockCode) {
		String data = null;
		try {
			// Literal replace, so a stockCode containing $ or backslash is inserted unchanged.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETFUTUREDETAIL.replace("#id#", stockCode), null, true, false);
			Log.d(TAG, "getFutureDetail..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取升级通知
	 * 
	 * @return
	 */
	public static String getNotification(String agentCode, String level) {
		String data = null;
		try {
			String url = Constants.API_URL_GETNOTIFICATION;
			// Only agentCode gets a default, *; level has none, so a null level throws in
			// replaceAll and the method returns null.
			if (agentCode == null || "".equals(agentCode)) {
				agentCode = "*";
			}
			url = url.replace("#agentcode#", agentCode);
			url = url.replaceAll("#customerlevel#", level);
			data = CommonUtils.getConnResponse(url, null, true, false);
			Log.d(TAG, "getNotification..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 登录
	 * 
	 * @param account
	 * @param password
	 * @return
	 */
	public static String login(String account, String password) {
		String data = null;
		try {
			// Builds the query string by hand: account and password are percent-encoded as UTF-8,
			// so "a b&c" becomes "a+b%26c", and device is fixed to Android; a null account or
			// password makes URLEncoder throw, and the method returns null.
			data = CommonUtils.getConnResponse(Constants.API_URL_LOGIN + "?account=" + URLEncoder.encode(account, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&device=Android", null, true, false);

			Log.d(TAG, "login..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param pwd
	 * @param agentCode
	 * @return
	 */
	public static String register(String username, String pwd, String agentCode) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			// username is sent under the key account and pwd under password.
			params.put("account", username);
			params.put("password", pwd);
			params.put("agentcode", agentCode);
			data = CommonUtils.getConnResponse(Constants.API_URL_REGISTER, params.toString(), false, true);
			Log.d(TAG, "register..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 设置金额
	 * 
	 * @param id
	 * @param max
	 *            最大值
	 * @param min
	 *            最小值
	 * @param expirehour
	 *            过期时间
	 * @param account
	 *            账号
	 * @return
	 */
	public static String setQuota(String id, String max, String min, String expirehour, String account) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			// All five values are stored as JSON strings, not numbers, because the parameters are
			// Strings.
			params.put("id", id);
			params.put("max", max);
			params.put("min", min);
			params.put("expirehour", expirehour);
			params.put("account", account);
			data = CommonUtils.getConnResponse(Constants.API_URL_SETQUOTA, params.toString(), false, true);
			Log.d(TAG, "register..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 删除金额
	 * 
	 * @param eid
	 * @param account
	 * @return
	 */
	public static String deleteQuota(String eid, String account) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			// eid is sent under the key id, the same key setQuota uses.
			params.put("id", eid);
			params.put("account", account);
			data = CommonUtils.getConnResponse(Constants.API_URL_DELQUOTA, params.toString(), false, true);
			Log.d(TAG, "deleteQuota..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 读取金额
	 * 
	 * @param stockid
	 *            股票id
	 * @param account
	 * @return {"quotas":[{"id":2,"account":0.9,"remark":"tesr","max":44,"min":2,"expirehour":5,"quota_account":0.9}]}
	 */
	public static String getQuota(String stockid, String account) {
		String data = null;
		try {
			// Only account is URL-encoded; stockid is inserted as given.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETQUOTA.replaceAll("#stockid#", stockid).replaceAll("#account#", URLEncoder.encode(account, "UTF-8")), null, true, false);
			Log.d(TAG, "getQuota..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 读取反馈金额
	 * 
	 * @param stockid
	 *            股票id
	 * @param account
	 * @return
	 */
	public static String getBackQuota(String stockid, String account) {
		String data = null;
		try {
			// Same substitution rules as getQuota, applied to the back-quota template.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETBACKQUOTA.replaceAll("#stockid#", stockid).replaceAll("#account#", URLEncoder.encode(account, "UTF-8")), null, true, false);
			Log.d(TAG, "getBackQuota..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取期货昨结
	 * 
	 * @param id
	 * @return
	 */
	public static String getLastDayFuture(String id) {
		String data = null;
		try {
			data = CommonUtils.getConnResponse(Constants.API_URL_GETLASTDAYFUTURE.replaceAll("#id#", id), null, true, false);
			Log.d(TAG, "getLastDayFuture..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/***
	 * 通过用户名，查询相应的账户信息
	 * 
	 * @param account
	 * @param futureCodes
	 * @return
	 * 
	 */
	public static String getAccounting(String account, String futureCodes) {
		String data = null;
		try {
			// account is URL-encoded before substitution, and futureCodes goes into #id#
			// unencoded.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETACCOUNTING.replaceAll("#account#", URLEncoder.encode(account, "UTF-8")).replaceAll("#id#", futureCodes), null, true, false);
			Log.d(TAG, "getProfit..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 设置账户信息
	 * 
	 * @return
	 */
	public static String setAccounting(String account, String id, String itemid, String quality, String price, String salesbuy, String bullBear) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			// Every field is sent as a string, and bullBear goes under the lowercase key bullbear.
			params.put("account", account);
			params.put("id", id);
			params.put("itemid", itemid);
			params.put("quality", quality);
			params.put("price", price);
			params.put("salesbuy", salesbuy);
			params.put("bullbear", bullBear);

			data = CommonUtils.getConnResponse(Constants.API_URL_SETACCOUNTING, params.toString(), false, true);
			Log.d(TAG, "setAccounting..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * 根据所传期货收藏id数组
	 * 
	 * @return 用户收藏的所有期货id{"{"ids":[1, 2, 3, 4, 6, 7]}"}
	 * */
	public static String setFocusFuture(String account, String ids) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			params.put("account", account);
			// ids is stored as a JSON string, not an array, so the server receives the list text
			// exactly as the caller formatted it.
			params.put("ids", ids);
			data = CommonUtils.getConnResponse(Constants.API_URL_SETFOCUSFUTURE, params.toString(), false, true);
			Log.d(TAG, "setFocusFuture..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 通过用户名，获取被收藏的期货
	 * 
	 * @param account
	 * @return
	 */
	public static String getSelectedStock(String account) {
		String data = null;
		try {
			// The encoded account fills the template's #account# slot.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETSELECTEDSTOCK.replaceAll("#account#", URLEncoder.encode(account, "UTF-8")), null, true, false);
			Log.d(TAG, "getSelectedStock..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * 删除用户的交易记录
	 * 
	 * @return
	 */
	public static String deleteAccounting(String account, String itemid) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			// Names the record by account and itemid, the same keys setAccounting sends.
			params.put("account", account);
			params.put("itemid", itemid);
			data = CommonUtils.getConnResponse(Constants.API_URL_DELACCOUNTING, params.toString(), false, true);
			Log.d(TAG, "deleteAccounting..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/** 提交开户申请，email 不会被提交 */
	public static String postOpenAccount(String name, String email, String title, String phone, String contact) {
		JSONObject params = new JSONObject();
		String data = null;
		try {
			// Parameter names differ from the body keys: name goes to investname, title to
			// contactname, phone to phoneno and contact to qq. No log line is written here.
			params.put("investname", name);
			params.put("contactname", title);
			params.put("phoneno", phone);
			params.put("qq", contact);
			data = CommonUtils.getConnResponse(Constants.API_URL_POSTOPENACCOUNT, params.toString(), false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String GETLIVEINFO() {
		String data = null;
		try {
			// Fixed URL with no parameters, requested with the read flags true, false.
			data = CommonUtils.getConnResponse(Constants.API_URL_GETLIVEINFO, null, true, false);
			Log.d(TAG, "postFeedback..." + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/*********************************************************** End ******************************************************/

}
