package javax.wireless.messaging;

/**
 * Stand-in for the Wireless Messaging API (JSR-120), which no registry serves: a message and its
 * "sms://number" address. Only the members the game calls.
 */
public interface Message {
	void setAddress(String address);
}
