/* Stand-in for the BlackBerry device API: told when a field is clicked or changed. */
package net.rim.device.api.ui;

public interface FieldChangeListener {
	void fieldChanged(Field field, int context);
}
