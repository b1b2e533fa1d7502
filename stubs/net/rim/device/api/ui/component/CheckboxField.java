/* Stand-in for the BlackBerry device API: a labelled check box; a click reaches its change listener. */
package net.rim.device.api.ui.component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import net.rim.device.api.ui.Field;

public class CheckboxField extends Field {
	private final JCheckBox box;

	public CheckboxField(String label, boolean checked) {
		box = new JCheckBox(label, checked);
		box.addActionListener(e -> fieldChangeNotify(0));
	}

	public boolean getChecked() {
		return box.isSelected();
	}

	protected JComponent view() {
		return box;
	}
}
