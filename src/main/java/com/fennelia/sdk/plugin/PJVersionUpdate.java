/*
 * Checks a remote endpoint for a game update and, when one is reported, shows an update dialog.
 * updates() gathers app and device identifiers into query parameters, performs a blocking HTTP GET
 * and hands the reply to parseUpdateBean. parseUpdateBean builds a PJVersionUpdateBean and, when
 * isUpdate is 1, posts showUpdateDialog to the main thread. Every failure path returns a
 * default-constructed bean rather than null or an exception.
 */
package com.fennelia.sdk.plugin;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.YHLogger;
import com.fennelia.sdk.bean.PJVersionUpdateBean;
import com.fennelia.sdk.utils.FenneLiaHttpUtils;
import com.fennelia.sdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PJVersionUpdate {
    private final String updateUrl = "https://h5.update-host.example/api/checkGameUpdate.html";
    private static PJVersionUpdate instance;
    /**
     * Builds the dialog on FenneLiaSDK's context, so it must run on the main thread. With isForce
     * 1 the dialog cannot be dismissed by back or an outside touch, and its negative button
     * finishes that activity; any other value gives a plain cancel button. In both modes the
     * update button opens downloadUrl through an ACTION_VIEW intent.
     */
    static void showUpdateDialog(String updateLog, final String downloadUrl, int isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FenneLiaSDK.getInstance().getContext());
        builder.setMessage(updateLog);
        if (isForce == 1) {
            builder.setTitle("强制更新");
            builder.setCancelable(false);
            builder.setNegativeButton("退出", (dialog, which) -> {
                dialog.dismiss();
                FenneLiaSDK.getInstance().getContext().finish();
            });
        } else {
            builder.setTitle("升级提示");
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }
        builder.setPositiveButton("更新", (dialog, which) -> {
            dialog.dismiss();
            Uri uri = Uri.parse(downloadUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            FenneLiaSDK.getInstance().getContext().startActivity(it);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private PJVersionUpdate() {
    }

    /**
     * Creates the single instance lazily, without locking.
     */
    public static PJVersionUpdate getInstance() {
        if(instance == null) {
            instance = new PJVersionUpdate();
        }
        return instance;
    }

    /**
     * 解析数据，弹出版本更新提示框
     * @param json
     */
    private static PJVersionUpdateBean parseUpdateBean(String json) {

        // Null or empty input, a state other than 1, or any missing or mistyped field (a
        // JSONException) all yield a default bean and no dialog. For example,
        // {"state":1,"data":{"isUpdate":1,"isForce":0,...}} returns a filled bean and queues a
        // cancelable dialog.
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject_out = new JSONObject(json);

                if (jsonObject_out.getInt("state") == 1) {
                    JSONObject data = jsonObject_out.getJSONObject("data");
                    PJVersionUpdateBean bean = new PJVersionUpdateBean(jsonObject_out.getInt("state"), data.getInt("isUpdate"),
                            data.getString("downloadUrl"),
                            data.getInt("isForce"),
                            data.getString("updateLog"),
                            data.getString("gameVersion"),
                            data.getString("sdkVersion"));

                    if (bean.getIsUpdate() == 1) {
                        // Parsing may run off the main thread, so the dialog is posted to it, and
                        // the bean is returned without waiting for the dialog.
                        FenneLiaSDK.getInstance().runOnMainThread(() -> {
                            YHLogger.getInstance().setTesting(4086, 3, "-----------执行升级-----------");
                            showUpdateDialog(bean.getUpdateLog(), bean.getDownloadUrl(), bean.getIsForce());
                        });
                    }
                    return bean;
                } else {
                    return new PJVersionUpdateBean();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new PJVersionUpdateBean();
    }
    //耗时操作，建议在子线程中调用
    public PJVersionUpdateBean updates() {
        YHLogger.getInstance().i("---------The message updates------- ");
        YHLogger.getInstance().setTesting(4086, 3, "-----------游戏执行更新-----------");
        try {
            // Query parameters sent to the update endpoint, all as strings.
            Map<String, String> map = new HashMap<>();
            map.put("gameID", "" + FenneLiaSDK.getInstance().getAppID());
            map.put("imei", PhoneInfoUtil.getIMEI(FenneLiaSDK.getInstance().getContext()));
            map.put("mac", PhoneInfoUtil.getMAC(FenneLiaSDK.getInstance().getContext()));
            map.put("model", "" + PhoneInfoUtil.getPhoneModel());
            map.put("udid", PhoneInfoUtil.getUDID(FenneLiaSDK.getInstance().getContext()));
            map.put("cid", "" + FenneLiaSDK.getInstance().getCurrChannel());
            map.put("sdkVersion", FenneLiaSDK.getInstance().getSDKVersionCode());
            map.put("gameVersion", PhoneInfoUtil.getPhoneGameVersion(FenneLiaSDK.getInstance().getContext()));

            // Blocks until the reply arrives; any exception here or while gathering the parameters
            // is caught below and gives a default bean.
            String json = FenneLiaHttpUtils.httpGet(updateUrl, map);
            return parseUpdateBean(json);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new PJVersionUpdateBean();
    }
}
