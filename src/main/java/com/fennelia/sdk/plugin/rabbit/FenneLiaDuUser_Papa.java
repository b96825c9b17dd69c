/*
 * Lazily created singleton guarded by a synchronized getInstance; its only other method,
 * initYinHuSDK, has an empty body.
 */
package com.fennelia.sdk.plugin.rabbit;

public class FenneLiaDuUser_Papa {

    private static FenneLiaDuUser_Papa instance;

    private FenneLiaDuUser_Papa() {}

    public static synchronized FenneLiaDuUser_Papa getInstance() {
        if(instance == null) {
            instance = new FenneLiaDuUser_Papa();
        }
        return instance;
    }

    public void initYinHuSDK() {
    }

}
