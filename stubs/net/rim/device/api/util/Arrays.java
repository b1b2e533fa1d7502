/* Stand-in for the BlackBerry device API: array comparison. */
package net.rim.device.api.util;

public final class Arrays {
	public static boolean equals(byte[] a, byte[] b) {
		return java.util.Arrays.equals(a, b);
	}
}
