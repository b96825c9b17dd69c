/*
 * One global, mutable order number; an empty string means there is no order to check.
 */
package com.fennelia.sdk.utils;

public class FenneLiaOrderUtils {
    /**
     * The order number of the payment being shown. The paying code sets it before
     * FenneLiaDuPay_Papa.initPay; the pay-result check asks the payment server about it.
     */
    public static String ORDERID_SHOW = "";
}
