package com.fennelia.stubs;

import android.app.Activity;
import android.os.Bundle;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.YHSDKListener;
import com.fennelia.sdk.verify.UToken;

/**
 * Stand-in of the game, the host program that loads the SDK: the main activity that the splash
 * hands over to. It hands FenneLiaSDK itself and a listener that prints each result it gets.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FenneLiaSDK.getInstance().init(this, new YHSDKListener() {
			public void onResult(int code, String msg) {
				System.out.println("game: onResult " + code + " " + msg);
			}

			public void onAuthResult(UToken authResult) {
				System.out.println("game: onAuthResult suc=" + authResult.isSuc() + " userID=" + authResult.getUserID()
						+ " token=" + authResult.getToken());
			}
		});
		System.out.println("game: started, FenneLiaSDK set up with app " + FenneLiaSDK.getInstance().getAppID()
				+ " on channel " + FenneLiaSDK.getInstance().getCurrChannel());
	}
}
