/*
 * Contract for a block cipher that is set up by init and then transforms one fixed-size block per
 * processBlock call.
 */
package com.dallanex.huafubao.cls;

public interface BlockCipher {
	int getBlockSize();

	int processBlock(byte[] in, int inOff, byte[] out, int outOff);

	void reset();

	void init(boolean forEncryption, CipherParameters params);
}
