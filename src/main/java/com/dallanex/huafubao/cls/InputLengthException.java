/*
 * Thrown by CbcBlockCipher.processBlock when less than one full block remains after the input
 * offset.
 */
package com.dallanex.huafubao.cls;

public final class InputLengthException extends CipherRuntimeException {
	public InputLengthException() {
	}

	public InputLengthException(String message) {
		super(message);
	}
}
