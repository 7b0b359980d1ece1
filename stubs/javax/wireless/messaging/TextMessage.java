package javax.wireless.messaging;

/**
 * Stand-in for the Wireless Messaging API (JSR-120): a text SMS.
 */
public interface TextMessage extends Message {
	void setPayloadText(String text);
}
