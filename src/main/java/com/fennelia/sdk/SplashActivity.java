/*
 * Shows a splash image that fades in over two seconds, then hands control to the game's activity.
 * onCreate builds the view and starts the animation. When the animation ends, the listener calls
 * the static handOverToGame, which reaches the private startGameActivity. That method starts the
 * activity named in the meta-data and always finishes the splash.
 */
package com.fennelia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher screen. Shows assets/fennelia_splash.png while a fade-in runs; when it ends,
 * SplashAnimationListener hands over to the game's main activity, whose class the application's
 * meta-data YINHU_GAME_ACTIVITY names, and the splash finishes.
 */
public class SplashActivity extends Activity {
	private static final String GAME_ACTIVITY_KEY = "YINHU_GAME_ACTIVITY";
	private static final long SPLASH_DURATION = 2000L;

	/**
	 * Package-level static bridge that lets the separate listener class call the private
	 * startGameActivity.
	 */
	static void handOverToGame(SplashActivity splashActivity) {
		splashActivity.startGameActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView splashView = new ImageView(this);
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		// If the image is missing, the view stays blank, but the fade and the hand-over still run.
		try {
			InputStream in = getAssets().open("fennelia_splash.png");
			splashView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setContentView(splashView);

		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(SPLASH_DURATION);
		animation.setAnimationListener(new SplashAnimationListener(this));
		splashView.startAnimation(animation);
	}

	private void startGameActivity() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Intent intent = new Intent();
			// The meta-data value must hold the fully qualified class name of an activity in this
			// package.
			intent.setClassName(this, info.metaData.getString(GAME_ACTIVITY_KEY));
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs after a failed package lookup too, so the splash closes whether or not the game
		// started.
		finish();
	}
}
