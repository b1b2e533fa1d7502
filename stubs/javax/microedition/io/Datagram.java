/* Stand-in for the BlackBerry device API: a UDP packet over java.net.DatagramPacket. */
package javax.microedition.io;

import java.net.DatagramPacket;

public class Datagram {
	final DatagramPacket packet;

	Datagram(byte[] buf, int size) {
		packet = new DatagramPacket(buf, size);
	}

	public byte[] getData() {
		return packet.getData();
	}

	public void setData(byte[] buf, int offset, int length) {
		packet.setData(buf, offset, length);
	}
}
