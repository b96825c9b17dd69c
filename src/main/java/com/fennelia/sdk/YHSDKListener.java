/*
 * FenneLiaSDK forwards each result to these methods directly, on whatever thread called its
 * onResult or onAuthResult.
 */
package com.fennelia.sdk;

import com.fennelia.sdk.verify.UToken;

/**
 * Implemented by the game and handed to FenneLiaSDK.init. FenneLiaSDK hands every result to it:
 * pay results to onResult, the login verification's token to onAuthResult.
 */
public interface YHSDKListener {
	public void onResult(int code, String msg);
	public void onAuthResult(UToken authResult);
}
