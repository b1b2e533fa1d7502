/*
 * Stand-in for a network DVR, for trying and testing the client: one port serves TCP and UDP.
 * TCP: login, JPEG monitor start and stop, PTZ right and PTZ control, each request a 2-byte
 * sender and a 2-byte command; after a monitor start the connection carries JPEG frames that
 * the stand-in draws, CIF size (format 0, resolution 1), until a stop or the connection ends.
 * UDP: the heartbeat. Every answer is computed from the request.
 * Start: java -cp target/dvr-client.jar dvr.DvrServer [port] [user] [password] [channels]
 */
package dvr;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class DvrServer {
	private static final byte[] OK = { 16, -56 };
	private static final byte[] FAIL = { 16, -55 };
	private static final int LOGIN = 0x1001, PTZ_RIGHT = 0x1009, PTZ_CONTROL = 0x100A, HEARTBEAT = 0x1036;
	private static final int MONITOR_START = 0x103E, MONITOR_STOP = 0x103F, PREVIEW = 255;
	private static final int WIDTH = 352, HEIGHT = 288, RESOLUTION = 1;

	private final String user;
	private final String password;
	private final int channels;
	private final ServerSocket server;
	private final DatagramSocket udp;
	private final AtomicInteger nextUserId = new AtomicInteger(1);
	private final Set<Integer> users = ConcurrentHashMap.newKeySet();
	/** The running streams, as "user id/channel". */
	public final Set<String> streams = ConcurrentHashMap.newKeySet();
	/** The PTZ commands accepted, as "channel C action A on|off", channels counted from 0. */
	public final List<String> ptz = new CopyOnWriteArrayList<String>();

	public DvrServer(int port, String user, String password, int channels) throws IOException {
		this.user = user;
		this.password = password;
		this.channels = channels;
		server = new ServerSocket(port);
		udp = new DatagramSocket(server.getLocalPort());
	}

	public static void main(String[] args) throws Exception {
		DvrServer dvr = new DvrServer(args.length > 0 ? Integer.parseInt(args[0]) : 8000, args.length > 1 ? args[1] : "Admin",
				args.length > 2 ? args[2] : "", args.length > 3 ? Integer.parseInt(args[3]) : 4);
		dvr.start();
		System.out.println("DVR stand-in on port " + dvr.getPort() + " (TCP and UDP), user " + dvr.user + ", "
				+ dvr.channels + " channels");
		Thread.currentThread().join();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		thread(() -> {
			while (true) {
				heartbeat();
			}
		});
		thread(() -> {
			while (true) {
				Socket socket = server.accept();
				thread(() -> serve(socket));
			}
		});
	}

	private interface Job {
		void run() throws Exception;
	}

	private static void thread(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				System.out.println("DVR: " + e);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private void heartbeat() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[6], 6);
		udp.receive(packet);
		byte[] request = packet.getData();
		boolean ok = packet.getLength() == 6 && get16(request, 2) == HEARTBEAT && users.contains(get16(request, 4));
		udp.send(new DatagramPacket(reply(4, ok), 4, packet.getSocketAddress()));
	}

	private void serve(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		int loggedIn = -1;
		try {
			while (true) {
				byte[] request = new byte[4];
				in.readFully(request);
				int command = get16(request, 2);
				if (command == LOGIN) {
					request = rest(in, request, 52);
					boolean ok = text(request, 4, 32).equals(user) && text(request, 36, 16).equals(password);
					byte[] reply = reply(84, ok);
					if (ok) {
						loggedIn = nextUserId.getAndIncrement();
						users.add(loggedIn);
						put16(reply, 8, loggedIn);
						put16(reply, 82, channels);
					}
					System.out.println("DVR: login " + text(request, 4, 32) + (ok ? " OK, user id " + loggedIn : " failed"));
					send(out, reply);
				} else if (command == MONITOR_START || command == MONITOR_STOP) {
					request = rest(in, request, 8);
					int userId = get16(request, 4), channel = get16(request, 6);
					boolean ok = users.contains(userId) && (channel < channels || channel == PREVIEW);
					String stream = userId + "/" + channel;
					byte[] reply = reply(23, ok);
					reply[12] = RESOLUTION;
					System.out.println("DVR: monitor " + (command == MONITOR_START ? "start " : "stop ") + stream + (ok ? " OK" : " failed"));
					if (ok && command == MONITOR_STOP) {
						streams.remove(stream);
					}
					send(out, reply);
					if (ok && command == MONITOR_START) {
						streams.add(stream);
						thread(() -> sendFrames(socket, out, stream, channel));
					}
				} else if (command == PTZ_RIGHT) {
					request = rest(in, request, 8);
					send(out, reply(8, users.contains(get16(request, 4))));
				} else if (command == PTZ_CONTROL) {
					request = rest(in, request, 13);
					int channel = get16(request, 6);
					boolean ok = users.contains(get16(request, 4)) && channel < channels;
					if (ok) {
						String accepted = "channel " + channel + " action " + get16(request, 11) + (request[8] == 1 ? " on" : " off");
						ptz.add(accepted);
						System.out.println("DVR: PTZ " + accepted);
					}
					send(out, reply(8, ok));
				} else {
					System.out.println("DVR: unknown command " + Integer.toHexString(command));
					return;
				}
			}
		} catch (IOException e) {
			System.out.println("DVR: connection closed");
		} finally {
			users.remove(loggedIn);
			socket.close();
		}
	}

	private void sendFrames(Socket socket, DataOutputStream out, String stream, int channel) throws Exception {
		try {
			for (int frame = 1; streams.contains(stream) && !socket.isClosed(); frame++) {
				byte[] jpg = draw(channel, frame);
				byte[] header = new byte[24];
				header[12] = (byte) channel;
				header[13] = RESOLUTION;
				put16(header, 20, jpg.length >> 16);
				put16(header, 22, jpg.length);
				synchronized (out) {
					out.write(header);
					out.write(jpg);
				}
				Thread.sleep(250);
			}
		} finally {
			streams.remove(stream);
		}
	}

	/** One channel with its number and the frame count, or for the preview all channels in a grid. */
	private byte[] draw(int channel, int frame) throws IOException {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		int count = channel == PREVIEW ? channels : 1;
		int columns = (int) Math.ceil(Math.sqrt(count));
		int width = WIDTH / columns, height = HEIGHT / ((count + columns - 1) / columns);
		for (int i = 0; i < count; i++) {
			int shown = channel == PREVIEW ? i : channel;
			int x = i % columns * width, y = i / columns * height;
			graphics.setColor(Color.getHSBColor(shown / 8f, 0.5f, 0.5f));
			graphics.fillRect(x, y, width, height);
			graphics.setColor(Color.WHITE);
			graphics.drawRect(x, y, width - 1, height - 1);
			graphics.drawString("Channel " + (shown + 1), x + 10, y + 20);
			graphics.drawString("Frame " + frame, x + 10, y + 40);
			graphics.fillRect(x + frame * 8 % width, y + height - 12, 8, 8);
		}
		graphics.dispose();
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpg);
		return jpg.toByteArray();
	}

	private static byte[] rest(DataInputStream in, byte[] head, int length) throws IOException {
		byte[] request = new byte[length];
		System.arraycopy(head, 0, request, 0, head.length);
		in.readFully(request, head.length, length - head.length);
		return request;
	}

	private static byte[] reply(int length, boolean ok) {
		byte[] reply = new byte[length];
		System.arraycopy(ok ? OK : FAIL, 0, reply, 2, 2);
		return reply;
	}

	private static void send(DataOutputStream out, byte[] reply) throws IOException {
		synchronized (out) {
			out.write(reply);
		}
	}

	private static String text(byte[] request, int offset, int length) {
		String text = new String(request, offset, length);
		return text.indexOf(0) < 0 ? text : text.substring(0, text.indexOf(0));
	}

	private static int get16(byte[] data, int offset) {
		return (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
	}

	private static void put16(byte[] data, int offset, int value) {
		data[offset] = (byte) (value >> 8);
		data[offset + 1] = (byte) value;
	}
}
