/* Stand-in for the BlackBerry device API: a line of text. */
package net.rim.device.api.ui.component;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.rim.device.api.ui.Field;

public class LabelField extends Field {
	private final String text;

	public LabelField(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	protected JComponent view() {
		return new JLabel(text);
	}
}
