/*
 * Checks the client's protocol and helper rules without a network. Command replies are built by
 * hand and fed through streams, some split in two to prove that replies are read whole. The image
 * size, byte and split helpers are called directly.
 */
package dali.blackberry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dali.blackberry.cmd.CodecFrameHeaderCmd;
import dali.blackberry.cmd.LoginCmd;
import dali.blackberry.cmd.PTZControl;
import dali.blackberry.cmd.PTZRight;
import dali.blackberry.cmd.StartJpgCmd;
import dali.blackberry.tool.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

public class RulesTest {
	@Test
	public void loginSucceedsOnlyOnTheOkReply() {
		byte[] reply = new byte[84];
		// Bytes 2 and 3 hold the result code; only 16 followed by -56 counts as success.
		reply[2] = 16;
		reply[3] = -56;
		assertTrue(new LoginCmd().checkLogin(reply));
		reply[3] = -55;
		assertFalse(new LoginCmd().checkLogin(reply));
		reply[3] = 1;
		assertFalse(new LoginCmd().checkLogin(reply));
	}

	@Test
	public void longUserNameAndPasswordAreCutToTheirFields() {
		// The user name field is 32 bytes from offset 4 and the password field 16 bytes from
		// offset 36; longer text is cut to fit.
		byte[] cmd = new LoginCmd().getLoginCommand("Administrator_with_a_long_account_name", "a_password_of_twenty");
		assertEquals("Administrator_with_a_long_accoun", new String(cmd, 4, 32));
		assertEquals("a_password_of_tw", new String(cmd, 36, 16));
	}

	// a reply that arrives in two TCP segments, the first one ending at the given byte
	private static InputStream inTwo(int size, int at) {
		byte[] reply = new byte[size];
		reply[2] = 16;
		reply[3] = -56;
		// The last byte is 4, so a value read from the end of a reply can be checked.
		reply[size - 1] = 4;
		// A SequenceInputStream never returns bytes from both parts in one read, so a command that
		// relied on a single read would see only the first part.
		return new SequenceInputStream(new ByteArrayInputStream(reply, 0, at), new ByteArrayInputStream(reply, at, size - at));
	}

	@Test
	public void repliesSplitAcrossSegmentsAreReadWhole() {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		LoginCmd login = new LoginCmd("Admin", "1234");
		assertTrue(login.loginService(null, inTwo(84, 2), sent));
		// The 84-byte login reply ends with the channel count, so the 4 in its last byte gives
		// four channels.
		assertEquals(4, Tools.bytesToint(login.getChanNum()));
		assertTrue(new StartJpgCmd(new byte[2], new byte[2], true).monitorService(null, inTwo(23, 2), sent));
		DataOutputStream out = new DataOutputStream(sent);
		assertTrue(new PTZRight(new byte[2]).hasPTZRightServer(null, new DataInputStream(inTwo(8, 2)), out));
		assertTrue(new PTZControl(new byte[2], new byte[2], (byte)1, PTZControl.TILT_UP).PTZControlServer(null, new DataInputStream(inTwo(8, 2)), out));
		// The 24-byte frame header is split after byte 12, and its last byte gives a JPEG length
		// of 4.
		assertEquals(4, new CodecFrameHeaderCmd().getJpgLength(null, inTwo(24, 12)));
	}

	@Test
	public void fourBytesWithTheHighBitGiveANegativeInt() {
		assertEquals(0x80000001, Tools.bytesToint(new byte[] { -128, 0, 0, 1 }));
		// Two bytes convert without a sign, so FF FF gives 65535, while four bytes with the high
		// bit set give a negative int.
		assertEquals(65535, Tools.bytesToint(new byte[] { -1, -1 }));
	}

	@Test
	public void imageFitsThePlayAreaWithItsProportions() {
		int[] play = { 480, 360 };
		int[] wide = { 704, 288 };
		// 704x288 is limited by the width: 480 wide, and 288*480/704 = 196.36, cut to 196 high.
		Tools.getImgWidthHeight(play, wide);
		assertArrayEquals(new int[] { 480, 196 }, wide);
		int[] tall = { 352, 288 };
		// 352x288 is limited by the height: 360 high, and 352*360/288 = 440 wide.
		Tools.getImgWidthHeight(play, tall);
		assertArrayEquals(new int[] { 440, 360 }, tall);
	}

	@Test
	public void badResolutionHasNoSize() {
		int[] wh = new int[2];
		// Format 0 with resolution 4 has no size, so the live view skips such a frame.
		assertFalse(Tools.getWidthHeight(0, 4, wh));
		assertTrue(Tools.getWidthHeight(1, 3, wh));
		assertArrayEquals(new int[] { 704, 480 }, wh);
	}

	@Test
	public void splitKeepsAnEmptyLastField() {
		// The trailing ### yields an empty last field, so a DVR stored without a password still
		// splits into five fields.
		assertArrayEquals(new String[] { "Home", "127.0.0.1", "8000", "Admin", "" },
				Tools.split("Home###127.0.0.1###8000###Admin###", "###"));
	}
}
