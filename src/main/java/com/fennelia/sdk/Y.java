/*
 * Interface of three String getters: getLoad, getMC and getMethod.
 */
package com.fennelia.sdk;

public interface Y {
	public String getLoad();
	public String getMC();
	public String getMethod();
}
