package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for a phone's SMS device (JSR-120 "sms:" connections). MicroEmulator's Connector.open
 * loads the handler of a scheme from org.microemu.cldc.<scheme>.Connection. This device has no
 * mobile network: it builds and measures messages, but send() always fails with an IOException, so
 * nothing is sent anywhere and no charge SMS is ever delivered or paid.
 */
public class Connection implements ClosedConnection, MessageConnection {
	/** Longest message, in SMS segments, that the device will send. */
	private static final int MAX_SEGMENTS = 3;

	private String address;
	private boolean closed;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection conn = new Connection();
		conn.address = name;
		return conn;
	}

	public Message newMessage(String type) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("unsupported message type: " + type);
		}
		Text msg = new Text();
		msg.address = address;
		return msg;
	}

	public int numberOfSegments(Message msg) {
		String text = ((Text) msg).text;
		if (text == null) {
			text = "";
		}
		boolean ascii = true;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) >= 0x80) {
				ascii = false;
			}
		}
		// 7-bit text fits 160 characters in one SMS, 153 per part when split; UCS-2 text 70 / 67.
		int single = ascii ? 160 : 70;
		int part = ascii ? 153 : 67;
		int n = text.length() <= single ? 1 : (text.length() + part - 1) / part;
		return n > MAX_SEGMENTS ? 0 : n;
	}

	public void send(Message msg) throws IOException {
		if (closed) {
			throw new IOException("connection closed");
		}
		if (msg == null || ((Text) msg).address == null) {
			throw new IllegalArgumentException("no address");
		}
		throw new IOException("SMS not sent to " + ((Text) msg).address + ": no mobile network");
	}

	public void close() throws IOException {
		closed = true;
	}

	private static final class Text implements TextMessage {
		String address;
		String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
