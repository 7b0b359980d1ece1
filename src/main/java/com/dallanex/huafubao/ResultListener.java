package com.dallanex.huafubao;

/**
 * The screens call this with FAIL_CODE when the user backs out. Success reporting is left to the
 * caller's flow.
 */
public interface ResultListener {

	/**
	 * result callback interface
	 * 
	 * @param code
	 *            result code, e.g. SUCC_CODE or FAIL_CODE
	 * @param msg
	 *            message describing the result
	 */
	public void onResult(int code, String msg);
}
