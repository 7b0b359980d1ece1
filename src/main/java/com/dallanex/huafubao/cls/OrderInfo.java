package com.dallanex.huafubao.cls;

/**
 * The order being paid, as sent to the server. All fields are strings as they go into the JSON.
 */
public final class OrderInfo {
	public String merId;
	public String goodsId;
	public String orderId;
	public String merDate;
	/** In fen. */
	public String amount;
	public String merPriv;
	public String expand;
	public String sign;
	public String version;
	/** Whether to query the payment result once the payment SMS is sent. */
	public boolean needQuery;
}
