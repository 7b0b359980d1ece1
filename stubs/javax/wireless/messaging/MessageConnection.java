package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the Wireless Messaging API (JSR-120): the connection that Connector.open("sms://...")
 * returns. The device behind it is org.microemu.cldc.sms.Connection.
 */
public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	/** How many SMS the message takes; 0 when it cannot be sent at all. */
	int numberOfSegments(Message msg);

	void send(Message msg) throws IOException;
}
