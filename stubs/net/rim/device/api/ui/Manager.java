/* Stand-in for the BlackBerry device API: a field that holds other fields, shown one below another. */
package net.rim.device.api.ui;

import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class Manager extends Field {
	private final Vector<Field> fields = new Vector<Field>();

	protected Manager(long style) {
		super(style);
	}

	/**
	 * A field added twice is held twice in this stub, unlike the device API, which throws
	 * IllegalStateException.
	 */
	public void add(Field field) {
		fields.addElement(field);
	}

	public int getFieldCount() {
		return fields.size();
	}

	public Field getField(int index) {
		return fields.elementAt(index);
	}

	protected JComponent view() {
		JPanel view = new JPanel();
		view.setLayout(new BoxLayout(view, BoxLayout.Y_AXIS));
		for (Field field : fields) {
			view.add(field.toSwing());
		}
		return view;
	}
}
