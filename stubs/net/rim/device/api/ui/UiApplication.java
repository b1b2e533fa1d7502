/*
 * Stand-in for the BlackBerry device API: the application and its screen stack. From
 * enterEventDispatcher on, the active screen shows in one Swing window of the stand-in
 * screen's size, with a Menu button for the device's menu key; Escape calls the screen's
 * onClose, and other keys reach keyDown and keyUp as the device's key codes. Before that,
 * or with no display, the stack and the fields are kept and nothing shows.
 */
package net.rim.device.api.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.component.Menu;

public class UiApplication {
	private static UiApplication application;
	private final Vector<Screen> screens = new Vector<Screen>();
	private JFrame frame;

	protected UiApplication() {
		application = this;
	}

	public static UiApplication getUiApplication() {
		return application;
	}

	public void pushScreen(Screen screen) {
		screens.addElement(screen);
		showActiveScreen();
	}

	public void popScreen(Screen screen) {
		screens.removeElement(screen);
		showActiveScreen();
	}

	public Screen getActiveScreen() {
		return screens.isEmpty() ? null : screens.lastElement();
	}

	public void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * This stub returns at once and runs the window on Swing's event thread, unlike the device's
	 * enterEventDispatcher, which does not return while the application runs.
	 */
	public void enterEventDispatcher() {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println("No display: nothing to show");
			return;
		}
		SwingUtilities.invokeLater(() -> {
			frame = new JFrame("DVR Client");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(Display.getWidth(), Display.getHeight());
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> dispatchKey(e));
			showActiveScreen();
			frame.setVisible(true);
		});
	}

	/** Shows the top screen once the event that moved the screens is done; none left ends the program. */
	private void showActiveScreen() {
		if (frame == null) {
			return;
		}
		SwingUtilities.invokeLater(() -> {
			final Screen screen = getActiveScreen();
			if (screen == null) {
				System.exit(0);
			}
			JPanel content = new JPanel(new BorderLayout());
			content.add(screen.toSwing(), BorderLayout.CENTER);
			final JButton menuButton = new JButton("Menu");
			menuButton.addActionListener(e -> showMenu(screen, menuButton));
			content.add(menuButton, BorderLayout.SOUTH);
			frame.setContentPane(content);
			frame.validate();
			frame.repaint();
			Component first = frame.getFocusTraversalPolicy().getFirstComponent(frame);
			if (first != null) {
				first.requestFocusInWindow();
			}
		});
	}

	private void showMenu(Screen screen, JButton menuButton) {
		Menu menu = new Menu();
		screen.makeMenu(menu, 0);
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < menu.getSize(); i++) {
			final MenuItem item = menu.getItem(i);
			JMenuItem entry = new JMenuItem(item.toString());
			entry.addActionListener(e -> item.run());
			popup.add(entry);
		}
		popup.show(menuButton, 0, 0);
	}

	/** The device's key code is the upper-case character shifted left by 16. */
	private boolean dispatchKey(KeyEvent e) {
		Screen screen = getActiveScreen();
		if (screen == null || e.getID() == KeyEvent.KEY_TYPED || !frame.isActive()) {
			return false;
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				screen.onClose();
			}
			return true;
		}
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			screen.keyDown(e.getKeyCode() << 16, 0);
		} else {
			screen.keyUp(e.getKeyCode() << 16, 0);
		}
		return false;
	}
}
