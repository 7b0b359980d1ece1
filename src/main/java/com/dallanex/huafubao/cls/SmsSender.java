package com.dallanex.huafubao.cls;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 短信发送类
 * 
 */
public final class SmsSender extends Thread {
	/** 请求代码 */
	private int requestCode = 30;
	/** 手机号码 */
	private String phoneNumber;
	/** 短信内容 */
	private String messageText;
	/** 发送延时（秒）  默认为0 */
	public int delaySeconds = 0;
	/** 请求回调 */
	private ResponseListener listener;

	public SmsSender(ResponseListener listener, int requestCode, String phoneNumber, String messageText) {
		this.listener = listener;
		this.requestCode = requestCode;
		this.phoneNumber = phoneNumber;
		this.messageText = messageText;
	}

	public final void run() {
		try {
			// Set delaySeconds before start(); a value of 3, for example, sleeps 3000 ms.
			if (this.delaySeconds != 0) {
				try {
					Thread.sleep(this.delaySeconds * 1000);
				} catch (InterruptedException e) {
					this.listener.onResponse(this.requestCode, 301, "线程错误");
				}
			}
			String addr = "sms://" + this.phoneNumber;
			MessageConnection conn = (MessageConnection) Connector.open(addr);
			try {
				TextMessage msg = (TextMessage) conn.newMessage("text");
				msg.setAddress(addr);
				msg.setPayloadText(this.messageText);
				conn.send(msg);
			} finally {
				// The connection is closed even when send throws, and the outer catch then reports
				// 301.
				conn.close();
			}
			this.listener.onResponse(this.requestCode, 300, "发送成功");
		} catch (Exception e) {
			this.listener.onResponse(this.requestCode, 301, "发送短信失败");
		}
	}
}
