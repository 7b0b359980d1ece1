package com.dallanex.huafubao.cls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Posts one JSON request to the payment server on its own thread and hands the HTTP status and the
 * reply body to the listener, once. requestCode 1 is the order request and 2 the payment result
 * query. A failed connection, a status other than 200 or a timeout is reported as "系统异常" (or
 * "连接超时") with a status other than 200.
 */
public final class HttpRequestThread extends Thread {
	/** Payment server; the system property billing.host (e.g. 127.0.0.1:8099) replaces it. */
	private static final String SERVER_HOST = "hfb.payserver.example";

	/** Seconds to wait for the reply, 0 for no limit. Set before start(). */
	public int timeout = 30;

	private ResponseListener listener;
	private int requestCode;
	private String body;
	private HttpConnection conn;
	private boolean answered;

	public HttpRequestThread(ResponseListener listener, int requestCode, String body) {
		this.listener = listener;
		this.requestCode = requestCode;
		this.body = body;
	}

	public final void run() {
		if (timeout > 0) {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(timeout * 1000L);
					} catch (InterruptedException e) {
					}
					if (respond(-1, "连接超时")) {
						close();
					}
				}
			}.start();
		}
		try {
			String host = System.getProperty("billing.host");
			String url = "http://" + (host != null ? host : SERVER_HOST)
					+ (requestCode == 2 ? "/hfb/query" : "/hfb/order");
			byte[] data = body.getBytes("UTF-8");
			conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
			conn.setRequestMethod(HttpConnection.POST);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream os = conn.openOutputStream();
			os.write(data);
			os.close();
			int status = conn.getResponseCode();
			if (status != HttpConnection.HTTP_OK) {
				respond(status, "系统异常");
				return;
			}
			InputStream is = conn.openInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				byte[] buff = new byte[256];
				int len;
				while ((len = is.read(buff)) != -1) {
					baos.write(buff, 0, len);
				}
			} finally {
				is.close();
			}
			respond(status, new String(baos.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			respond(-1, "系统异常");
		} finally {
			close();
		}
	}

	/** Calls the listener unless it has already been called; true if this call did it. */
	private boolean respond(int status, String text) {
		synchronized (this) {
			if (answered) {
				return false;
			}
			answered = true;
		}
		listener.onResponse(requestCode, status, text);
		return true;
	}

	private void close() {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
		}
	}
}
