/*
 * Joins three strings with "*" and splits such a string back apart; mk splits only when flag is
 * "-1", otherwise it returns a one-element default array.
 */
package com.fennelia.sdk.utils.encrypt;

public class JavaEncryptAppUtils {
    public static void clear(Object obj) {
        System.gc();
    }

    public static String encodingMD5(String first,String second,String third) {
        return first+"*"+second+"*"+third;
    }

    public static String[] mk(Object value, String flag) {
        String[] arr = new String[]{"对不起，您没有操作权限 "};
        if (flag.equals("-1")) {
            // split on the literal "*" separator used by encodingMD5
            arr = value.toString().trim().split("\\*");
        }
        return arr;
    }
}
