/* Stand-in for the BlackBerry device API: a screen with a title above its fields. */
package net.rim.device.api.ui.container;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;

public class MainScreen extends Screen {
	private Field title;

	public MainScreen() {
		super(0L);
	}

	public void setTitle(Field title) {
		this.title = title;
	}

	public Field getTitle() {
		return title;
	}

	protected JComponent view() {
		JPanel fields = new JPanel(new BorderLayout());
		fields.add(super.view(), BorderLayout.NORTH);
		JPanel view = new JPanel(new BorderLayout());
		if (title != null) {
			view.add(title.toSwing(), BorderLayout.NORTH);
		}
		view.add(new JScrollPane(fields), BorderLayout.CENTER);
		return view;
	}
}
