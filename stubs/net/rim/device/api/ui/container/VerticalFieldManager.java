/* Stand-in for the BlackBerry device API: fields one below another. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;

public class VerticalFieldManager extends Manager {
	public VerticalFieldManager() {
		super(0L);
	}
}
