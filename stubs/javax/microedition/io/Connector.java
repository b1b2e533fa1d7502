/*
 * Stand-in for the BlackBerry device API: opens socket://host:port and udp://host:port/ URLs
 * over java.net; the device's ;deviceside and ;interface parameters are accepted and ignored.
 */
package javax.microedition.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Connector {
	public static Connection open(String url) throws IOException {
		String address = url.split(";")[0];
		int scheme = address.indexOf("://");
		int colon = address.lastIndexOf(':');
		if (scheme < 0 || colon <= scheme) {
			throw new IllegalArgumentException("Bad URL: " + url);
		}
		String protocol = address.substring(0, scheme);
		String host = address.substring(scheme + 3, colon);
		int port = Integer.parseInt(address.substring(colon + 1).replace("/", ""));
		if (protocol.equals("socket")) {
			final Socket socket = new Socket(host, port);
			return new StreamConnection() {
				public InputStream openInputStream() throws IOException {
					return socket.getInputStream();
				}

				public DataOutputStream openDataOutputStream() throws IOException {
					return new DataOutputStream(socket.getOutputStream());
				}

				public void close() throws IOException {
					socket.close();
				}
			};
		}
		if (protocol.equals("udp")) {
			final DatagramSocket socket = new DatagramSocket();
			socket.connect(new InetSocketAddress(host, port));
			return new DatagramConnection() {
				public Datagram newDatagram(byte[] buf, int size) {
					return new Datagram(buf, size);
				}

				public void send(Datagram datagram) throws IOException {
					socket.send(datagram.packet);
				}

				public void receive(Datagram datagram) throws IOException {
					socket.receive(datagram.packet);
				}

				public void close() {
					socket.close();
				}
			};
		}
		// An unknown scheme throws a plain IOException here, while the device API throws
		// ConnectionNotFoundException, its subclass.
		throw new IOException("Unsupported protocol: " + url);
	}
}
