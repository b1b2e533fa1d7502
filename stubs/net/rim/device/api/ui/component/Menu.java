/* Stand-in for the BlackBerry device API: the items a screen puts in its menu. */
package net.rim.device.api.ui.component;

import java.util.Vector;

import net.rim.device.api.ui.MenuItem;

public class Menu {
	private final Vector<MenuItem> items = new Vector<MenuItem>();

	public void add(MenuItem item) {
		items.addElement(item);
	}

	public int getSize() {
		return items.size();
	}

	public MenuItem getItem(int index) {
		return items.elementAt(index);
	}
}
