/*
 * A focusable list row that draws its label at the left and its icon at the right edge. It reports
 * a trackball click or the Enter key to its change listener, and carries a channel number for that
 * listener to read.
 */
package dali.blackberry.tool;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

/**
 * 列表行: 一整行,左边是文字,右端是图标;点击或回车通知监听者
 *
 */
public class ListStyleButtonField extends Field {
	private static final int PADDING = 5;
	
	private String label;
	private Bitmap icon;
	private int channelNum = 0;
	
	public ListStyleButtonField(String label, Bitmap icon) {
		super(Field.FOCUSABLE);
		this.label = label;
		this.icon = icon;
	}
	
	protected void layout(int width, int height) {
		// The row is the icon height plus padding above and below, but never taller than the
		// manager offers.
		setExtent(width, Math.min(height, icon.getHeight() + 2 * PADDING));
	}
	
	protected void paint(Graphics graphics) {
		graphics.drawText(label, PADDING, PADDING);
		graphics.drawBitmap(getWidth() - icon.getWidth() - PADDING, PADDING, icon.getWidth(), icon.getHeight(), icon, 0, 0);
	}
	
	protected boolean navigationClick(int status, int time) {
		fieldChangeNotify(0);
		return true;
	}
	
	protected boolean keyChar(char key, int status, int time) {
		if(key == '\n'){
			fieldChangeNotify(0);
			return true;
		}
		return super.keyChar(key, status, time);
	}
	
	public int getChannelNum() {
		return channelNum;
	}
	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}
}
