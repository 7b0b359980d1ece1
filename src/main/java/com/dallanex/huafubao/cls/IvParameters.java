package com.dallanex.huafubao.cls;

/**
 * An initialisation vector together with the parameters (usually the key) of the cipher that a mode
 * such as CbcBlockCipher wraps.
 */
public final class IvParameters implements CipherParameters {
	private byte[] iv;
	private CipherParameters parameters;

	/**
	 * Keeps its own copy of iv.
	 */
	public IvParameters(CipherParameters parameters, byte[] iv) {
		this.parameters = parameters;
		this.iv = new byte[iv.length];
		System.arraycopy(iv, 0, this.iv, 0, iv.length);
	}

	public final byte[] getIV() {
		return iv;
	}

	public final CipherParameters getParameters() {
		return parameters;
	}
}
