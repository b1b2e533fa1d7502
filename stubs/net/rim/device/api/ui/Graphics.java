/* Stand-in for the BlackBerry device API: draws a field, over java.awt.Graphics. */
package net.rim.device.api.ui;

import java.awt.FontMetrics;

import net.rim.device.api.system.Bitmap;

public class Graphics {
	private final java.awt.Graphics graphics;

	Graphics(java.awt.Graphics graphics) {
		this.graphics = graphics;
	}

	/** Draws the text with its top at y; returns its width. */
	public int drawText(String text, int x, int y) {
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.drawString(text, x, y + metrics.getAscent());
		return metrics.stringWidth(text);
	}

	public void drawBitmap(int x, int y, int width, int height, Bitmap bitmap, int left, int top) {
		graphics.drawImage(bitmap.getImage(), x, y, x + width, y + height, left, top, left + width, top + height, null);
	}
}
