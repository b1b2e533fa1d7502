/*
 * Stand-in for the BlackBerry device API: a field on a screen. A field that draws itself
 * (layout, setExtent, paint) is shown in the window by a Swing component that a click or
 * Enter reaches; the stand-in's fields give their own Swing component instead.
 */
package net.rim.device.api.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.rim.device.api.system.Display;

public abstract class Field {
	public static final long FOCUSABLE = 1L << 54;

	private long style;
	private FieldChangeListener listener;
	private int[] padding = new int[4];
	private int[] margin = new int[4];
	private int width;
	private int height;

	protected Field() {
	}

	protected Field(long style) {
		this.style = style;
	}

	public boolean isFocusable() {
		return (style & FOCUSABLE) != 0;
	}

	public void setChangeListener(FieldChangeListener listener) {
		this.listener = listener;
	}

	public FieldChangeListener getChangeListener() {
		return listener;
	}

	protected void fieldChangeNotify(int context) {
		if (listener != null) {
			listener.fieldChanged(this, context);
		}
	}

	public void setPadding(int top, int right, int bottom, int left) {
		padding = new int[] { top, right, bottom, left };
	}

	public void setMargin(int top, int right, int bottom, int left) {
		margin = new int[] { top, right, bottom, left };
	}

	/**
	 * Empty in this stub, so a field with its own Swing component need not override it; on the
	 * device, Field declares layout and paint abstract.
	 */
	protected void layout(int width, int height) {
	}

	protected void paint(Graphics graphics) {
	}

	protected final void setExtent(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected boolean navigationClick(int status, int time) {
		return false;
	}

	protected boolean keyChar(char key, int status, int time) {
		return false;
	}

	/** Stand-in only: a click on the field, as the window delivers it; it reaches only a field that can take the focus. */
	public void click() {
		if (isFocusable()) {
			navigationClick(0, 0);
		}
	}

	/** Stand-in only: the Swing component that shows the field, inside its padding and margin. */
	public JComponent toSwing() {
		JPanel box = new JPanel(new BorderLayout());
		box.setBorder(BorderFactory.createEmptyBorder(padding[0] + margin[0], padding[3] + margin[3],
				padding[2] + margin[2], padding[1] + margin[1]));
		box.add(view());
		return box;
	}

	/** Stand-in only: a field that draws itself, shown with its layout and paint. */
	protected JComponent view() {
		final JComponent view = new JComponent() {
			public Dimension getPreferredSize() {
				Field.this.layout(Display.getWidth(), Integer.MAX_VALUE);
				return new Dimension(0, Field.this.height);
			}

			protected void paintComponent(java.awt.Graphics graphics) {
				if (isFocusOwner()) {
					graphics.setColor(new Color(0xCCE0FF));
					graphics.fillRect(0, 0, getWidth(), getHeight());
				}
				graphics.setColor(Color.BLACK);
				Field.this.layout(getWidth(), getHeight());
				Field.this.paint(new Graphics(graphics));
			}
		};
		view.setFocusable(isFocusable());
		view.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				view.requestFocusInWindow();
				click();
			}
		});
		view.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				keyChar(e.getKeyChar(), 0, 0);
			}
		});
		view.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				view.repaint();
			}

			public void focusLost(FocusEvent e) {
				view.repaint();
			}
		});
		return view;
	}
}
