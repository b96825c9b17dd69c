/*
 * Returns the screen size in pixels of the most recently passed activity; one shared instance and
 * one reused DisplayMetrics object are refilled on every call.
 */
package com.fennelia.sdk.utils.phone;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PhoneWindowManagerUtils {
    private DisplayMetrics metrics;
    private static Activity  activity;
    private PhoneWindowManagerUtils(Activity ctx){
        activity = ctx;
    }

    private static PhoneWindowManagerUtils instance;
    public static PhoneWindowManagerUtils getInstance(Activity activity){
        // Each call replaces the static activity, so later reads use whichever activity was passed
        // last.
        PhoneWindowManagerUtils.activity = activity;
        if(instance==null){
            instance = new PhoneWindowManagerUtils(activity);
        }
        return instance;
    }
    public DisplayMetrics getWindow(){
        if(this.metrics==null){
            this.metrics = new DisplayMetrics();
        }
        // Refills the same metrics object each time, so any earlier returned reference also
        // reflects the latest read.
        activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        return metrics;
    }
    public int getWindowHeight(){
        return this.getWindow().heightPixels;
    }
    public int getWindowWidth(){
        return this.getWindow().widthPixels;
    }
}
