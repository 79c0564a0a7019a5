package javax.wireless.messaging;

/**
 * A message sent through a MessageConnection.
 */
public interface Message {

	/**
	 * An address "sms://<number>[:<port>]".
	 */
	void setAddress(String addr);
}
