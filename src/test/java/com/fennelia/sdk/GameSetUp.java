/*
 * Base for SDK tests that need a game. Before each test it sends AsyncTasks to a paused executor,
 * gives the device an ANDROID_ID, starts an activity and registers a listener that records results
 * with the FenneLiaSDK singleton. Because the SDK is a singleton, each test's init replaces the
 * previous test's activity and listener.
 */
package com.fennelia.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.fennelia.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The game's side, as a game joins the SDK: its activity and a listener that records the results.
 * AsyncTasks wait in a paused executor until runBackground.
 */
public abstract class GameSetUp {
	protected Activity game;
	protected final List<String> results = new ArrayList<>();
	protected final List<UToken> tokens = new ArrayList<>();
	private PausedExecutorService background = new PausedExecutorService();

	@Before
	public void setUpGame() {
		// Must come before any task is started; from here on, tasks wait for runBackground instead
		// of running at once.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// A device has an ANDROID_ID; Robolectric's has none until one is set.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e48");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		FenneLiaSDK.getInstance().init(game, new YHSDKListener() {
			public void onResult(int code, String msg) {
				results.add(code + " " + msg);
			}

			public void onAuthResult(UToken authResult) {
				tokens.add(authResult);
			}
		});
	}

	/** Runs the waiting AsyncTasks, then what they posted to the main thread; gives how many ran. */
	protected int runBackground() {
		// The count covers only the background tasks, not the main-thread work that runs after
		// them.
		int ran = background.runAll();
		shadowOf(getMainLooper()).idle();
		return ran;
	}
}
