/* Stand-in for the BlackBerry device API: an edit field that hides what is typed. */
package net.rim.device.api.ui.component;

import javax.swing.JPasswordField;

public class PasswordEditField extends BasicEditField {
	public PasswordEditField(String label, String initialValue, int maxNumChars, long style) {
		super(label, initialValue, new JPasswordField());
	}
}
