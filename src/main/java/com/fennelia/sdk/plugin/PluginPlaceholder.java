/*
 * Empty class with no members or behavior.
 */
package com.fennelia.sdk.plugin;

public class PluginPlaceholder {
}
