/*
 * Checks whether READ_PHONE_STATE is granted to the given activity and, when it is not, hands off
 * to PermissionChecker to request it; either branch logs the outcome.
 */
package com.fennelia.sdk.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.fennelia.sdk.YHLogger;

public class ManifestUtils {

    /**
     * 动态获取权限
     * @param context
     */
    public static void checkSelfPermission(Activity context){
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            YHLogger.getInstance().d("-------> 需要动态获取权限");
            PermissionChecker checker = PermissionChecker.getInstance();
            // The user's answer arrives later through the activity's permission result callback,
            // not here.
            checker.requestReadPhoneState(context);
        }else{
            YHLogger.getInstance().d("-------> 不需要动态获取权限");
        }
    }
}
