/* Stand-in for the BlackBerry device API: an image in memory, over java.awt.image.BufferedImage. */
package net.rim.device.api.system;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class Bitmap {
	private final BufferedImage image;

	/** Stand-in only: wraps an image that the stand-in has decoded. */
	public Bitmap(BufferedImage image) {
		this.image = image;
	}

	/** Loads the image from the classpath; null when there is none. */
	public static Bitmap getBitmapResource(String name) {
		URL url = Bitmap.class.getClassLoader().getResource(name);
		try {
			return url == null ? null : new Bitmap(ImageIO.read(url));
		} catch (IOException e) {
			return null;
		}
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** Stand-in only: the image, for drawing it in the window. */
	public BufferedImage getImage() {
		return image;
	}
}
