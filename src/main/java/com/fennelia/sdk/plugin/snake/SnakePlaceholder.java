/*
 * Empty class with no members or behavior.
 */
package com.fennelia.sdk.plugin.snake;

public class SnakePlaceholder {
}
