/*
 * Adds cipher block chaining on top of a wrapped block cipher. init records the direction and, for
 * IvParameters, copies the IV before reset loads it into the chaining register. processBlock then
 * combines each block by XOR with the previous ciphertext block, or with the IV for the first
 * block, and keeps the register up to date across calls.
 */
package com.dallanex.huafubao.cls;

public class CbcBlockCipher implements BlockCipher {
	private byte[] iv;
	/**
	 * Chaining register: the IV after reset, then the most recent ciphertext block.
	 */
	private byte[] cbcV;
	/**
	 * Holds the incoming ciphertext while decrypting, so it survives even when in and out are the
	 * same array.
	 */
	private byte[] cbcNextV;
	private int blockSize;
	private BlockCipher cipher = null;
	private boolean encrypting;

	private CbcBlockCipher() {
	}

	public CbcBlockCipher(BlockCipher cipher) {
		this.cipher = cipher;
		this.blockSize = cipher.getBlockSize();
		this.iv = new byte[blockSize];
		this.cbcV = new byte[blockSize];
		this.cbcNextV = new byte[blockSize];
	}

	public int getBlockSize() {
		return cipher.getBlockSize();
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
		int rs;
		if (this.encrypting) {
			if (inOff + blockSize > in.length) {
				throw new InputLengthException("input buffer too short");
			}
			for (int i = 0; i < blockSize; i++) {
				// The plaintext is XORed into cbcV in place, and that result is what gets
				// encrypted.
				this.cbcV[i] ^= in[inOff + i];
			}

			rs = cipher.processBlock(this.cbcV, 0, out, outOff);
			// The ciphertext just produced becomes the chaining value for the next block.
			System.arraycopy(out, outOff, this.cbcV, 0, this.cbcV.length);
		} else {
			if (inOff + blockSize > in.length) {
				throw new InputLengthException("input buffer too short");
			}
			System.arraycopy(in, inOff, cbcNextV, 0, blockSize);
			rs = cipher.processBlock(in, inOff, out, outOff);
			for (int i = 0; i < blockSize; i++) {
				out[outOff + i] ^= this.cbcV[i];
			}

			// Swapping the buffers makes the saved ciphertext the new cbcV and reuses the old
			// array next call, with no copy.
			byte[] tmp = this.cbcV;
			this.cbcV = cbcNextV;
			cbcNextV = tmp;
		}
		return rs;
	}

	/**
	 * Restores the IV as the chaining value so the next block begins a new chain.
	 */
	public void reset() {
		System.arraycopy(this.iv, 0, this.cbcV, 0, this.iv.length);

		byte[] cbcNextV = this.cbcNextV;
		for (int i = 0; i < cbcNextV.length; i++) {
			cbcNextV[i] = 0;
		}
		cipher.reset();
	}

	public void init(boolean encrypting, CipherParameters params) {
		this.encrypting = encrypting;
		if (params instanceof IvParameters) {
			IvParameters ivParam = (IvParameters) params;

			byte[] iv = ivParam.getIV();
			// Example: a cipher with 16-byte blocks needs a 16-byte IV.
			if (iv.length != blockSize) {
				throw new IllegalArgumentException("initialisation vector must be the same length as block size");
			}
			System.arraycopy(iv, 0, this.iv, 0, iv.length);
			reset();
			// The inner cipher receives the parameters carried inside IvParameters, not the
			// wrapper itself.
			cipher.init(encrypting, ivParam.getParameters());
		} else {
			reset();
			cipher.init(encrypting, params);
		}
	}
}
