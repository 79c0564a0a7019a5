/*
 * A Connection that creates messages of a given type and sends them; "text" is the only type
 * Connector's connection accepts.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * A connection that makes and sends messages.
 */
public interface MessageConnection extends Connection {

	String TEXT_MESSAGE = "text";

	/**
	 * A new message addressed to this connection's address.
	 */
	Message newMessage(String type);

	void send(Message msg) throws IOException;
}
