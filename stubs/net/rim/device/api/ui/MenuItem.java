/* Stand-in for the BlackBerry device API: an entry of a screen's menu; run() is its action. */
package net.rim.device.api.ui;

public abstract class MenuItem implements Runnable {
	private final String text;

	public MenuItem(String text, int ordinal, int priority) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
