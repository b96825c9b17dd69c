/*
 * Runs FenneLiaVerify.auth off the UI thread and passes the resulting UToken to the SDK's
 * onAuthResult back on the UI thread.
 */
package com.fennelia.sdk;

import android.os.AsyncTask;

import com.fennelia.sdk.verify.FenneLiaVerify;
import com.fennelia.sdk.verify.UToken;

final class AuthTask extends AsyncTask {
	private FenneLiaSDK sdk;

	public AuthTask(FenneLiaSDK sdk) {
		super();
		this.sdk = sdk;
	}

	protected final Object doInBackground(Object params[]) {
		// params must be a String[]; only its first element is passed to auth.
		return FenneLiaVerify.auth(((String[]) params)[0]);

	}

	protected final void onPostExecute(Object params) {
		sdk.onAuthResult((UToken) params);
	}
}
