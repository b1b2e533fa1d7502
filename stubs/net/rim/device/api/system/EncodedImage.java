/* Stand-in for the BlackBerry device API: a JPEG or PNG decoded with ImageIO, and scaled. */
package net.rim.device.api.system;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class EncodedImage {
	private final BufferedImage image;

	private EncodedImage(BufferedImage image) {
		this.image = image;
	}

	public static EncodedImage createEncodedImage(byte[] data, int offset, int length) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(new ByteArrayInputStream(data, offset, length));
		} catch (IOException e) {
			System.out.println("createEncodedImage: " + e);
		}
		if (image == null) {
			throw new IllegalArgumentException("Not an image");
		}
		return new EncodedImage(image);
	}

	/** Scales by 16.16 fixed-point factors: a factor of 2.0 halves the size. */
	public EncodedImage scaleImage32(int scaleX, int scaleY) {
		int width = (int) Math.round(image.getWidth() * 65536.0 / scaleX);
		int height = (int) Math.round(image.getHeight() * 65536.0 / scaleY);
		// The scaled copy is plain RGB, so a PNG's transparency is lost here, unlike the
		// BlackBerry scaling, which keeps it.
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = scaled.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics.drawImage(image, 0, 0, width, height, null);
		graphics.dispose();
		return new EncodedImage(scaled);
	}

	public Bitmap getBitmap() {
		return new Bitmap(image);
	}
}
