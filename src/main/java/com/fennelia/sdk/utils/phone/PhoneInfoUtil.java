/*
 * Collects device and app details for the SDK's request parameters: a channel value from an assets
 * config, IMEI, Wi-Fi MAC, model, app version name and a persistent device UUID. The IMEI, MAC,
 * model and version getters log and return the text "NULL" when a lookup throws. getUDID caches
 * its result in a static field and in a private SharedPreferences file, so the same ID is returned
 * across restarts.
 */
package com.fennelia.sdk.utils.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.YHLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class PhoneInfoUtil {
	/**
	 * Key for the stored UUID; PREFS_FILE derives the preferences file name from it, so changing
	 * either means a previously stored ID is no longer found.
	 */
	protected static final String PREFS_DEVICE_ID    = "gank_device_id";
	protected static final String PREFS_FILE         = PREFS_DEVICE_ID + ".xml";
	/**
	 * Process-wide cache filled by getUDID; null until the first call.
	 */
	protected static       String uuid;

	/**
	 * 读取assets目录下的配置文件，获取相应的YINHU_SID_YCHANNELB值
	 * @param fileName 配置文件的路径
	 * @return String
	 */
	public static String getFromAssets(String fileName) {
		// Returns "" if the file is missing or unreadable, or has no matching line.
		String str = "";
		try (InputStreamReader inputReader = new InputStreamReader(FenneLiaSDK.getInstance().getContext().getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader)) {
			String lineTxt = null;
			while ((lineTxt = bufReader.readLine()) != null) {
				YHLogger.getInstance().setTesting(4086,1,"==>:" + lineTxt);
				// Skips lines starting with ";" and lines without the key; the loop keeps going,
				// so the last matching line wins. Everything after the first "=" is taken, e.g.
				// "YINHU_SID_YCHANNELB=abc" yields "abc"; a line with no "=" gives indexOf -1 and
				// the whole line is returned.
				if (lineTxt.startsWith(";") || !lineTxt.contains("YINHU_SID_YCHANNELB")) {
					continue;
				}else{
					YHLogger.getInstance().setTesting(4086,1,"==>:" + lineTxt);
					str = lineTxt.substring(lineTxt.indexOf("=") + 1,lineTxt.length());
				}
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("盗版信息：" + e.getMessage());
		}
		return str;
	}


	/**
	 * 获取Imei信息
	 * @return String
	 */
	public static String getIMEI(Context mContext) {
		String deviceId = "";
		try {
			// A SecurityException or a null device ID (whose toString throws) both end in the
			// catch and give "NULL".
			TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
			YHLogger.getInstance().i("==getIMEI" + telephonyManager.getDeviceId().toString());
			// 获得当前设备的 deviceId
			deviceId = telephonyManager.getDeviceId().toString();
		} catch (Exception e) {
			e.printStackTrace();
			deviceId="NULL";
		}
		return deviceId;
	}

	/**
	 * 获取Mac信息
	 * @return String
	 */
	public static String getMAC(Context mContext) {
		String macAddr="";
		try {
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi service or a null MAC throws and likewise yields "NULL".
			WifiInfo info = wifi.getConnectionInfo();
			YHLogger.getInstance().i("==getMAC" + info.getMacAddress());
			// 获得当前设备的 MAC 地址
			macAddr = info.getMacAddress().toString();
		} catch (Exception e) {
			e.printStackTrace();
			macAddr="NULL";
		}
		return macAddr;
	}

	/**
	 * 获取手机型号
	 * @return String
	 */
	public static String getPhoneModel() {
		String model="";
		try {
			model = android.os.Build.MODEL; // 手机型号
			YHLogger.getInstance().i("==getPhoneModel:" + model);
		} catch (Exception e) {
			e.printStackTrace();
			model="NULL";
		}
		return model;
	}

	/**
	 * 获取游戏版本
	 * @return String
	 */
	public static String getPhoneGameVersion(Context mContext) {
		// Reads versionName of this app's own package with no extra flags; a lookup failure gives
		// "NULL", while a package with no versionName returns null.
		String versionName="";
		try {
			// 游戏版本
			//获取包管理器
			PackageManager pm = mContext.getPackageManager();
			//获取包信息
			PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			//获取版本号
			versionName=packageInfo.versionName;
			YHLogger.getInstance().i("==getPhoneGameVersion:" + versionName);

		} catch (Exception e) {
			e.printStackTrace();
			versionName="NULL";
		}
		return versionName;
	}


	public static String getUDID(Context context) {
		// Double-checked initialization; the lock is the context object passed in, so only callers
		// sharing that object are serialized.
		if (uuid == null) {
			synchronized (context) {
				if (uuid == null) {
					final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);

					// A stored ID takes precedence, which keeps the value stable once written.
					if (id != null) {
						// Use the ids previously computed and stored in the prefs file
						uuid = id;

					} else {

						final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

						// Use the Android ID unless it's broken, in which case fallback on deviceId,
						// unless it's not available, then fallback on a random number which we store
						// to a prefs file

						try {
							// Falls back when the Android ID equals this fixed value; otherwise
							// nameUUIDFromBytes gives a name-based UUID, so the same Android ID
							// always maps to the same UUID.
							if (!"9774d56d682e549c".equals(androidId)) {
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
							} else {
								final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
								// Without a device ID a random UUID is used, and only the stored
								// copy keeps it stable across restarts.
								uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf-8")).toString() : UUID.randomUUID().toString();
							}
						} catch (UnsupportedEncodingException e) {
							// Java always supports UTF-8, so this branch is not expected to run.
							throw new RuntimeException(e);
						}

						// Write the value out to the prefs file
						prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
					}
				}
			}
		}

		YHLogger.getInstance().setTesting(4086,1,"==UDID:" + uuid);
		return uuid;
	}
}
