/*
 * Keeps the SDK's process-wide state in one instance, made on the first getInstance call and
 * shared by every caller. onAppCreate fills the settings fields, and init stores the game's
 * activity and listener. onLoginResult starts an AuthTask and passes this instance to it. Results
 * come back through onAuthResult and onResult, which drop them while no listener is set. Until
 * onAppCreate and init have run, the getters give 0, an empty string or null.
 */
package com.fennelia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.fennelia.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's entry point. YHApplication hands it the application's life cycle, and onAppCreate
 * reads the settings from assets/YINHU_CONFIGS.ini. The game hands it its activity and listener
 * through init, and the channel's login result through onLoginResult.
 */
public class FenneLiaSDK {
	private static final String CONFIG_FILE = "YINHU_CONFIGS.ini";
	private static FenneLiaSDK instance;

	private Activity context;
	private YHSDKListener listener;

	private int appID;
	private String appKey;
	private int currChannel;
	private String authURL;
	private String sdkVersionCode;

	private FenneLiaSDK() {
		super();
	}

	public static FenneLiaSDK getInstance() {
		if (null == instance) {
			instance = new FenneLiaSDK();
		}
		return instance;
	}

	/**
	 * The SDK needs nothing before onAppCreate.
	 */
	public void onAppAttachBaseContext(Application application, Context base) {
	}

	/**
	 * Reads the settings once for this application: app ID, app key, channel, auth URL and SDK
	 * version code.
	 */
	public void onAppCreate(Application application) {
		Properties settings = new Properties();
		// A missing or unreadable file is only logged, so settings stays empty and every key below
		// falls back to its default.
		try (InputStream in = application.getAssets().open(CONFIG_FILE)) {
			settings.load(in);
		} catch (IOException e) {
			YHLogger.getInstance().e("The settings can't be read: " + e.getMessage());
		}
		// Properties.load keeps trailing spaces, so each value is trimmed. An ID or channel that
		// is not a plain decimal int makes parseInt throw NumberFormatException out of
		// onAppCreate.
		appID = Integer.parseInt(settings.getProperty("YINHU_APPID", "0").trim());
		appKey = settings.getProperty("YINHU_APPKEY", "").trim();
		currChannel = Integer.parseInt(settings.getProperty("YINHU_CHANNEL", "0").trim());
		authURL = settings.getProperty("YINHU_AUTH_URL", "").trim();
		sdkVersionCode = settings.getProperty("YINHU_SDK_VERSION_CODE", "").trim();
	}

	/**
	 * The SDK keeps nothing that depends on the configuration.
	 */
	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
	}

	/**
	 * Called by the game: its activity, which getContext returns, and the listener that gets the
	 * SDK's results.
	 */
	public void init(Activity activity, YHSDKListener listener) {
		this.context = activity;
		this.listener = listener;
	}

	/**
	 * Called with the channel's login result: verifies it in the background, and the token reaches
	 * the listener's onAuthResult.
	 */
	public void onLoginResult(String result) {
		// Returns at once, because the verification runs later as a background task and the
		// listener hears nothing during this call.
		new AuthTask(this).execute(new String[] { result });
	}

	public void onAuthResult(UToken authResult) {
		if (listener != null) {
			listener.onAuthResult(authResult);
		}
	}

	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// A new main-looper Handler is made on every call, and the runnable always runs later on
		// the main thread, even when this is called from that thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public Activity getContext() {
		return context;
	}

	public int getAppID() {
		return appID;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAuthURL() {
		return authURL;
	}

	public int getCurrChannel() {
		return currChannel;
	}

	public String getSDKVersionCode() {
		return sdkVersionCode;
	}
}
