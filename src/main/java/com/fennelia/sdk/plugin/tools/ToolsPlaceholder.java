/*
 * Empty class with no members or behavior.
 */
package com.fennelia.sdk.plugin.tools;

public class ToolsPlaceholder {
}
