/*
 * Static helpers for an Android app: network checks and toggles, SHA-1 signing, blocking HTTP
 * requests, chunked logging, a single shared progress dialog, cached asset images, density
 * conversions, number formatting and building endpoint URLs into Constants. State lives in static
 * fields shared by all callers. connManager is filled lazily by isNetworkAvailable and reused by
 * getConnectionType, dialogProgress holds the one dialog that showProgressDialog and
 * cancelProgressDialog act on, and imageMap caches decoded bitmaps for the whole process. init
 * must run before any endpoint constant in Constants is used, since it rewrites those values in
 * place.
 */
package com.jalvirel.mtsy.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.jalvirel.mtsy.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
	private static final String TAG = "CommonUtils";
	/**
	 * Set on first use from the first Context passed in and reused after that; getConnectionType
	 * relies on isNetworkAvailable to set it.
	 */
	private static ConnectivityManager connManager;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", new Locale("en", "SG"));
	/**
	 * Month is two digits, the day is unpadded and the hour is 12-based with an AM/PM marker,
	 * unlike the 24-hour dateFormat above.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat(
			"MM/d/yyyy hh:mm:ss a", new Locale("en", "SG"));
	private static Dialog dialogProgress;
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted; rejected clicks
	 * leave it unchanged.
	 */
	private static long lastClickTime;
	private static String remindMeStr = "";
	private static List<String> remindMeList = new ArrayList<String>();
	/**
	 * Process-wide bitmap cache keyed by asset file name and filled by getImageFromAssetsFile;
	 * nothing here removes entries.
	 */
	public static HashMap<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

	public static boolean isNetworkAvailable(Context context) {
		if (connManager == null)
			connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only the Wi-Fi and mobile network types are checked, so a device connected only through
		// another type reports false.
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi != null && wifi.isConnected())
				|| (mobile != null && mobile.isConnected());
	}

	public static boolean toggleWiFi(Context context, boolean isOpen) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.setWifiEnabled(isOpen);
	}

	public static boolean checkAppExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
			// those count as existing; an unknown name throws NameNotFoundException, which maps to
			// false.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean toggleMobileData(Context context, boolean isOpenable) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> conMgrClass = null; // ConnectivityManager类
		Field iConMgrField = null; // ConnectivityManager类中的字段
		Object iConMgr = null; // IConnectivityManager类的引用
		Class<?> iConMgrClass = null; // IConnectivityManager类
		Method setMobileDataEnabledMethod = null; // setMobileDataEnabled方法

		// Reaches the mService object inside ConnectivityManager and calls its
		// setMobileDataEnabled(boolean) through reflection on the runtime classes; any of the
		// reflection exceptions listed below falls through to the final return false.
		try {
			// 取得ConnectivityManager类
			conMgrClass = Class.forName(conMgr.getClass().getName());
			// 取得ConnectivityManager类中的对象Mservice
			iConMgrField = conMgrClass.getDeclaredField("mService");
			// 设置mService可访问
			iConMgrField.setAccessible(true);
			// 取得mService的实例化类IConnectivityManager
			iConMgr = iConMgrField.get(conMgr);
			// 取得IConnectivityManager类
			iConMgrClass = Class.forName(iConMgr.getClass().getName());
			// 取得IConnectivityManager类中的setMobileDataEnabled(boolean)方法
			setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod(
					"setMobileDataEnabled", Boolean.TYPE);
			// 设置setMobileDataEnabled方法可访问
			setMobileDataEnabledMethod.setAccessible(true);
			// 调用setMobileDataEnabled方法
			setMobileDataEnabledMethod.invoke(iConMgr, isOpenable);
			try {
				// Blocks the calling thread for five seconds so the switch can take effect before
				// the check; an interrupt only cuts the wait short, and the check still runs.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Succeeds when "active network is mobile" matches the request. Turning data off
			// therefore counts as done whenever the active type is anything but mobile, for
			// example Wi-Fi, and -1 for no network also counts as off.
			return (getConnectionType(context) == ConnectivityManager.TYPE_MOBILE) == isOpenable;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;

	}

	public static int getConnectionType(Context context) {
		// Stays -1 when there is no active network.
		int connectiontype = -1;
		if (connManager != null) {
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo != null)
				connectiontype = networkInfo.getType();

		} else {
			// 初始化connManager后再次查询
			isNetworkAvailable(context);
			// Recurses only once, because isNetworkAvailable has just set connManager, so the
			// second call takes the first branch.
			connectiontype = getConnectionType(context);
		}
		return connectiontype;

	}

	/**
	 * 根据输入字符串生成SHA1 Token
	 * 
	 * @return token
	 * @throws NoSuchAlgorithmException
	 */
	public static String getSHA1Token(String input)
			throws NoSuchAlgorithmException {
		// The hash is taken over input.getBytes(), which uses the platform default charset, so the
		// token for non-ASCII input depends on that setting.
		MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
		byte[] sh1hash = messageDigest.digest(input.getBytes());
		StringBuffer buf = new StringBuffer();
		for (byte b : sh1hash) {
			// Adding 0x100 turns every byte into a three-digit hex value, and substring(1) drops
			// the leading 1, leaving two zero-padded lowercase digits. For example, byte 0x0A
			// becomes "10a" and then "0a", so the token always has 40 characters.
			buf.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
		}
		return buf.toString();
	}

	/**
	 * 接口签名：appid、时间戳和随机串按字典序拼接后取SHA1
	 */
	public static String getSignature(String appid, String timestamp, String nonce)
			throws NoSuchAlgorithmException {
		String[] parts = {appid, timestamp, nonce};
		// Sorting in String natural order makes the hash independent of argument order; for
		// example "b", "a1", "c" become "a1", "b", "c", and the hashed text is "a1bc".
		java.util.Arrays.sort(parts);
		return getSHA1Token(parts[0] + parts[1] + parts[2]);
	}

	public static String getConnResponse(String url, String param, boolean isGet, boolean isJson)
			throws IOException {
		String response = "";
		HttpURLConnection connection;
		// For GET, the parameters, if any, are appended after "?" as already-encoded text, and the
		// request method stays at the HttpURLConnection default, GET.
		if(isGet){
			if (param == null) {
				URL requestUrl = new URL(url);
				connection = (HttpURLConnection) requestUrl.openConnection();
			} else {
				URL requestUrl = new URL(url + "?" + param);
				connection = (HttpURLConnection) requestUrl.openConnection();
			}

			connection.setDoOutput(false);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestProperty("Accept", "application/json,text/html");
			connection.setRequestProperty("Content-Type", "application/json");
		}else{
			// POST sends param as the UTF-8 body, so param must be non-null here. Failures while
			// connecting or writing are thrown to the caller, unlike read failures below.
			URL requestUrl = new URL(url);
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setDoOutput(true);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", isJson ? "application/json" : "application/x-www-form-urlencoded");
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(param.getBytes("UTF-8"));
			outputStream.flush();
			outputStream.close();
		}
		InputStream is = null;
		BufferedReader reader = null;
		
		// A non-success status makes getInputStream throw. Every exception in this block is
		// printed and swallowed, so the caller then gets the empty response instead of an error.
		try {
			is = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuffer content = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips the original line endings, and each line, including the last,
				// gets a trailing newline, so "\r\n" becomes "\n".
				content.append(line).append("\n");
			}
			// The reader, stream and connection are closed only on this success path.
			reader.close();is.close();connection.disconnect();
			response = content.toString();
		} catch (SocketException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static void printout(String tag, String title, String content) {
		if (content != null) {
			// Ceiling division into 2000-character pieces: 4500 characters gives 2 + 1 = 3 pieces
			// covering 0–2000, 2000–4000 and 4000–4500. An empty string gives 0, so only the two
			// title lines are logged.
			int loop = content.length() / 2000
					+ (content.length() % 2000 == 0 ? 0 : 1);
			Log.e(tag, title + "\n");
			for (int i = 0; i < loop; i++) {
				// The last piece takes the rest of the string, which may be shorter than 2000
				// characters.
				if (i == loop - 1)
					Log.e(tag, title + i + "- " + content.substring(i * 2000));
				else
					Log.e(tag,
							title + i + "- "
									+ content.substring(i * 2000, (i + 1)
											* 2000));
			}
			Log.e(tag, title + "\n");
		}
	}

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 800 ms of the last accepted click returns true without moving
		// lastClickTime. With an accepted click at 1000, a click at 1500 is rejected and one at
		// 1900 is accepted. A zero or negative gap counts as a new click.
		if (0 < timeD && timeD < 800) {
			return true;
		}

		lastClickTime = time;
		return false;
	}

	public static void showProgressDialog(Context context, String msg) {
		// A dialog that is already open is kept as it is, so the new message is ignored until that
		// dialog is dismissed.
		if (dialogProgress != null && dialogProgress.isShowing())
			return;
		// A dialog that exists but is not showing is dismissed and discarded, so a new one is
		// built on the given context.
		if (dialogProgress != null) {
			dialogProgress.dismiss();
			dialogProgress = null;
		}
		dialogProgress = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogProgress.setContentView(R.layout.dialog_progress);
		TextView tv = (TextView) dialogProgress.findViewById(R.id.pb_msg);
		tv.setText(msg);
		dialogProgress.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The back key can cancel the dialog, but touches outside it do not.
		dialogProgress.setCancelable(true);
		dialogProgress.setCanceledOnTouchOutside(false);
		dialogProgress.show();
	}

	public static void cancelProgressDialog() {
		// Any Throwable from isShowing or dismiss is ignored. The field is not cleared, and
		// showProgressDialog replaces it later because it is no longer showing.
		try {
			if (dialogProgress != null && dialogProgress.isShowing()) {
				dialogProgress.dismiss();
			}
		} catch (Throwable e) {
		}
	}

	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		// A cached entry is returned even when it is null, because a decode that yields null still
		// stores that result.
		if (imageMap.containsKey(fileName))
			return imageMap.get(fileName);
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// Files are looked up under the images folder of the assets.
			InputStream is = am.open("images/" + fileName);
			image = BitmapFactory.decodeStream(is);
			imageMap.put(fileName, image);
			// If opening the file throws before this put, nothing is cached and null is returned,
			// so a later call tries again.
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	public static int dip2px(Context context, float dpValue) {
		if (context == null)
			return 0;
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest integer: at density
		// 1.5, 11 dp gives 16.5 + 0.5 = 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		if (context == null)
			return 0;
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: at density 1.5, 25 px gives 16.67 + 0.5 = 17.17,
		// truncated to 17 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static String formatNumber(double num) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Setting Constants.decimal_format to 4 selects four decimals, and any other value keeps
		// two, so 3.14159 becomes "3.1416" or "3.14". Separator symbols follow the default locale.
		if (Constants.decimal_format == 4)
			df = new DecimalFormat("0.0000");
		return df.format(num);
	}

	public static void init(Context context) {
		// Every endpoint assignment below reads this base value.
		Constants.API_URL = "http://api.example:9300/ifuture/";

		// Each endpoint becomes the base URL, plus a path segment from a string resource, plus the
		// constant's current value as the suffix. The constants are rewritten in place, so a
		// second call would prefix them again.
		Constants.API_URL_GETNEWSLIST = Constants.API_URL
				+ context.getResources().getString(R.string.newslist)
				+ Constants.API_URL_GETNEWSLIST;
		Constants.API_URL_GETOUTLINELIST = Constants.API_URL
				+ context.getResources().getString(R.string.outlinelist)
				+ Constants.API_URL_GETOUTLINELIST;
		Constants.API_URL_GETCANDLESTICK = Constants.API_URL
				+ context.getResources().getString(R.string.candlestick)
				+ Constants.API_URL_GETCANDLESTICK;
		Constants.API_URL_GETFUTURETREND = Constants.API_URL
				+ context.getResources().getString(R.string.futuretrend)
				+ Constants.API_URL_GETFUTURETREND;
		Constants.API_URL_GETBOURSELIST = Constants.API_URL
				+ context.getResources().getString(R.string.bourselist)
				+ Constants.API_URL_GETBOURSELIST;
		Constants.API_URL_GETBATCHFUTURES = Constants.API_URL
				+ context.getResources().getString(R.string.batchfutures)
				+ Constants.API_URL_GETBATCHFUTURES;
		Constants.API_URL_GETEXCHANGERATE = Constants.API_URL
				+ context.getResources().getString(R.string.exchangerate)
				+ Constants.API_URL_GETEXCHANGERATE;
		Constants.API_URL_GETCONVERSTIONLIST = Constants.API_URL
				+ context.getResources().getString(R.string.converstionlist)
				+ Constants.API_URL_GETCONVERSTIONLIST;
		Constants.API_URL_GETFUTUREDETAIL = Constants.API_URL
				+ context.getResources().getString(R.string.futuredetail)
				+ Constants.API_URL_GETFUTUREDETAIL;
		Constants.API_URL_GETNOTIFICATION = Constants.API_URL
				+ context.getResources().getString(R.string.notification)
				+ Constants.API_URL_GETNOTIFICATION;
		Constants.API_URL_SETQUOTA = Constants.API_URL
				+ context.getResources().getString(R.string.setquote)
				+ Constants.API_URL_SETQUOTA;
		Constants.API_URL_GETQUOTA = Constants.API_URL
				+ context.getResources().getString(R.string.getquote)
				+ Constants.API_URL_GETQUOTA;
		Constants.API_URL_GETBACKQUOTA = Constants.API_URL
				+ context.getResources().getString(R.string.backquote)
				+ Constants.API_URL_GETBACKQUOTA;
		Constants.API_URL_DELQUOTA = Constants.API_URL
				+ context.getResources().getString(R.string.delquote)
				+ Constants.API_URL_DELQUOTA;
		Constants.API_URL_FORGETPASSWORD = Constants.API_URL
				+ context.getResources().getString(R.string.forgetpassword)
				+ Constants.API_URL_FORGETPASSWORD;
		Constants.API_URL_CHANGEAGENTCODE = Constants.API_URL
				+ context.getResources().getString(R.string.changeagentcode)
				+ Constants.API_URL_CHANGEAGENTCODE;
		Constants.API_URL_CHANGEPASSWORD = Constants.API_URL
				+ context.getResources().getString(R.string.changepassword)
				+ Constants.API_URL_CHANGEPASSWORD;
		Constants.API_URL_GETAGENTNAME = Constants.API_URL
				+ context.getResources().getString(R.string.getagentname)
				+ Constants.API_URL_GETAGENTNAME;
		Constants.API_URL_POSTFEEDBACK = Constants.API_URL
				+ context.getResources().getString(R.string.postfeedback)
				+ Constants.API_URL_POSTFEEDBACK;
		Constants.API_URL_DELETEQUOTA = Constants.API_URL
				+ context.getResources().getString(R.string.deletequote)
				+ Constants.API_URL_DELETEQUOTA;
		Constants.API_URL_GETLASTDAYFUTURE = Constants.API_URL
				+ context.getResources().getString(R.string.lastdayfuture)
				+ Constants.API_URL_GETLASTDAYFUTURE;
		Constants.API_URL_GETACCOUNTING = Constants.API_URL
				+ context.getResources().getString(R.string.getaccounting)
				+ Constants.API_URL_GETACCOUNTING;
		Constants.API_URL_SETACCOUNTING = Constants.API_URL
				+ context.getResources().getString(R.string.setaccounting)
				+ Constants.API_URL_SETACCOUNTING;
		Constants.API_URL_DELACCOUNTING = Constants.API_URL
				+ context.getResources().getString(R.string.deleteaccounting)
				+ Constants.API_URL_DELACCOUNTING;
		Constants.API_URL_GETGUIDE = Constants.API_URL
				+ context.getResources().getString(R.string.getguide)
				+ Constants.API_URL_GETGUIDE;
		Constants.API_URL_SETFOCUSFUTURE = Constants.API_URL
				+ context.getResources().getString(R.string.setfocusfuture)
				+ Constants.API_URL_SETFOCUSFUTURE;
		Constants.API_URL_GETSELECTEDSTOCK = Constants.API_URL
				+ context.getResources().getString(R.string.getselectedstock)
				+ Constants.API_URL_GETSELECTEDSTOCK;
		Constants.API_URL_GETNEWSCOUNT = Constants.API_URL
				+ context.getResources().getString(R.string.getnewscount)
				+ Constants.API_URL_GETNEWSCOUNT;
		Constants.API_URL_GETABOUTUS = Constants.API_URL
				+ context.getResources().getString(R.string.aboutus)
				+ Constants.API_URL_GETABOUTUS;
		Constants.API_URL_REGISTERTHIRDACCOUNT = Constants.API_URL
				+ context.getResources().getString(
						R.string.registerthirdaccount)
				+ Constants.API_URL_REGISTERTHIRDACCOUNT;
		Constants.API_URL_REGISTER = Constants.API_URL
				+ context.getResources().getString(R.string.registeraccount)
				+ Constants.API_URL_REGISTER;
		Constants.API_URL_LOGIN = Constants.API_URL
				+ context.getResources().getString(R.string.validateuser)
				+ Constants.API_URL_LOGIN;

		Constants.API_URL_GETLIVEINFO = Constants.API_URL
				+ context.getResources().getString(R.string.getLiveInfo)
				+ Constants.API_URL_GETLIVEINFO;

		// Unlike the other endpoints, this path segment is a literal rather than a string
		// resource.
		Constants.API_URL_POSTOPENACCOUNT = Constants.API_URL + "postOpenAccount"
				+ Constants.API_URL_POSTOPENACCOUNT;
	}

	public static boolean howNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The null check covers a missing connectivity service; true needs an active network that
		// is connected and in state CONNECTED.
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
