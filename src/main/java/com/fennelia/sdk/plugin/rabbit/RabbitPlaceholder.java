/*
 * Empty class with no members or behavior.
 */
package com.fennelia.sdk.plugin.rabbit;

public class RabbitPlaceholder {
}
