/*
 * When run, finishes the activity held by the given TencentViewActivity.JavascriptInterface,
 * reading it from the interface at run time.
 */
package com.fennelia.sdk.ui;

// Finishes the activity held by the JavascriptInterface
final class FinishActivityRunnable implements Runnable {
    private TencentViewActivity.JavascriptInterface jsInterface;
    FinishActivityRunnable(TencentViewActivity.JavascriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }
    @Override
    public void run() {
        jsInterface.getActivity().finish();
    }
}
