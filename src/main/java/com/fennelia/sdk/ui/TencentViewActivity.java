/*
 * Shows a payment web page in a ProgressWebView below a grey header with a return-to-game button,
 * then asks a pay server for the order's result once the user leaves. onCreate builds the layout,
 * configures the WebView and installs a client. The client sends tel:, weixin:, alipays:, mqqapi:
 * and Alipay startapp links to external apps and reloads every other URL itself with a Referer
 * header. Leaving by the header button, by the back key with no web history, or by the page
 * calling FenneLiaPay.back2Game() always goes through goSelectOID. goSelectOID starts AuthTask and
 * finishes the activity. AuthTask copies the current order id into the static orderNo, and
 * selectPAYRESULT then polls the server up to three times and reports 10 or 11 to
 * FenneLiaSDK.onResult.
 */
package com.fennelia.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.YHLogger;
import com.fennelia.sdk.utils.FenneLiaHttpUtils;
import com.fennelia.sdk.utils.FenneLiaOrderUtils;
import com.fennelia.sdk.utils.phone.PhoneWindowManagerUtils;
import com.fennelia.sdk.verify.UToken;
import com.fennelia.sdk.view.ProgressWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计费界面
 */
public class TencentViewActivity extends Activity implements View.OnClickListener {

    /**
     * Values of the intent's "type" extra. OPEN_TYPE_MSDK makes onCreate load the "urlMSDK" extra,
     * and OPEN_TYPE_OTHERS loads nothing and shows no message. Any other value, including a
     * missing extra, only shows an error toast.
     */
    public static final int OPEN_TYPE_MSDK = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    ProgressWebView webView;

    BaseFunction baseFunction;

    /**
     * Static, so it is shared by every instance and by AuthTask's background thread. It is written
     * only in AuthTask.doInBackground. While it is empty, selectPAYRESULT does nothing and reports
     * no result at all.
     */
    private static String orderNo = "";

    /**
     * Returns 0 when the intent has no "type" extra. That matches neither constant, so onCreate
     * shows the error toast.
     */
    private int getOpenType(){
        // 获取WEBVIEW的打开方式
        int type = 0;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", type);
        return type;
    }

    /**
     * 选择支付信息
     *
     * @param activity
     */
    public static void goSelectOID(Activity activity) {
        try {
            AuthTask authTask = new AuthTask();
            authTask.execute("1000");
        } catch (Exception e) {
            YHLogger.getInstance().e("android :pay error is warning!");
        } finally {
            activity.finish();
        }
    }

    /**
     * 获取支付结果
     *
     */
    public static void selectPAYRESULT() {
        try {
            YHLogger.getInstance().e("android :select * from pay result");
            if (!orderNo.isEmpty()) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderNo", orderNo);
                String url = "https://h5.payserver.example//api/orderNoResult.do";
                String payResult = FenneLiaHttpUtils.httpGet(url, params);
                YHLogger.getInstance().setTesting(4086, 1, "The pay req to payserver authResult:" + payResult);
                if (!payResult.equals("success")) {
                    YHLogger.getInstance().i("pay failed is 1");
                    Thread.sleep(1000);
                    payResult = FenneLiaHttpUtils.httpGet(url, params);
                    if (!payResult.equals("success")) {
                        YHLogger.getInstance().i("pay failed is 2");
                        Thread.sleep(2000);
                        payResult = FenneLiaHttpUtils.httpGet(url, params);
                        if (!payResult.equals("success")) {
                            YHLogger.getInstance().i("pay failed is 3");
                            FenneLiaSDK.getInstance().onResult(11, "PAY FAILED");
                        } else {
                            FenneLiaSDK.getInstance().onResult(10, "PAY SUCCESS");
                        }
                    } else {
                        FenneLiaSDK.getInstance().onResult(10, "PAY SUCCESS");
                    }
                } else {
                    FenneLiaSDK.getInstance().onResult(10, "PAY SUCCESS");
                }
                // payResult here is the last reply received, not the first.
                YHLogger.getInstance().e("android :pay result is " + payResult);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            FenneLiaSDK.getInstance().onResult(11, "PAY FAILED");
        } catch (RuntimeException e) {
            e.printStackTrace();
            FenneLiaSDK.getInstance().onResult(11, "PAY FAILED.runtime");
        }
    }

    /**
     * UToken is only the declared result type. doInBackground always returns null, and
     * onPostExecute only delegates to AsyncTask.
     */
    public static class AuthTask extends AsyncTask<String, Void, UToken> {

        AuthTask() {}

        @Override
        protected UToken doInBackground(String... args) {
            // Reads FenneLiaOrderUtils.ORDERID_SHOW when the task starts, so it polls whatever
            // order id is current at that moment. It then calls selectPAYRESULT on the background
            // thread, where the sleeps and network calls are allowed.
            orderNo = FenneLiaOrderUtils.ORDERID_SHOW;
            selectPAYRESULT();
            return null;
        }

        @Override
        protected void onPostExecute(UToken result) {
            super.onPostExecute(result);
        }

    }

    /**
     * The header button is the only view that registers this listener.
     */
    @Override
    public void onClick(View v) {
        goSelectOID(TencentViewActivity.this);
    }

    /**
     * Inner class exposed to the page's JavaScript as "FenneLiaPay". getActivity is what
     * FinishActivityRunnable uses to reach the activity.
     */
    public class JavascriptInterface {
        private Activity activity;

