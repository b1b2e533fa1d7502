/* Stand-in for the BlackBerry device API: a TCP connection that Connector opens for socket:// URLs. */
package javax.microedition.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Only these two opens exist here, unlike the device interface, which also opens a DataInputStream
 * and a plain OutputStream.
 */
public interface StreamConnection extends Connection {
	InputStream openInputStream() throws IOException;

	DataOutputStream openDataOutputStream() throws IOException;
}
