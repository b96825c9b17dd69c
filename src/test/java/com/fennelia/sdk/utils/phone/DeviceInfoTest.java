package com.fennelia.sdk.utils.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fennelia.sdk.GameSetUp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends GameSetUp {

	@Test
	public void udidComesFromTheAndroidIdOnceAndIsKeptInPrefs() {
		PhoneInfoUtil.uuid = null;
		String udid = PhoneInfoUtil.getUDID(game);
		assertEquals(UUID.nameUUIDFromBytes("5e1f0c2a9b7d3e48".getBytes(StandardCharsets.UTF_8)).toString(), udid);
		assertEquals(udid, game.getSharedPreferences(PhoneInfoUtil.PREFS_FILE, 0).getString(PhoneInfoUtil.PREFS_DEVICE_ID, null));

		// A new process on the same device: the kept id wins over a changed ANDROID_ID.
		PhoneInfoUtil.uuid = null;
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0f0f0f0f0f0f0f");
		assertEquals(udid, PhoneInfoUtil.getUDID(game));
	}

	@Test
	public void channelSyIdComesFromTheShippedSettingsPastCommentLines() {
		assertEquals("FL1001_12", PhoneInfoUtil.getFromAssets("YINHU_CONFIGS.ini"));
		assertEquals("", PhoneInfoUtil.getFromAssets("MISSING.ini"));
	}

	@Test
	public void imeiAndMacAreNullWhenTheDeviceRefuses() {
		ShadowTelephonyManager phone = shadowOf(game.getSystemService(TelephonyManager.class));
		phone.setDeviceId("864000000000001");
		assertEquals("864000000000001", PhoneInfoUtil.getIMEI(game));
		phone.setReadPhoneStatePermission(false);
		assertEquals("NULL", PhoneInfoUtil.getIMEI(game));
		shadowOf(game.getSystemService(WifiManager.class)).setAccessWifiStatePermission(false);
		assertEquals("NULL", PhoneInfoUtil.getMAC(game));
	}

	@Test
	public void gameVersionAndWindowSizeComeFromTheManifestAndTheActivity() {
		assertEquals("1.0.0", PhoneInfoUtil.getPhoneGameVersion(game));
		DisplayMetrics screen = new DisplayMetrics();
		game.getWindowManager().getDefaultDisplay().getMetrics(screen);
		PhoneWindowManagerUtils window = PhoneWindowManagerUtils.getInstance(game);
		assertEquals(screen.heightPixels, window.getWindowHeight());
		assertEquals(screen.widthPixels, window.getWindowWidth());
	}
}