        public JavascriptInterface(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * WebView calls bridge methods on a background thread, not the main thread. The work is
         * therefore posted with runOnUiThread so that AsyncTask.execute and finish run on the main
         * thread.
         */
        @android.webkit.JavascriptInterface
        public void back2Game() {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goSelectOID(JavascriptInterface.this.activity);
                    }
                });
            }
        }
    }

    /*
     * WebViewClient就是要在WebView上面跑的，因此覆写shouldOverrideUrlLoading
     * 方法，使目标URL还是在当前WebView上加载，而不是打开浏览器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new ProgressWebView(this);
        // 顶上标题布局
        LinearLayout rootLinearLayout = new LinearLayout(getApplicationContext());
        rootLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout outerRelativeLayout = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams outerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout buttonLayoutContainer = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(getApplicationContext());
        button.setText("\t返回游戏\t");
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(this);
        button.setBackgroundColor(Color.parseColor("#999999"));
        button.setId(38);

        buttonContainerParams.setMargins(5, 5, 5, 5);
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutContainer.setLayoutParams(buttonContainerParams);
        buttonLayoutContainer.addView(button);
        outerRelativeLayout.setLayoutParams(outerLayoutParams);
        outerRelativeLayout.setBackgroundColor(Color.parseColor("#666666"));
        outerRelativeLayout.addView(buttonLayoutContainer);
        rootLinearLayout.addView(outerRelativeLayout);

        // 插入上面标题,再载入下面布局
        rootLinearLayout.addView(webView);
        rootLinearLayout.setBackgroundColor(Color.WHITE);
        setContentView(rootLinearLayout);

        // The cast works only because addView gave the WebView LinearLayout.LayoutParams. Its
        // height is then replaced by the window height that PhoneWindowManagerUtils reports for
        // the SDK context.
        int webViewHeightPixels = PhoneWindowManagerUtils.getInstance(FenneLiaSDK.getInstance().getContext()).getWindowHeight();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
        lp.height = webViewHeightPixels;
        webView.setLayoutParams(lp);
        //WebView加载web资源
        // 设置渲染优先级比较高
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(true);
        //注册允许JS执行
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面通过 FenneLiaPay.back2Game() 返回游戏
        webView.addJavascriptInterface(new JavascriptInterface(this), "FenneLiaPay");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        //去除导航栏滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 设置访问资源相关的监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // 根据手机DPI自动调整缩放比例
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        YHLogger.getInstance().setTesting(4086, 2, "-------------new BaseFunction()--------------");
        // Created before the WebViewClient is installed and before any loadUrl, so onPageStarted
        // and onPageFinished never see a null baseFunction.
        baseFunction = new BaseFunction();
        // 设置WEBVIEW相关的行为
        webView.setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never navigates on its own. Each URL either
                // leaves the app through an intent or is reloaded below with the Referer header.
                try {
                    if (url.startsWith("tel:") || url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("mqqapi:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            // Raised when no installed app handles the scheme, for example a
                            // weixin: link with no WeChat client.
                            Toast.makeText(TencentViewActivity.this, "请先安装客户端再支付……", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //判断是否是支付宝打开支付
                        boolean isAliPayLink = false;
                        // The first test matches "platformapi/startapp". Above FROYO, a URL that
                        // contains both words anywhere, such as ".../platformapi/x/startapp", also
                        // counts.
                        if (url.contains("platformapi/startapp")) {
                            isAliPayLink = true;
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            if (url.contains("platformapi") && url.contains("startapp")) {
                                isAliPayLink = true;
                            }
                        }
                        if (isAliPayLink) {
                            try {
                                // Parses the link as an intent: URI. The component and the
                                // selector are cleared and BROWSABLE is added, so the intent
                                // resolves by action, data and category rather than by a named
                                // component. setSelector only exists from ICE_CREAM_SANDWICH_MR1
                                // on. If parsing or launching fails, control falls through to
                                // loadUrl below.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    intent.setSelector(null);
                                }
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Every URL loaded by this client carries the same Referer header.
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Referer", "https://h5.payserver.example");
                        view.loadUrl(url, headers);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other failure, including one from loadUrl, shows the same install-client
                    // toast.
                    Toast.makeText(TencentViewActivity.this, "请先安装客户端再支付……", Toast.LENGTH_LONG).show();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    YHLogger.getInstance().setTesting(4086, 2, "-------------onPageStarted()--------------" + baseFunction);
                    // Each page start shows the dialog and creates a new Timer. The timer hides
                    // the dialog after 6000 ms whether or not loading has finished, calling it
                    // from the Timer's own thread.
                    baseFunction.showProgressDialog(TencentViewActivity.this, "努力加载中…");
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            YHLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
                            baseFunction.hideProgressDialog(TencentViewActivity.this);
                            // Cancelling after the single run ends the Timer's thread. Without it
                            // that thread would stay alive with nothing scheduled.
                            timer.cancel();
                        }
                    }, 6000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    YHLogger.getInstance().setTesting(4086, 2, "-------------onPageFinished()--------------" + baseFunction);
                    // If the page finishes before 6 s, the timer still fires later and calls
                    // hideProgressDialog a second time.
                    baseFunction.hideProgressDialog(TencentViewActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 禁止越界滚动
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // OPEN_TYPE_MSDK requires a non-null "urlMSDK" extra. trim() on null throws
        // NullPointerException inside onCreate.
        if (getOpenType() == OPEN_TYPE_MSDK) {
            String urlMSDK = getIntent().getStringExtra("urlMSDK");
            webView.loadUrl(urlMSDK.trim());
        } else if (getOpenType() != OPEN_TYPE_OTHERS) {
            Toast.makeText(getApplicationContext(), "提示：支付出错,请及时联系相关客服人员", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, back goes to the previous page and the event is consumed. On the first
        // page, back starts the result poll and finishes the activity, then still passes the event
        // to Activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goSelectOID(TencentViewActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onNewIntent only delegates and never calls setIntent, so getIntent, and therefore
     * getOpenType, keeps returning the launching intent. The lifecycle overrides that follow add
     * nothing beyond their super calls.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
