/* Stand-in for the BlackBerry device API: a button; a click reaches its change listener. */
package net.rim.device.api.ui.component;

import javax.swing.JButton;
import javax.swing.JComponent;

import net.rim.device.api.ui.Field;

public class ButtonField extends Field {
	private final String label;

	public ButtonField(String label, long style) {
		super(style | FOCUSABLE);
		this.label = label;
	}

	protected boolean navigationClick(int status, int time) {
		fieldChangeNotify(0);
		return true;
	}

	protected JComponent view() {
		JButton view = new JButton(label);
		view.addActionListener(e -> click());
		return view;
	}
}
