/*
 * Runs on the thread of the java.util.Timer it is scheduled on, not on the main thread. It logs,
 * hides the dialog through the activity's BaseFunction, then cancels that timer, so nothing else
 * scheduled on it runs afterwards.
 */
package com.fennelia.sdk.ui;

import com.fennelia.sdk.YHLogger;

import java.util.Timer;
import java.util.TimerTask;

// Hides the progress dialog of TencentWebViewClient's activity once the page has loaded for too long
final class ProgressTimeoutTask extends TimerTask {
    private TencentWebViewClient client;
    private Timer timer;
    ProgressTimeoutTask(TencentWebViewClient client, Timer timer) {
        this.client = client;
        this.timer = timer;
    }
    @Override
    public void run() {
        YHLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
        client.activity.baseFunction.hideProgressDialog(client.activity);
        timer.cancel();
    }
}
