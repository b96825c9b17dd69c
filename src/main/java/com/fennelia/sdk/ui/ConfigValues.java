/*
 * Holds nine private integer fields with fixed initial values. The class declares no methods or
 * constructors of its own.
 */
package com.fennelia.sdk.ui;

public class ConfigValues {
    private int configValue1 = 10101010;
    private int configValue2 = 110101101;
    private int configValue3 = 10100101;
    private int configValue4 = 266824;
    private int configValue5 = 1090785345;
    private int configValue6 = 1090818113;
    private int configValue7 = 1010101010;
    private int configValue8 = 1010101001;
    private int configValue9 = 111010101;
}
