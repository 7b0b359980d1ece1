package com.dallanex.huafubao.cls;

/**
 * Marker for the parameters handed to BlockCipher.init, such as KeyParameter and IvParameters.
 */
public interface CipherParameters {
}
