package javax.microedition.io;

import java.io.IOException;

/**
 * The target of a connection or a platform request is not supported.
 */
public class ConnectionNotFoundException extends IOException {

	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
