/* Stand-in for the BlackBerry device API: a labelled text field that takes typing. */
package net.rim.device.api.ui.component;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.rim.device.api.ui.Field;

public class BasicEditField extends Field {
	private final String label;
	private final JTextField text;

	public BasicEditField(String label, String initialValue, int maxNumChars, long style) {
		// maxNumChars and style are dropped here, so no length limit applies as it does on the
		// device.
		this(label, initialValue, new JTextField());
	}

	BasicEditField(String label, String initialValue, JTextField text) {
		this.label = label;
		this.text = text;
		text.setText(initialValue);
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String value) {
		text.setText(value);
	}

	protected JComponent view() {
		JPanel view = new JPanel(new BorderLayout());
		view.add(new JLabel(label), BorderLayout.WEST);
		view.add(text, BorderLayout.CENTER);
		return view;
	}
}
