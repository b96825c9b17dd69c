/*
 * Standalone WebViewClient bound to a TencentViewActivity, using that activity's package-visible
 * baseFunction for its progress dialog. Only tel: and weixin: URLs go to an external app. Every
 * other URL is loaded in the same view without extra headers, and the method always returns true.
 * A page start shows the dialog and schedules a ProgressTimeoutTask 6000 ms later with its own
 * Timer, and a page finish hides the dialog.
 */
package com.fennelia.sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fennelia.sdk.YHLogger;

import java.util.Timer;

// WebViewClient for TencentViewActivity
final class TencentWebViewClient extends WebViewClient {
    TencentViewActivity activity;
    TencentWebViewClient(TencentViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            YHLogger.getInstance().setTesting(4086, 2, "-------------new shouldOverrideUrlLoading()--------------" + activity.baseFunction);
            // If no app handles the link, the toast asks the user to install WeChat. The exception
            // does not reach the outer catch.
            if (url.startsWith("tel:") || url.startsWith("weixin:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "请先安装微信后再支付！", Toast.LENGTH_LONG).show();
                }
            } else {
                view.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true after loading the URL itself means the WebView never handles navigation
        // on its own.
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            super.onPageStarted(view, url, favicon);
            YHLogger.getInstance().setTesting(4086, 2, "-------------onPageStarted()--------------" + activity.baseFunction);
            activity.baseFunction.showProgressDialog(activity, "努力加载中…");
            Timer timer = new Timer();
            // The task receives both this client and the Timer. A new Timer is created for every
            // page start.
            timer.schedule(new ProgressTimeoutTask(this, timer), 6000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Final, so subclasses cannot change how the dialog is hidden.
     */
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            YHLogger.getInstance().setTesting(4086, 2, "-------------onPageFinished()--------------" + activity.baseFunction);
            activity.baseFunction.hideProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
