/*
 * Reports a player's game event (server pick, role creation, entering, level up, exit per the
 * dataType codes) to a fixed report URL as an HTTP GET, combining role fields from UserExtraData
 * with SDK IDs and device details from PhoneInfoUtil. submitExtraY sends once and, if the reply is
 * not exactly "success", sends the same request a second time; the second result is ignored.
 */
package com.fennelia.sdk.verify;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.UserExtraData;
import com.fennelia.sdk.YHLogger;
import com.fennelia.sdk.utils.FenneLiaHttpUtils;
import com.fennelia.sdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class FenneLiaSubmitExtra {
    /**
     * Builds the query map, sends it and returns true only when the reply equals "success". Each
     * call re-reads the assets config and device details and waits for FenneLiaHttpUtils.httpGet
     * to return.
     */
    private static boolean reportExtraData(int dataType, UserExtraData extraData){

        YHLogger.getInstance().d("----提交扩展数据-----当前渠道："+FenneLiaSDK.getInstance().getCurrChannel());
        YHLogger.getInstance().setTesting(4086,3,"----提交扩展数据-----当前渠道："+FenneLiaSDK.getInstance().getCurrChannel());

        Map<String, String> map = new HashMap<>();
        boolean isSucc = false;
        String roleReportUrl = "https://h5.sdk-server.example/log/levelFlow.html";


        map.put("channelID",    "" + FenneLiaSDK.getInstance().getCurrChannel());
        map.put("appID",        "" + FenneLiaSDK.getInstance().getAppID());
        map.put("dataType",     String.valueOf(dataType));
        // The "" + prefix turns non-string values, or null, into text; fields put without it go in
        // as returned, possibly null.
        map.put("serverID",     "" + extraData.getServerID());
        map.put("serverName",   extraData.getServerName());
        map.put("roleID",       extraData.getRoleID());
        map.put("roleLevel",    extraData.getRoleLevel());
        map.put("roleName",     extraData.getRoleName());
        map.put("roleGameName", extraData.getRoleGameName());
        map.put("moneyNum",     "" + extraData.getMoneyNum());
        map.put("gameName",     extraData.getGameName());
        map.put("others",       "" + extraData.getOthers());
        // Comes from the YINHU_SID_YCHANNELB line of the assets ini, or "" if there is none.
        map.put("channelSYID",  "" + PhoneInfoUtil.getFromAssets("YINHU_CONFIGS.ini"));
        map.put("imei",         PhoneInfoUtil.getIMEI(FenneLiaSDK.getInstance().getContext()));
        map.put("mac",          PhoneInfoUtil.getMAC(FenneLiaSDK.getInstance().getContext()));
        map.put("model",        PhoneInfoUtil.getPhoneModel());


        // Only logs which event is being reported; values outside 1 to 5 match no case, log
        // nothing here and are still sent.
        switch (dataType){
            case 1: // 选择服务器的时候
                YHLogger.getInstance().setTesting(4086,3,"上报数据：选择服务器的时候");
                YHLogger.getInstance().d("上报数据：选择服务器的时候");
                break;
            case 2: // 创建角色的时候
                YHLogger.getInstance().setTesting(4086,3,"上报数据：创建角色的时候");
                YHLogger.getInstance().d("上报数据：创建角色的时候");
                break;
            case 3: // 进入游戏的时候
                YHLogger.getInstance().setTesting(4086,3,"上报数据：进入游戏的时候");
                YHLogger.getInstance().d("上报数据：进入游戏的时候");
                break;
            case 4: // 等级提升的时候
                YHLogger.getInstance().setTesting(4086,3,"上报数据：等级提升的时候");
                YHLogger.getInstance().d("上报数据：等级提升的时候");
                break;
            case 5: // 退出游戏的时候

                YHLogger.getInstance().setTesting(4086,3,"上报数据：退出游戏的时候");
                YHLogger.getInstance().d("上报数据：退出游戏的时候");
                break;
        }
        YHLogger.getInstance().setTesting(4086,3,"--The submitExtra getCurrChannel: "+FenneLiaSDK.getInstance().getCurrChannel());
        YHLogger.getInstance().setTesting(4086,3,"--The submitExtra roleID: "+extraData.getRoleID());
        YHLogger.getInstance().setTesting(4086,3,"--The submitExtra roleLevel: "+extraData.getRoleLevel());
        YHLogger.getInstance().d("--The submitExtra getCurrChannel: "+FenneLiaSDK.getInstance().getCurrChannel());
        YHLogger.getInstance().d("--The submitExtra roleID: "+extraData.getRoleID());
        YHLogger.getInstance().d("--The submitExtra roleLevel: "+extraData.getRoleLevel());

        String rsp = FenneLiaHttpUtils.httpGet(roleReportUrl, map);

        // Any reply other than exactly "success", including one with extra whitespace, counts as
        // failure.
        if (rsp.equals("success")) {
            YHLogger.getInstance().setTesting(4086,3,"上报数据成功："+ rsp);
            YHLogger.getInstance().d("上报数据成功："+ rsp);
            isSucc = true;
        } else {
            YHLogger.getInstance().setTesting(4086,4,"上报数据失败");
            YHLogger.getInstance().e("上报数据失败");
            isSucc = false;
        }
        return isSucc;
    }

    /**
     * 提交扩展数据，失败时重试一次：
     *      1：选择服务器
     *      2：创建角色
     *      3：进入游戏
     *      4：等级提升
     *      5：退出游戏
     *
     * @param dataType
     * @param extraData
     */

    public static void submitExtraY(int dataType, UserExtraData extraData) {
        // At most two attempts; the outcome of the retry is neither checked nor returned.
        if(!reportExtraData(dataType, extraData)){
            reportExtraData(dataType, extraData);
        }
    }
}
