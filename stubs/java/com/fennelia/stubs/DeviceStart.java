package com.fennelia.stubs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part, no test of the project: starts the SDK in Robolectric as a device would.
 * The application comes from the manifest, the launcher activity is launched and its animation
 * run to its end, then the activity it started is launched. Run: mvn test -Dtest=DeviceStart
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("device: application created: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = launch(launch);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("device: splash animation ended; splash finishing: " + splash.isFinishing()
				+ "; it started " + next.getComponent().getClassName());
		launch(next);
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("device: launching " + intent.getComponent().getClassName());
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}
}
