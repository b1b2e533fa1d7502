/* Stand-in for the BlackBerry device API: a screen on the application's screen stack. */
package net.rim.device.api.ui;

import net.rim.device.api.ui.component.Menu;

public abstract class Screen extends Manager {
	protected Screen(long style) {
		super(style);
	}

	/** The device's Escape key: by default the screen closes. */
	public boolean onClose() {
		UiApplication.getUiApplication().popScreen(this);
		return true;
	}

	protected void makeMenu(Menu menu, int instance) {
	}

	protected boolean keyDown(int keycode, int time) {
		return false;
	}

	protected boolean keyUp(int keycode, int time) {
		return false;
	}
}
