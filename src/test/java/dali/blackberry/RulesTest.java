package dali.blackberry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dali.blackberry.cmd.LoginCmd;
import dali.blackberry.tool.Tools;

import org.junit.Test;

public class RulesTest {
	@Test
	public void loginSucceedsOnlyOnTheOkReply() {
		byte[] reply = new byte[84];
		reply[2] = 16;
		reply[3] = -56;
		assertTrue(new LoginCmd().checkLogin(reply));
		reply[3] = -55;
		assertFalse(new LoginCmd().checkLogin(reply));
		reply[3] = 1;
		assertFalse(new LoginCmd().checkLogin(reply));
	}

	@Test
	public void imageFitsThePlayAreaWithItsProportions() {
		int[] play = { 480, 360 };
		int[] wide = { 704, 288 };
		Tools.getImgWidthHeight(play, wide);
		assertArrayEquals(new int[] { 480, 196 }, wide);
		int[] tall = { 352, 288 };
		Tools.getImgWidthHeight(play, tall);
		assertArrayEquals(new int[] { 440, 360 }, tall);
	}

	@Test
	public void badResolutionHasNoSize() {
		int[] wh = new int[2];
		assertFalse(Tools.getWidthHeight(0, 4, wh));
		assertTrue(Tools.getWidthHeight(1, 3, wh));
		assertArrayEquals(new int[] { 704, 480 }, wh);
	}

	@Test
	public void splitKeepsAnEmptyLastField() {
		assertArrayEquals(new String[] { "Home", "127.0.0.1", "8000", "Admin", "" },
				Tools.split("Home###127.0.0.1###8000###Admin###", "###"));
	}
}
