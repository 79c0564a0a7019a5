package javax.microedition.io;

import java.io.IOException;

/**
 * A connection that Connector opens.
 */
public interface Connection {

	void close() throws IOException;
}
