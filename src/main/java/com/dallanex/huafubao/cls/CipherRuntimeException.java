/*
 * Unchecked base class for cipher failures; InputLengthException extends it.
 */
package com.dallanex.huafubao.cls;

public class CipherRuntimeException extends RuntimeException {
	public CipherRuntimeException() {
	}

	public CipherRuntimeException(String message) {
		super(message);
	}
}
