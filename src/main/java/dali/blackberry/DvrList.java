/*
 * Shows each DVR saved in the record store named by GlobalInfo.INI_FILE_NAME as a caret button,
 * and opens the pressed one in a DvrInfo screen. The constructor fills buttonSet and dvrs through
 * readDvrInfo, and fieldChanged later finds the pressed button's fields in dvrs. The menu items
 * call back into addDvr and setLanguage. Each of these, like fieldChanged, removes this screen
 * from the stack before pushing the next one.
 */
package dali.blackberry;

import dali.blackberry.tool.GlobalInfo;
import dali.blackberry.tool.ListStyleButtonField;
import dali.blackberry.tool.ListStyleButtonSet;
import dali.blackberry.tool.Tools;

import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Start screen listing the stored DVRs, with adding and the language in its menu.
 */
public class DvrList extends MainScreen
	 implements FieldChangeListener {
	private Bitmap _caret;
	private ListStyleButtonSet buttonSet = new ListStyleButtonSet();
	// row -> {recordID, name, ip, port, user, password}
	private Hashtable dvrs = new Hashtable();
	
	private MenuItem addItem = new DvrListAddItem(this, GlobalInfo.getWordByLang("LK_AddDvr"), 1, 10);
	private MenuItem enItem = new DvrListLanguageItem(this, GlobalInfo.getWordByLang("LK_LanguageEn"), 2, 10, "en");
	private MenuItem cnItem = new DvrListLanguageItem(this, GlobalInfo.getWordByLang("LK_LanguageCn"), 3, 10, "cn");
	
	protected void makeMenu(Menu menu, int instance)
	{
		menu.add(addItem);
		menu.add(enItem);
		menu.add(cnItem);
		super.makeMenu(menu, instance);
	}
	
	public DvrList() {
		_caret = Bitmap.getBitmapResource("images/chevron_right_black_15x22.png");
		LabelField title = new LabelField(GlobalInfo.getWordByLang("LK_DvrListView"));
		setTitle(title);
		readDvrInfo();
		this.add(buttonSet);
	}
	
	public void readDvrInfo(){
		RecordStore rs = null;
		try {
			// The store is opened without create, so before any DVR is saved this throws and the
			// catch below leaves the list empty.
			rs = RecordStore.openRecordStore(GlobalInfo.INI_FILE_NAME, false);
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			while(e.hasNextElement()){
				int recordID = e.nextRecordId();
				// Prefixing the record id shifts the stored fields up by one, so record 4 holding
				// Home###host###8000###u###p splits into {4, Home, host, 8000, u, p}; fieldChanged
				// reads all six.
				String[] info = Tools.split(recordID + "###" + new String(rs.getRecord(recordID)), "###");
				ListStyleButtonField link = new ListStyleButtonField(info[1], _caret);
				link.setChangeListener(this);
				buttonSet.add(link);
				dvrs.put(link, info);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("no dvr: " + e);
		}
	}
	
	public void fieldChanged(Field field, int context) {
		String[] info = (String[])dvrs.get(field);
		DvrInfo dvrInfo = new DvrInfo(Integer.parseInt(info[0]), info[1], info[2], info[3], info[4], info[5]);
		dvrInfo.setPreView(this);
		// The next screen gets this one through setPreView before this one leaves the stack.
		UiApplication.getUiApplication().popScreen(this);
		UiApplication.getUiApplication().pushScreen(dvrInfo);
		System.out.println("===========DvrList --> DvrInfo===============");
	}
	
	public void addDvr(){
		AddDvr addDvr = new AddDvr();
		addDvr.setPreView(this);
		UiApplication.getUiApplication().popScreen(this);
		UiApplication.getUiApplication().pushScreen(addDvr);
		System.out.println("===========DvrList --> AddDvr===============");
	}
	
	public void setLanguage(String lang){
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(GlobalInfo.LANG_FILE_NAME, true);
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			while(e.hasNextElement()){
				// Deleting every earlier record leaves the store holding only the new choice.
				rs.deleteRecord(e.nextRecordId());
			}
			// lang.length() works as the byte count because the codes passed in, en and cn, are
			// ASCII.
			rs.addRecord(lang.getBytes(), 0, lang.length());
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any code other than cn maps to 0.
		ClientMain.lang = lang.equals("cn") ? 1 : 0;
		UiApplication.getUiApplication().popScreen(this);
		// A fresh DvrList is needed because the title and the menu labels are fetched only when
		// the screen is constructed.
		UiApplication.getUiApplication().pushScreen(new DvrList());
	}
}
