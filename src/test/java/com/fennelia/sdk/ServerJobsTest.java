/*
 * Tests the SDK's server jobs against StandInServer, which is restarted before each test. The jobs
 * are login verification, role reports, the update check with its dialog, and the pay-result check
 * after the pay page closes. Jobs that run as AsyncTasks finish only in runBackground, while
 * direct calls such as auth2 and updates block and return their result. Request counts show how
 * often each server path was hit.
 */
package com.fennelia.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fennelia.sdk.bean.PJVersionUpdateBean;
import com.fennelia.sdk.plugin.PJVersionUpdate;
import com.fennelia.sdk.ui.TencentViewActivity;
import com.fennelia.sdk.utils.FenneLiaOrderUtils;
import com.fennelia.sdk.verify.FenneLiaSubmitExtra;
import com.fennelia.sdk.verify.FenneLiaVerify;
import com.fennelia.sdk.verify.UToken;
import com.fennelia.stubs.StandInServer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends GameSetUp {
	/**
	 * Path under which StandInServer counts pay-result queries.
	 */
	private static final String PAY_RESULT = "//api/orderNoResult.do";

	@Before
	public void startServers() throws Exception {
		StandInServer.start();
	}

	@Test
	public void loginResultIsVerifiedIntoTheIssuedToken() {
		FenneLiaSDK.getInstance().onLoginResult("uid=42&session=a b");
		// Nothing reaches tokens until the paused AuthTask runs here.
		runBackground();

		UToken token = tokens.get(0);
		assertTrue(token.isSuc());
		assertEquals((int) StandInServer.userIDOf("uid=42&session=a b"), token.getUserID());
		assertEquals(StandInServer.tokenOf("uid=42&session=a b"), token.getToken());
		assertEquals("uid=42&session=a b", token.getExtension());
	}

	@Test
	public void loginSignedWithAnotherKeyOrWithoutResultGivesAFailedToken() {
		StandInServer.setAppKey("another app key");
		FenneLiaSDK.getInstance().onLoginResult("uid=42");
		FenneLiaSDK.getInstance().onLoginResult(null);
		runBackground();

		assertEquals(2, tokens.size());
		assertFalse(tokens.get(0).isSuc());
		assertFalse(tokens.get(1).isSuc());
		// Two failed tokens came from a single request, so one of the two logins ended without
		// reaching the server.
		assertEquals(1, StandInServer.requestCount("/api/getToken.html"));
	}

	@Test
	public void auth2TakesTheIssuedPasswordAsUserID() {
		// auth2 is called directly and blocks, so runBackground is not needed.
		UToken token = FenneLiaVerify.auth2("uid=7");
		assertTrue(token.isSuc());
		assertEquals((int) StandInServer.userIDOf("uid=7"), token.getUserID());
	}

	@Test
	public void roleReportIsSentOnceAndRetriedOnceWhenRefused() {
		UserExtraData role = new UserExtraData();
		role.setServerID(3);
		role.setRoleID("r-9");
		role.setRoleName("Hero");
		role.setRoleLevel("10");
		FenneLiaSubmitExtra.submitExtraY(2, role);
		// The report is sent on the calling thread, so the count has risen before any
		// runBackground.
		assertEquals(1, StandInServer.requestCount("/log/levelFlow.html"));

		role.setRoleID(null);
		FenneLiaSubmitExtra.submitExtraY(4, role);
		// A null role ID gets the report refused, and one retry follows: two more requests, three
		// in all.
		assertEquals(3, StandInServer.requestCount("/log/levelFlow.html"));
	}

	@Test
	public void dueUpdateShowsTheDialogWhoseUpdateButtonOpensTheDownload() {
		StandInServer.setLatestGame("1.1.0", "https://h5.update-host.example/game-1.1.0.apk", 0);
		// updates blocks until the answer arrives. The dialog is queued on the main thread and
		// appears only after idle.
		PJVersionUpdateBean bean = PJVersionUpdate.getInstance().updates();
		assertEquals(1, bean.getIsUpdate());

		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级提示", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The positive button opens the download URL as an ACTION_VIEW intent started from the
		// game activity.
		Intent download = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://h5.update-host.example/game-1.1.0.apk", download.getDataString());
	}

	@Test
	public void forcedUpdateExitFinishesTheGame() {
		StandInServer.setLatestGame("2.0.0", "https://h5.update-host.example/game-2.0.0.apk", 1);
		PJVersionUpdate.getInstance().updates();

		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("强制更新", shadowOf(dialog).getTitle());
		// A forced update ignores back, so the dialog stays up. Only the negative button leaves
		// it, and that button finishes the game.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void latestVersionOrRefusedCheckShowsNoDialog() {
		PJVersionUpdateBean latest = PJVersionUpdate.getInstance().updates();
		assertEquals(0, latest.getIsUpdate());
		// Even when no update is due, the bean carries the download URL from the answer.
		assertEquals("https://h5.update-host.example/download/game-1.0.0.apk", latest.getDownloadUrl());

		StandInServer.setLatestGame(null, null, 0);
		PJVersionUpdateBean refused = PJVersionUpdate.getInstance().updates();
		assertEquals(0, refused.getIsUpdate());
		assertNull(refused.getDownloadUrl());

		shadowOf(getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void paidOrderEndsInPaySuccessAndThePageCloses() {
		FenneLiaOrderUtils.ORDERID_SHOW = "FL-0001";
		StandInServer.markPaid("FL-0001");
		TencentViewActivity page = openPayPage();
		// goSelectOID closes the page at once and leaves the server query to a background task.
		TencentViewActivity.goSelectOID(page);
		assertTrue(page.isFinishing());

		runBackground();
		// A paid order needs one query and gives code 10 with its success message.
		assertEquals(Collections.singletonList("10 PAY SUCCESS"), results);
		assertEquals(1, StandInServer.requestCount(PAY_RESULT));
	}

	@Test
	public void unpaidOrderFailsAfterThreeRequestsAndNoOrderAsksNothing() {
		FenneLiaOrderUtils.ORDERID_SHOW = "FL-0002";
		TencentViewActivity.goSelectOID(openPayPage());
		runBackground();
		assertEquals(Arrays.asList("11 PAY FAILED"), results);
		// An unpaid order is queried three times before code 11 is given. With an empty order
		// number, no query is sent and no result reaches the listener.
		assertEquals(3, StandInServer.requestCount(PAY_RESULT));

		FenneLiaOrderUtils.ORDERID_SHOW = "";
		TencentViewActivity.goSelectOID(openPayPage());
		runBackground();
		assertEquals(1, results.size());
		assertEquals(3, StandInServer.requestCount(PAY_RESULT));
	}

	private TencentViewActivity openPayPage() {
		// This type opens the page without loading any URL, as ScreensTest shows.
		Intent intent = new Intent(game, TencentViewActivity.class).putExtra("type", TencentViewActivity.OPEN_TYPE_OTHERS);
		return Robolectric.buildActivity(TencentViewActivity.class, intent).setup().get();
	}
}
