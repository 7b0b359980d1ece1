package com.dallanex.huafubao.cls;

/**
 * The server's answer to an order request: the goods, the price, and the two SMS (confirmation and
 * payment) that complete the payment.
 */
public final class BillingInfo {
	public String retCode;
	public String retMsg;
	public String goodsName;
	/** In fen, as the server sent it. */
	public String price;
	public String serviceTel;
	public String confirmNumber;
	public String confirmMessage;
	public String payNumber;
	public String payMessage;

	/**
	 * The price in fen, 0 when none or not a number.
	 */
	public int getPrice() {
		try {
			return Integer.parseInt(price);
		} catch (Exception e) {
			return 0;
		}
	}
}
