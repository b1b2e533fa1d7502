/*
 * Drives the DVR list screens through record stores kept in a temporary folder. Each test writes
 * records in the form name###ip###port###user###password, starts ClientMain, and clicks rows,
 * buttons or menu items. It then checks both the active screen and what was stored.
 */
package dali.blackberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dali.blackberry.tool.GlobalInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DvrListTest {
	@Rule
	public TemporaryFolder device = new TemporaryFolder();

	@Before
	public void newDevice() {
		// Each test points rms.dir at its own temporary folder, so it starts with no stored
		// records.
		System.setProperty("rms.dir", device.getRoot().getPath());
		// ClientMain.lang is static, so it is reset here; otherwise a language chosen in one test
		// would carry into the next.
		ClientMain.lang = 0;
	}

	static void store(String name, String text) throws Exception {
		RecordStore.openRecordStore(name, true).addRecord(text.getBytes(), 0, text.getBytes().length);
	}

	static List<String> records(String name) throws Exception {
		List<String> texts = new ArrayList<String>();
		// A store that does not exist yet reads as an empty list, not as an error.
		try {
			RecordEnumeration e = RecordStore.openRecordStore(name, false).enumerateRecords(null, null, false);
			while (e.hasNextElement()) {
				texts.add(new String(e.nextRecord()));
			}
		} catch (RecordStoreNotFoundException none) {
		}
		return texts;
	}

	static Screen active() {
		return UiApplication.getUiApplication().getActiveScreen();
	}

	/** The rows of a list screen. */
	static Manager rows(Screen screen) {
		return (Manager) screen.getField(0);
	}

	static Field button(Screen screen, int index) {
		// The buttons sit in the last field of the screen, and index counts within that manager.
		return ((Manager) screen.getField(screen.getFieldCount() - 1)).getField(index);
	}

	static String text(Screen screen, int index) {
		return ((BasicEditField) screen.getField(index)).getText();
	}

	static void choose(DvrList list, int item) {
		Menu menu = new Menu();
		// Builds the menu as the framework would and runs the item at the given position, so the
		// index follows the order in which makeMenu adds items.
		list.makeMenu(menu, 0);
		menu.getItem(item).run();
	}

	@Test
	public void startListsTheStoredDvrs() throws Exception {
		// This record ends with an empty password field and must still be listed.
		store(GlobalInfo.INI_FILE_NAME, "Home###127.0.0.1###8000###Admin###");
		store(GlobalInfo.INI_FILE_NAME, "Shop###127.0.0.2###8001###Admin###pw");
		new ClientMain();
		assertTrue(active() instanceof DvrList);
		assertEquals(2, rows(active()).getFieldCount());
	}

	@Test
	public void addStoresTheDvrUnlessItHasNoName() throws Exception {
		new ClientMain();
		choose((DvrList) active(), 0);
		AddDvr add = (AddDvr) active();
		// With all fields empty, the add button leaves the add screen up and stores nothing.
		button(add, 0).click();
		assertSame(add, active());
		assertEquals(0, records(GlobalInfo.INI_FILE_NAME).size());

		String[] typed = { "Home", "127.0.0.1", "8000", "Admin", "pw" };
		// Fills the five edit fields in the order they are joined in the stored record.
		for (int i = 0; i < typed.length; i++) {
			((BasicEditField) add.getField(i)).setText(typed[i]);
		}
		button(add, 0).click();
		assertEquals(Arrays.asList("Home###127.0.0.1###8000###Admin###pw"), records(GlobalInfo.INI_FILE_NAME));
		assertEquals(1, rows(active()).getFieldCount());
	}

	@Test
	public void openShowsTheDvrAndDeleteRemovesIt() throws Exception {
		store(GlobalInfo.INI_FILE_NAME, "Home###127.0.0.1###8000###Admin###");
		store(GlobalInfo.INI_FILE_NAME, "Shop###127.0.0.2###8001###Guest###pw");
		new ClientMain();
		// Row 1 is the second stored record, so the screen must show Shop's fields.
		rows(active()).getField(1).click();
		DvrInfo info = (DvrInfo) active();
		String[] shown = { text(info, 0), text(info, 1), text(info, 2), text(info, 3), text(info, 4) };
		assertEquals(Arrays.asList("Shop", "127.0.0.2", "8001", "Guest", "pw"), Arrays.asList(shown));

		// Button 1 deletes the shown DVR, leaving the other record and a list of one row.
		button(info, 1).click();
		assertEquals(Arrays.asList("Home###127.0.0.1###8000###Admin###"), records(GlobalInfo.INI_FILE_NAME));
		assertEquals(1, rows(active()).getFieldCount());
	}

	@Test
	public void chineseIsKeptForTheNextStart() throws Exception {
		new ClientMain();
		choose((DvrList) active(), 2);
		assertEquals(Arrays.asList("cn"), records(GlobalInfo.LANG_FILE_NAME));

		// The static language is reset before the second start, so the Chinese title can only come
		// from the stored "cn".
		ClientMain.lang = 0;
		new ClientMain();
		assertEquals("设备列表", ((LabelField) ((DvrList) active()).getTitle()).getText());
	}
}
