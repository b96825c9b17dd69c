/*
 * Implements Y and ScatteringByteChannel with fixed results: each Y getter returns null, isOpen
 * returns false, every read returns 0 without touching its buffers, and close does nothing.
 */
package com.fennelia.sdk;

import java.nio.ByteBuffer;
import java.nio.channels.ScatteringByteChannel;

public class YH implements Y, ScatteringByteChannel{

	
	public YH(){
		 super();
	}
	public void close() {
	}
	
	public String getLoad() {
		return null;
	}

	public String getMC() {
		return null;
	}

	public String getMethod() {
		return null;
	}

	public boolean isOpen() {
		return false;
	}


	public int read(ByteBuffer src) {
		return 0;
	}

	
	public long read(ByteBuffer[] dsts) {
		return 0;
	}


	public long read(ByteBuffer[] dsts, int offset, int length) {
		return 0;
	}

}
