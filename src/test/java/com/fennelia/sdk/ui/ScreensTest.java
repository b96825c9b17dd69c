/*
 * Robolectric tests of the SDK's screens, each built on the game activity that GameSetUp prepares.
 * They cover the pay page TencentViewActivity and its web view, ProgressWebView's bar, the exit
 * dialog, BaseFunction's alert and progress dialogs, and the phone-state permission request. The
 * pay page is always opened the way the game opens it, through FenneLiaDuPay_Papa.initPay, and the
 * intent that call starts is then built into the activity. Toasts, dialogs, loaded URLs and
 * started intents are read back from Robolectric's shadows.
 */
package com.fennelia.sdk.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennelia.sdk.GameSetUp;
import com.fennelia.sdk.plugin.rabbit.FenneLiaDuPay_Papa;
import com.fennelia.sdk.utils.FenneLiaOrderUtils;
import com.fennelia.sdk.utils.permission.ManifestUtils;
import com.fennelia.sdk.utils.permission.PermissionChecker;
import com.fennelia.sdk.view.ProgressWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameSetUp {
    /**
     * Used only as a page to load; the pay-result check reads FenneLiaOrderUtils.ORDERID_SHOW, not
     * this URL.
     */
    private static final String PAY_URL = "https://h5.payserver.example/pay?order=FL-0003";

    @Test
    public void payPageLoadsTheUrlOnlyForItsTypeAndWarnsOfAnUnknownOne() {
        // The spaces around the URL are trimmed before loading, and OPEN_TYPE_MSDK is the type
        // that loads it.
        TencentViewActivity page = openPayPage(" " + PAY_URL + " ", TencentViewActivity.OPEN_TYPE_MSDK);
        assertEquals(PAY_URL, shadowOf(page.webView).getLastLoadedUrl());

        TencentViewActivity others = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_OTHERS);
        // OPEN_TYPE_OTHERS opens the page with no URL loaded and no warning shown.
        assertNull(shadowOf(others.webView).getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());

        // Any other type, such as 7, loads nothing and shows the pay-error toast.
        TencentViewActivity unknown = openPayPage(PAY_URL, 7);
        assertNull(shadowOf(unknown.webView).getLastLoadedUrl());
        assertEquals("提示：支付出错,请及时联系相关客服人员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressBarFollowsThePageAndHidesWhenItIsLoaded() {
        ProgressWebView webView = new ProgressWebView(game);
        // The bar is the web view's first child, added in its constructor.
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void appLinksOpenTheirAppsAndOtherLinksLoadWithTheReferer() {
        TencentViewActivity page = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_MSDK);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // tel and these app schemes are never loaded in the page. Each is handed to the system as
        // ACTION_VIEW with the link unchanged, and shouldOverrideUrlLoading returns true to say it
        // was handled.
        for (String link : new String[] { "tel:10086", "weixin://wxpay/bizpayurl?pr=x", "alipays://platformapi/startApp", "mqqapi://forward/url" }) {
            assertTrue(client.shouldOverrideUrlLoading(page.webView, link));
            Intent app = nextStarted();
            assertEquals(Intent.ACTION_VIEW, app.getAction());
            assertEquals(link, app.getDataString());
        }

        // An intent: link is parsed, not opened as written. The scheme from its fragment replaces
        // "intent" and the fragment is dropped. BROWSABLE is added and no component is kept, so
        // only an activity that accepts browsable links can take it.
        client.shouldOverrideUrlLoading(page.webView, "intent://platformapi/startapp?appId=20000067#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end");
        Intent alipay = nextStarted();
        assertEquals("alipays://platformapi/startapp?appId=20000067", alipay.getDataString());
        assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(alipay.getComponent());

        // An ordinary https link loads in the same web view and starts no activity. It is sent
        // with a Referer made of the link's scheme and host only.
        client.shouldOverrideUrlLoading(page.webView, "https://h5.payserver.example/cashier");
        assertEquals("https://h5.payserver.example/cashier", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("https://h5.payserver.example", shadowOf(page.webView).getLastAdditionalHttpHeaders().get("Referer"));
        assertNull(nextStarted());
    }

    @Test
    public void loadingShowsTheProgressDialogAndDownloadsGoToTheViewer() {
        TencentViewActivity page = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_MSDK);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Page start shows the loading dialog. The hide after page finish is only seen once the
        // main looper has been idled.
        client.onPageStarted(page.webView, PAY_URL, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("努力加载中…", shadowOf((AlertDialog) progress).getMessage());
        client.onPageFinished(page.webView, PAY_URL);
        shadowOf(getMainLooper()).idle();
        assertFalse(progress.isShowing());

        // A download that the page starts goes to the system as ACTION_VIEW of its URL; the app
        // does not fetch it.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("https://h5.payserver.example/app.apk", "", "", "application/vnd.android.package-archive", 1L);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://h5.payserver.example/app.apk", download.getDataString());
    }

    @Test
    public void buttonBackKeyAndBack2GameCloseThePageAndStartThePayCheck() {
        // With an empty order number the pay checks send no query, so only the number of tasks
        // started is tested.
        FenneLiaOrderUtils.ORDERID_SHOW = "";
        TencentViewActivity byButton = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_OTHERS);
        byButton.findViewById(38).performClick();
        TencentViewActivity byKey = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_OTHERS);
        byKey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TencentViewActivity byVolume = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_OTHERS);
        // Keys other than back are not handled, so this page stays open and starts no check.
        byVolume.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        TencentViewActivity byPage = openPayPage(PAY_URL, TencentViewActivity.OPEN_TYPE_OTHERS);
        ((TencentViewActivity.JavascriptInterface) shadowOf(byPage.webView).getJavascriptInterface("FenneLiaPay")).back2Game();

        assertTrue(byButton.isFinishing());
        assertTrue(byKey.isFinishing());
        assertTrue(byPage.isFinishing());
        assertFalse(byVolume.isFinishing());
        // Three closings start three pay-check tasks; the volume key starts none.
        assertEquals(3, runBackground());
    }

    @Test
    public void exitDialogShowsItsHalfScreenPanelAndRunsItsListeners() {
        GameExitDialog exitDialog = new GameExitDialog(game);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The views are looked up by the fixed ids the dialog assigns to them in code.
        TextView title = shown.findViewById(489);
        Button confirm = shown.findViewById(920722);
        Button cancel = shown.findViewById(920723);
        assertEquals("退出游戏", title.getText().toString());
        assertEquals("确认", confirm.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        DisplayMetrics screen = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getMetrics(screen);
        View panel = (View) title.getParent();
        // The panel is half the screen, rounded to the nearest pixel. For example, a 320-pixel
        // width gives (int)(160 + 0.5) = 160, and 321 gives (int)(160.5 + 0.5) = 161.
        assertEquals((int) (screen.widthPixels * 0.5 + 0.5), panel.getLayoutParams().width);
        assertEquals((int) (screen.heightPixels * 0.5 + 0.5), panel.getLayoutParams().height);

        List<String> clicks = new ArrayList<>();
        exitDialog.setPositiveOnClickListener(v -> clicks.add("confirm"));
        exitDialog.setNegativeOnClickListener(v -> clicks.add("cancel"));
        confirm.performClick();
        cancel.performClick();
        // Listeners set after the dialog is shown still take effect, and each button runs only its
        // own.
        assertEquals(Arrays.asList("confirm", "cancel"), clicks);

        // Each button shows one colour while pressed and a lighter one once released.
        assertColours(confirm, "#5E9AE2", "#6BABF7");
        assertColours(cancel, "#B5B5B5", "#CCCCCC");
        exitDialog.dismiss();
        assertFalse(shown.isShowing());
    }

    @Test
    public void exitAlertRunsTheListenerOfEachButton() {
        BaseFunction base = new BaseFunction();
        List<String> clicks = new ArrayList<>();
        DialogInterface.OnClickListener quit = (dialog, which) -> clicks.add("quit");
        // The one-listener form puts no listener on the stay button, so only quitting records a
        // click.
        base.showAlertDialog(game, quit);
        click(DialogInterface.BUTTON_POSITIVE, "好吧，再玩一会");
        assertTrue(clicks.isEmpty());
        base.showAlertDialog(game, quit);
        click(DialogInterface.BUTTON_NEUTRAL, "不要，我要退出");
        assertEquals(Arrays.asList("quit"), clicks);

        // The two-listener form takes the stay listener first and the quit listener second.
        base.showAlertDialog(game, (dialog, which) -> clicks.add("stay"), quit);
        click(DialogInterface.BUTTON_POSITIVE, "好吧，再玩一会");
        base.showAlertDialog(game, (dialog, which) -> clicks.add("stay"), quit);
        click(DialogInterface.BUTTON_NEUTRAL, "不要，我要退出");
        assertEquals(Arrays.asList("quit", "stay", "quit"), clicks);
    }

    @Test
    public void progressDialogIsOneDialogAndNeedsAnActivity() {
        BaseFunction base = new BaseFunction();
        // With no activity the call does nothing, and no dialog is made.
        base.showProgressDialog(null, "努力加载中…");
        assertNull(ShadowDialog.getLatestDialog());

        base.showProgressDialog(game, "努力加载中…");
        Dialog first = ShadowDialog.getLatestDialog();
        base.hideProgressDialog(game);
        shadowOf(getMainLooper()).idle();
        assertFalse(first.isShowing());
        base.showProgressDialog(game, "努力加载中…");
        // A second show reuses the same dialog object instead of making another.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());
    }

    @Test
    public void phoneStateIsRequestedOnlyWhenNotGranted() {
        ManifestUtils.checkSelfPermission(game);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // While the permission is not granted, READ_PHONE_STATE alone is requested, under
        // PermissionChecker's request code.
        assertArrayEquals(new String[] { Manifest.permission.READ_PHONE_STATE }, request.requestedPermissions);
        assertEquals(PermissionChecker.READ_PHONE_STATE, request.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fresh activity is needed because the first one already holds a recorded request.
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        ManifestUtils.checkSelfPermission(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    private TencentViewActivity openPayPage(String url, int type) {
        // initPay only starts the page. The started intent is taken back and built here, so the
        // activity gets exactly the extras initPay set.
        FenneLiaDuPay_Papa.getInstance().initPay(url, type);
        return Robolectric.buildActivity(TencentViewActivity.class, nextStarted()).setup().get();
    }

    /**
     * Each call takes one recorded intent off the list, and it gives null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(int button, String label) {
        Button shown = ShadowAlertDialog.getLatestAlertDialog().getButton(button);
        assertEquals(label, shown.getText().toString());
        shown.performClick();
        // Idling runs any main-thread work the click left queued before the next check.
        shadowOf(getMainLooper()).idle();
    }

    private static void assertColours(Button button, String pressed, String released) {
        // A down event without an up leaves the button pressed. The background colour is read in
        // that state, then again after the up.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Color.parseColor(pressed), ((ColorDrawable) button.getBackground()).getColor());
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Color.parseColor(released), ((ColorDrawable) button.getBackground()).getColor());
    }
}
