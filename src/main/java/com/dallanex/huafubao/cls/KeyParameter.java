/*
 * Carries raw key bytes as CipherParameters; the constructor copies the given array into a buffer
 * of its own, and getBytes returns that buffer.
 */
package com.dallanex.huafubao.cls;

public final class KeyParameter implements CipherParameters {
	private byte[] bytes;

	public KeyParameter(byte[] key) {
		this(key, 0, key.length);
	}

	private KeyParameter(byte[] key, int offset, int length) {
		this.bytes = new byte[length];
		System.arraycopy(key, 0, this.bytes, 0, length);
	}

	public final byte[] getBytes() {
		return bytes;
	}
}
