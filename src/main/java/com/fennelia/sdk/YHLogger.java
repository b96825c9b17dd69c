/*
 * Lazily created singleton that prefixes messages and sends them to android.util.Log under one
 * tag, only while the static DEBUG_MODES flag is true. setTesting wraps a message in asterisks and
 * the product key and routes it by level, but returns first unless testMode is true and appId
 * equals testId.
 */
package com.fennelia.sdk;

import android.util.Log;

public class YHLogger {
	private final boolean testMode = false;

	private final String TAG = "gamesdk";

	/**
	 * setTesting ignores every other appId.
	 */
	private final int testId = 0xCC6;
	private final String productKey = "bingxue";
	private final String logPrefix = "GameSdk  ";
	/**
	 * Public and mutable: setting it to true turns on d, i, w, e and v for every caller.
	 */
	public static boolean DEBUG_MODES = false;
	private static YHLogger instance;

	private YHLogger() {
		super();
	}

	public static YHLogger getInstance() {
		if (null == instance) {
			instance = new YHLogger();
		}
		return instance;
	}

	public void d(String msg) {
		if (isOpenLog()) {
			Log.d(TAG, logPrefix + msg);
		}
	}

	public void e(String msg) {
		if (isOpenLog()) {
			Log.e(TAG, logPrefix + msg);
		}
	}

	public void i(String msg) {
		if (isOpenLog()) {
			Log.i(TAG, logPrefix + msg);
		}
	}

	public boolean isOpenLog() {
		return DEBUG_MODES;
	}

	public void setTesting(int appId, int logLevel, String log) {
		if (testMode == false) {
			return;
		}
		// testId is 0xCC6, which is 3270, so a call with appId 4086 returns here.
		if (appId != testId) {
			return;
		}
		switch (logLevel) {
		case 1:// debug
			d(" *************" + productKey + "-" + log + "***************");

			break;
		case 2://info
			i(" *************" + productKey + "-" + log + "***************");

			break;
		case 3://warn
			w(" *************" + productKey + "-" + log + "***************");

			break;
		case 4://error
			e(" *************" + productKey + "-" + log + "***************");

			break;
		case 5://verbose
			v(" *************" + productKey + "-" + log + "***************");

			break;

		// Levels outside 1 to 5 log nothing.
		default:
			break;
		}

	}

	public void v(String msg) {
		if (isOpenLog()) {
			Log.v(TAG, logPrefix + msg);
		}
	}

	public void w(String msg) {
		if (isOpenLog()) {
			Log.w(TAG, logPrefix + msg);
		}
	}
}
