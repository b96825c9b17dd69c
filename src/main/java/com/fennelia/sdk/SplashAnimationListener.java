/*
 * Once the splash animation ends, calls SplashActivity.handOverToGame with the activity this
 * listener was built for; start and repeat events are ignored.
 */
package com.fennelia.sdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    private SplashActivity splashActivity;

    SplashAnimationListener(SplashActivity splashActivity) {
	this.splashActivity = splashActivity;
    }

    public final void onAnimationEnd(Animation animation) {
	SplashActivity.handOverToGame(splashActivity);
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {

    }
}
