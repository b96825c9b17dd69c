/*
 * Declares an empty class with no fields or methods.
 */
package com.fennelia.sdk.utils.phone;

public class PhoneSpare {
}
