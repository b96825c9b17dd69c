/*
 * Requests READ_PHONE_STATE at runtime on API 23 and later, tagging the request with
 * READ_PHONE_STATE so the activity's result callback can match it.
 */
package com.fennelia.sdk.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fennelia.sdk.YHLogger;

public class PermissionChecker {
    public static final String TAG          = PermissionChecker.class.getSimpleName();
    /**
     * Request code passed to requestPermissions; the result callback receives this same value.
     */
    public static final int    READ_PHONE_STATE  = 1;  // 读取手机状态

    private PermissionChecker(){}
    private static PermissionChecker instance;

    /**
     * 单例模式
     * @return
     */
    public static PermissionChecker getInstance(){
        // Created on first call; the instance carries no state, and requestReadPhoneState is
        // static, so it can also be called on the class.
        if(instance==null){
            instance = new PermissionChecker();
        }
        return instance;
    }

    /**
     * 获取读取手机状态权限
     * @param activity
     */
    public static void requestReadPhoneState(Activity activity) {
        // Runtime requests exist only from API 23 (M); below that nothing is requested here, since
        // permissions are granted from the manifest at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            YHLogger.getInstance().d("-------> 授权ing");

            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, READ_PHONE_STATE);
            }
        }
    }
}
