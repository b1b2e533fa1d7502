/*
 * Runs the client screens against a local DvrServer, started once for the whole class and shared
 * by every test over TCP and UDP. Each test stores a single DVR record, opens its DvrInfo screen
 * and usually logs in. It then checks the channel list, failed logins, the UDP heartbeat, or the
 * live view with PTZ, and logs out at the end.
 */
package dali.blackberry;

import static dali.blackberry.DvrListTest.active;
import static dali.blackberry.DvrListTest.button;
import static dali.blackberry.DvrListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dali.blackberry.cmd.MonitorHeartBeatCommand;
import dali.blackberry.server.SocketServer;
import dali.blackberry.tool.GlobalInfo;
import dali.blackberry.tool.ListStyleButtonField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.Menu;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dvr.DvrServer;

public class DvrSessionTest {
	private static DvrServer dvr;
	private static String port;

	@Rule
	public TemporaryFolder device = new TemporaryFolder();

	@BeforeClass
	public static void startDvr() throws IOException {
		// Port 0 lets the system pick a free port, which getPort reads back. The user, password
		// and four channels are what the tests log in with.
		dvr = new DvrServer(0, "Admin", "1234", 4);
		dvr.start();
		port = String.valueOf(dvr.getPort());
	}

	private DvrInfo open(String ip, String port, String password) throws Exception {
		System.setProperty("rms.dir", device.getRoot().getPath());
		ClientMain.lang = 0;
		// The stored user is always Admin, so a test picks a good or a bad login by the password
		// it passes.
		DvrListTest.store(GlobalInfo.INI_FILE_NAME, "Dvr###" + ip + "###" + port + "###Admin###" + password);
		new ClientMain();
		rows(active()).getField(0).click();
		return (DvrInfo) active();
	}

	private ChannelList login() throws Exception {
		button(open("127.0.0.1", port, "1234"), 0).click();
		return (ChannelList) active();
	}

	private void logout(ChannelList channels) {
		Menu menu = new Menu();
		channels.makeMenu(menu, 0);
		menu.getItem(0).run();
	}

	@Test
	public void loginListsTheChannelsAndLogoutReturns() throws Exception {
		ChannelList channels = login();
		// Four channels plus the preview row, which is last and carries channel number 255.
		assertEquals(5, rows(channels).getFieldCount());
		assertEquals(255, ((ListStyleButtonField) rows(channels).getField(4)).getChannelNum());
		logout(channels);
		assertTrue(active() instanceof DvrInfo);
	}

	@Test
	public void failedLoginStaysOnTheDvr() throws Exception {
		DvrInfo info = open("127.0.0.1", port, "wrong");
		button(info, 0).click();
		assertSame(info, active());
		try {
			// After a failed login the client must have closed its connection, so reading from it
			// fails.
			DvrInfo.in.read();
			fail("the connection is still open");
		} catch (IOException closed) {
		}

		// Cleared so the asserts that follow can tell whether another connection was made.
		DvrInfo.socket = null;
		((BasicEditField) info.getField(1)).setText("");
		button(info, 0).click();
		// An empty address must not open any connection.
		assertNull(DvrInfo.socket);
		assertSame(info, active());

		// Opening and then closing a server socket gives a port that no one listens on, so this
		// login fails while connecting.
		ServerSocket nobody = new ServerSocket(0);
		nobody.close();
		((BasicEditField) info.getField(1)).setText("127.0.0.1");
		((BasicEditField) info.getField(2)).setText(String.valueOf(nobody.getLocalPort()));
		button(info, 0).click();
		assertNull(DvrInfo.socket);
		assertSame(info, active());
	}

	@Test
	public void heartbeatAnswersOnlyTheLoggedInUser() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The heartbeat result is only printed, so System.out is captured to see it, and the
		// finally block puts the console back.
		System.setOut(new PrintStream(printed, true));
		try {
			ChannelList channels = login();
			// Waits up to 40 times 100 ms for the first successful heartbeat.
			for (int i = 0; i < 40 && !printed.toString().contains("UDP Heart ... true"); i++) {
				Thread.sleep(100);
			}
			assertTrue(printed.toString().contains("UDP Heart ... true"));
			// One above the logged-in user ID, with the first byte kept 0. The server hands out
			// IDs in rising order, so no one holds this ID and the heartbeat must report it
			// inactive.
			byte[] other = { 0, (byte) (channels.getUserID()[1] + 1) };
			assertFalse(new MonitorHeartBeatCommand(other).isActive(SocketServer.getUdpSocket("127.0.0.1", port, false)));
			logout(channels);
		} finally {
			System.setOut(console);
		}
	}

	@Test
	public void liveViewShowsFramesAndSteersTheCamera() throws Exception {
		ChannelList channels = login();
		rows(channels).getField(0).click();
		RealPlay play = (RealPlay) active();
		BitmapField video = (BitmapField) play.getField(0);
		// Waits up to five seconds for the first frame to reach the view.
		for (int i = 0; i < 50 && video.getBitmap() == null; i++) {
			Thread.sleep(100);
		}
		Bitmap frame = video.getBitmap();
		// 440x360 is the server's 352x288 frame fitted with its proportions, the same fit
		// RulesTest checks for a 480x360 area.
		assertEquals(Arrays.asList(440, 360), Arrays.asList(frame.getWidth(), frame.getHeight()));

		play.keyDown(GlobalInfo.KEY_DOWN_Q, 0);
		play.keyUp(GlobalInfo.KEY_DOWN_Q, 0);
		// The whole list is compared, so no other test in this class may send PTZ commands to the
		// shared server.
		assertEquals(Arrays.asList("channel 0 action 11 on", "channel 0 action 11 off"), dvr.ptz);

		play.onClose();
		assertSame(channels, active());
		// The stop sent on close must have removed the stream on the server.
		assertTrue(dvr.streams.isEmpty());
		logout(channels);
	}
}
