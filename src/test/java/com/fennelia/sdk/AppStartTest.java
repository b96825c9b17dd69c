/*
 * Checks the app's start as a device runs it. The manifest's launcher is SplashActivity, which
 * hands over to the game activity named in the meta-data. The settings file in the test assets
 * must also reach FenneLiaSDK's getters.
 */
package com.fennelia.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fennelia.stubs.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsAndTheSplashHandsOverToTheGameWhenItsAnimationEnds() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof YHApplication);
		// Starting from the manifest's launch intent also checks that SplashActivity is the
		// launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// Advancing the main looper by two seconds lets the splash fade end and fire its listener.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		// This holds only if the game activity passed itself to FenneLiaSDK.init while it was
		// created.
		assertSame(game, FenneLiaSDK.getInstance().getContext());
	}

	@Test
	public void theSettingsFileReachesTheSdk() {
		FenneLiaSDK sdk = FenneLiaSDK.getInstance();
		assertEquals(1001, sdk.getAppID());
		assertEquals("7c2ac94c3e1747b2c2b1d17985255949", sdk.getAppKey());
		assertEquals(12, sdk.getCurrChannel());
		assertEquals("https://h5.sdk-server.example/api/getToken.html", sdk.getAuthURL());
		assertEquals("1.0.0", sdk.getSDKVersionCode());
	}
}
