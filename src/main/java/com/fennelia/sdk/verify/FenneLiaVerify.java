/*
 * Exchanges a login result string for a UToken by sending it URL-encoded, together with app,
 * channel and device details and an MD5 signature, to an auth endpoint, then parsing the JSON
 * reply. auth uses the SDK's configured auth URL and reads the user ID from "userID"; auth2 uses a
 * fixed endpoint and takes the user ID from "password". Any exception, empty reply, state other
 * than 1 or malformed JSON ends in an empty UToken whose isSuc() is false, so callers check that
 * flag instead of catching.
 */
package com.fennelia.sdk.verify;

import android.text.TextUtils;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.YHLogger;
import com.fennelia.sdk.utils.EncryptUtils;
import com.fennelia.sdk.utils.FenneLiaHttpUtils;
import com.fennelia.sdk.utils.phone.PhoneInfoUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenneLiaVerify {
    /**
     * Collects device details and waits for the HTTP reply before returning, so the call takes as
     * long as the server does.
     */
    public static UToken auth(String result) {

        YHLogger.getInstance().i("----验证信息完整性-----");
        YHLogger.getInstance().setTesting(4086,1,"没有加密的result: " + result);

        UToken token;

        try {
            Map<String, String> map = new HashMap<>();
            map.put("appID",            "" + FenneLiaSDK.getInstance().getAppID());
            map.put("imei",             PhoneInfoUtil.getIMEI(FenneLiaSDK.getInstance().getContext()));
            map.put("mac",              PhoneInfoUtil.getMAC(FenneLiaSDK.getInstance().getContext()));
            map.put("model",            PhoneInfoUtil.getPhoneModel());
            map.put("udid",             PhoneInfoUtil.getUDID(FenneLiaSDK.getInstance().getContext()));
            map.put("channelID",        "" + FenneLiaSDK.getInstance().getCurrChannel());
            map.put("channelSYID",      "" + PhoneInfoUtil.getFromAssets("YINHU_CONFIGS.ini"));
            // The one-argument URLEncoder.encode uses the platform default charset; the signature
            // below uses the unencoded result, e.g. "a b" goes into the map as "a+b" but is signed
            // as "a b".
            map.put("extension",        URLEncoder.encode(result));
            map.put("sdkVersionCode",   FenneLiaSDK.getInstance().getSDKVersionCode());
            map.put("gameVersionCode",  PhoneInfoUtil.getPhoneGameVersion(FenneLiaSDK.getInstance().getContext()));

            YHLogger.getInstance().setTesting(4086,1,"--The tokenInfo.getAppID(): " + FenneLiaSDK.getInstance().getAppID());
            YHLogger.getInstance().setTesting(4086,1, "The tokenInfo.getCurrChannel(): " + FenneLiaSDK.getInstance().getCurrChannel());
            YHLogger.getInstance().setTesting(4086,1, "The tokenInfo.result(): " + URLEncoder.encode(result));
            YHLogger.getInstance().setTesting(4086,1, "The tokenInfo.getSDKVersionCode(): " + FenneLiaSDK.getInstance().getSDKVersionCode());


            /**
             * 签名：参数与appKey拼接后取MD5
             */
            StringBuilder sb = new StringBuilder();
            // Signed text is the pairs concatenated with no separators and the app key appended,
            // e.g. appID 10, channel 5, result "x", key "k" gives
            // "appID=10channelID=5extension=xk"; device fields and versions are not signed.
            sb.append("appID=").append("" + FenneLiaSDK.getInstance().getAppID())
                    .append("channelID=").append(FenneLiaSDK.getInstance().getCurrChannel())
                    .append("extension=").append(result)
                    .append(FenneLiaSDK.getInstance().getAppKey());

            String sign = EncryptUtils.md5(sb.toString());
            // Lowercasing makes the hex form fixed whatever case EncryptUtils.md5 produces.
            sign = sign.toLowerCase();

            // 签名放入请求参数
            map.put("sign", sign);

            // Logged before the request is sent, so it does not reflect the server's answer.
            YHLogger.getInstance().i("通过验证");

            // parseToken treats null or empty content as failure.
            String content = FenneLiaHttpUtils.httpGet(FenneLiaSDK.getInstance().getAuthURL(), map);

            YHLogger.getInstance().setTesting(4086,1,"The tokenInfo.sign: " + sign);
            YHLogger.getInstance().setTesting(4086,1," The auth result is " + content);

            token = parseToken(content);
        } catch (Exception e) {
            e.printStackTrace();
            YHLogger.getInstance().e("---验证失败---The message exception: " + e.getMessage());

            token = new UToken();
        }
        return token;
    }

    /**
     * Same request and signature as auth; only the endpoint and the parser differ.
     */
    public static UToken auth2(String result) {
        YHLogger.getInstance().i("----验证信息完整性-----");
        YHLogger.getInstance().setTesting(4086,1,"没有加密的result: " + result);
        UToken token;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("appID",            "" + FenneLiaSDK.getInstance().getAppID());
            map.put("imei",             PhoneInfoUtil.getIMEI(FenneLiaSDK.getInstance().getContext()));
            map.put("mac",              PhoneInfoUtil.getMAC(FenneLiaSDK.getInstance().getContext()));
            map.put("model",            PhoneInfoUtil.getPhoneModel());
            map.put("udid",             PhoneInfoUtil.getUDID(FenneLiaSDK.getInstance().getContext()));
            map.put("channelID",        "" + FenneLiaSDK.getInstance().getCurrChannel());
            // getFromAssets returns "" rather than null, so this matches auth's "" + form.
            map.put("channelSYID",      PhoneInfoUtil.getFromAssets("YINHU_CONFIGS.ini"));
            map.put("extension",        URLEncoder.encode(result));
            map.put("sdkVersionCode",   FenneLiaSDK.getInstance().getSDKVersionCode());
            map.put("gameVersionCode",  PhoneInfoUtil.getPhoneGameVersion(FenneLiaSDK.getInstance().getContext()));

            YHLogger.getInstance().setTesting(4086,1,"--The tokenInfo.getAppID(): " + FenneLiaSDK.getInstance().getAppID());
            YHLogger.getInstance().setTesting(4086,1, "The tokenInfo.getCurrChannel(): " + FenneLiaSDK.getInstance().getCurrChannel());
            YHLogger.getInstance().setTesting(4086,1, "The tokenInfo.result(): " + URLEncoder.encode(result));
            YHLogger.getInstance().setTesting(4086,1, "The tokenInfo.getSDKVersionCode(): " + FenneLiaSDK.getInstance().getSDKVersionCode());

            /**
             * 签名：参数与appKey拼接后取MD5
             */
            StringBuilder sb = new StringBuilder();
            sb.append("appID=").append("" + FenneLiaSDK.getInstance().getAppID())
                    .append("channelID=").append("" + FenneLiaSDK.getInstance().getCurrChannel())
                    .append("extension=").append(result)
                    .append(FenneLiaSDK.getInstance().getAppKey());
            map.put("sign", EncryptUtils.md5(sb.toString()).toLowerCase());

            YHLogger.getInstance().i("通过验证");

            // Sends to a fixed endpoint instead of getAuthURL().
            token = parseTokenWithPassword(FenneLiaHttpUtils.httpGet("https://h5.sdk-server.example/api/getToken_XM.html", map));
        } catch (Exception e) {
            e.printStackTrace();
            YHLogger.getInstance().e("---验证失败---The message exception: " + e.getMessage());
            token = new UToken();
        }
        return token;
    }

    /**
     * Same as parseToken except that the integer stored as the user ID is read from "password"; if
     * that key is missing or not numeric, getInt throws and a failed token results.
     */
    private static UToken parseTokenWithPassword(String response) {
        UToken token;
        // A null or empty reply yields a failed token without any parsing.
        if (response == null || TextUtils.isEmpty(response)) {
            token = new UToken();
        } else {
            try {
                JSONObject json = new JSONObject(response);

                // Only state 1 counts as success; getInt throws when "state" is missing, which
                // lands in the catch.
                int state = json.getInt("state");
                if (state != 1) {

                    YHLogger.getInstance().setTesting(4086,3,"auth failed. the state is "+state);
                    token = new UToken();
                } else {
                    JSONObject data = json.getJSONObject("data");
                    // sdkUserID and sdkUsername get fixed placeholder text, and the String literal
                    // "SUID" selects the String overload, so it is stored in suid.
                    token = new UToken(data.getInt("password"), "SDK USERID=NULL", data.getString("username"), "SDK USERNAME=NULL", data.getString("token"), data.getString("extension"), "SUID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                token = new UToken();
            }
        }
        return token;
    }

    private static UToken parseToken(String response) {
        UToken token;
        if (response == null || TextUtils.isEmpty(response)) {
            token = new UToken();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                int state = json.getInt("state");
                if (state != 1) {
                    YHLogger.getInstance().setTesting(4086,3,"auth failed. the state is "+state);
                    token = new UToken();
                } else {
                    JSONObject data = json.getJSONObject("data");
                    // Needs userID, username, token and extension; any missing key throws and
                    // gives a failed token. E.g.
                    // {"state":1,"data":{"userID":7,"username":"u","token":"t","extension":"e"}}
                    // gives userID 7 and suid "SUID".
                    token = new UToken(data.getInt("userID"), "SDK USERID=NULL", data.getString("username"), "SDK USERNAME=NULL", data.getString("token"), data.getString("extension"), "SUID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                token = new UToken();
            }
        }
        return token;
    }
}
