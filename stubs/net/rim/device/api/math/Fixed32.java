/* Stand-in for the BlackBerry device API: 16.16 fixed-point arithmetic. */
package net.rim.device.api.math;

/**
 * Only toFP and div exist, unlike the device class, which has many more fixed-point operations.
 */
public final class Fixed32 {
	public static int toFP(int integer) {
		return integer << 16;
	}

	public static int div(int dividend, int divisor) {
		return (int) (((long) dividend << 16) / divisor);
	}
}
