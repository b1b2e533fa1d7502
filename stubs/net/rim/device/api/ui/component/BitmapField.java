/* Stand-in for the BlackBerry device API: shows a bitmap. */
package net.rim.device.api.ui.component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;

public class BitmapField extends Field {
	private final JLabel view = new JLabel();
	private Bitmap bitmap;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		view.setIcon(new ImageIcon(bitmap.getImage()));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	protected JComponent view() {
		return view;
	}
}
