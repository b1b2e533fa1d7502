/* Stand-in for the BlackBerry device API: a UDP connection that Connector opens for udp:// URLs. */
package javax.microedition.io;

import java.io.IOException;

/**
 * Only this newDatagram form, send and receive exist here. The device interface also has size
 * queries and other newDatagram forms.
 */
public interface DatagramConnection extends Connection {
	Datagram newDatagram(byte[] buf, int size) throws IOException;

	void send(Datagram datagram) throws IOException;

	void receive(Datagram datagram) throws IOException;
}
