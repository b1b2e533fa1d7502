/* Stand-in for the BlackBerry device API: a connection that Connector opens. */
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
