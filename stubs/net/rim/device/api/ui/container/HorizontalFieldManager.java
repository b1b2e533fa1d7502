/* Stand-in for the BlackBerry device API: fields in a row. */
package net.rim.device.api.ui.container;

import java.awt.FlowLayout;

import javax.swing.JComponent;

import net.rim.device.api.ui.Manager;

public class HorizontalFieldManager extends Manager {
	public HorizontalFieldManager(long style) {
		super(style);
	}

	protected JComponent view() {
		JComponent view = super.view();
		// FlowLayout wraps to a new line when the row is too narrow, unlike the device, which
		// keeps one row.
		view.setLayout(new FlowLayout(FlowLayout.LEFT));
		return view;
	}
}
