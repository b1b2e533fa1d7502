/* Stand-in for the BlackBerry device API: the stand-in screen's size. */
package net.rim.device.api.system;

public final class Display {
	public static int getWidth() {
		return 480;
	}

	public static int getHeight() {
		return 360;
	}
}
