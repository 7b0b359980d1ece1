/*
 * Callback through which request and SMS workers report a request code, a status code and a text
 * body.
 */
package com.dallanex.huafubao.cls;

/**
 * 服务器返回回调接口
 * 
 * 
 */
public interface ResponseListener {
	public void onResponse(int requestCode, int responseCode, String responseBody);
}
