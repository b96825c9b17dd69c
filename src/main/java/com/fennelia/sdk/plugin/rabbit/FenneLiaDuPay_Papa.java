package com.fennelia.sdk.plugin.rabbit;

import com.fennelia.sdk.plugin.snake.FenneLiaDu_Zzz;

public class FenneLiaDuPay_Papa {
    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized FenneLiaDuPay_Papa getInstance() {
        if(instance == null) {
            instance = new FenneLiaDuPay_Papa();
        }
        return instance;
    }

    private static FenneLiaDuPay_Papa instance;

    private FenneLiaDuPay_Papa() {}

    public void initPay() {
    }

    /**
     * Opens the payment page for url through FenneLiaDu_Zzz. The no-argument overload does nothing.
     */
    public void initPay(String url, int type) {
        FenneLiaDu_Zzz.getInstance().payByMSDKForMyself(url, type);
    }

}
