/*
 * Robolectric tests of process-level behaviour: YHApplication's activity tracking and exit, the
 * crash handler's daily log and relaunch, YHLogger's debug switch, and JavaEncryptAppUtils' encode
 * and decode round trip. Robolectric builds the application from the manifest, so
 * YHApplication.getInstance is the same object as RuntimeEnvironment's application.
 */
package com.fennelia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.fennelia.sdk.utils.encrypt.JavaEncryptAppUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppDeviceTest {

	@Test
	public void applicationFinishesExactlyItsTrackedActivitiesOnExit() {
		YHApplication app = YHApplication.getInstance();
		assertSame(RuntimeEnvironment.getApplication(), app);
		// Only kept stays tracked: removed is taken off the list again, and untracked is never
		// added. So exit must finish kept alone.
		Activity kept = Robolectric.buildActivity(Activity.class).setup().get();
		Activity removed = Robolectric.buildActivity(Activity.class).setup().get();
		Activity untracked = Robolectric.buildActivity(Activity.class).setup().get();
		app.addActivity(kept);
		app.addActivity(removed);
		app.removeActivity(removed);

		app.exit();
		assertTrue(kept.isFinishing());
		assertFalse(removed.isFinishing());
		assertFalse(untracked.isFinishing());
		// Robolectric records the kill instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void crashIsAppendedToTheDailyLogAndTheLauncherStartedAgain() throws Exception {
		YHApplication app = YHApplication.getInstance();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app.getPackageName(), "com.fennelia.stubs.GameActivity");
		// The fake task list makes the game's activity the top one, as on a device while the game
		// runs.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		// This is the default handler the application installed. Two crashes through it, then one
		// through a fresh CrashHandler, check that each crash is appended to the file rather than
		// overwriting it.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("first crash"));
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("second crash"));
		new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("twin's crash"));

		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		// Fixed when the class loads, as on a device; Robolectric gives every test another external storage.
		Field logDir = YHApplication.class.getDeclaredField("logDir");
		logDir.setAccessible(true);
		assertTrue(((String) logDir.get(null)).endsWith("/immqy/log/"));
		// The file name is the current day as yyyy-MM-dd plus a fixed suffix, so all three crashes
		// of this test land in one file.
		File log = new File((String) logDir.get(null), day + "_immy.txt");
		String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(written.indexOf("first crash") < written.indexOf("second crash"));
		assertTrue(written.indexOf("second crash") < written.indexOf("twin's crash"));
		// After logging, the handler starts SplashActivity again and then kills the process.
		Intent relaunch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loggerWritesOnlyInDebugModeAndSetTestingNever() {
		YHLogger logger = YHLogger.getInstance();
		// Sent while DEBUG_MODES is still false, so it must not reach the log.
		logger.e("hidden");
		YHLogger.DEBUG_MODES = true;
		try {
			logger.d("d");
			logger.i("i");
			logger.w("w");
			logger.e("e");
			logger.v("v");
			logger.setTesting(4086, 4, "never");
		} finally {
			// Reset in finally so that a failing call cannot leave debug logging on for later
			// tests.
			YHLogger.DEBUG_MODES = false;
		}
		List<String> lines = ShadowLog.getLogsForTag("gamesdk").stream().map(item -> item.type + item.msg).collect(Collectors.toList());
		// Each entry is the priority number followed by the message, which the logger prefixes
		// with "GameSdk" and two spaces. Neither "hidden" nor setTesting's text may appear.
		assertEquals(Arrays.asList(Log.DEBUG + "GameSdk  d", Log.INFO + "GameSdk  i", Log.WARN + "GameSdk  w", Log.ERROR + "GameSdk  e",
				Log.VERBOSE + "GameSdk  v"), lines);
	}

	@Test
	public void mkGivesBackTheEncodedValuesOnlyForFlagMinusOne() {
		String encoded = JavaEncryptAppUtils.encodingMD5("1001", "role 7", "12");
		// Flag "-1" gives back the three encoded inputs in their order. Another flag, such as "1",
		// gives a one-element array holding a fixed refusal message.
		assertArrayEquals(new String[] { "1001", "role 7", "12" }, JavaEncryptAppUtils.mk(encoded, "-1"));
		assertArrayEquals(new String[] { "对不起，您没有操作权限 " }, JavaEncryptAppUtils.mk(encoded, "1"));
	}
}
