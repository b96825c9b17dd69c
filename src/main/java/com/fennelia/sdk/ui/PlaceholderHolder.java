/*
 * Empty public class that declares no fields, methods or constructors.
 */
package com.fennelia.sdk.ui;

public class PlaceholderHolder {
}
