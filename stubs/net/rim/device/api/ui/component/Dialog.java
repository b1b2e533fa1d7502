/* Stand-in for the BlackBerry device API: prints the message, and shows it in a box while the window is up. */
package net.rim.device.api.ui.component;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class Dialog {
	public static void alert(String message) {
		System.out.println("Dialog: " + message);
		// Without a window, this stub only prints the message, unlike the device, which always
		// shows the alert.
		if (!GraphicsEnvironment.isHeadless() && Frame.getFrames().length > 0) {
			JOptionPane.showMessageDialog(Frame.getFrames()[0], message);
		}
	}
}
