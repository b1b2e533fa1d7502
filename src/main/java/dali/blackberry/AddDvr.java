/*
 * Provides the form for adding a DVR entry, with five edit fields and a save button whose labels
 * come from GlobalInfo.getWordByLang. Pressing the button reaches saveDvrInfo through
 * fieldChanged. saveDvrInfo rejects an empty name; otherwise it joins the five field texts into
 * one "###"-separated record, appends it to the record store named GlobalInfo.INI_FILE_NAME, and
 * replaces this screen with a fresh DvrList. Closing the screen or choosing the menu item instead
 * goes through returnPreView, which swaps back to the DvrList held in preView.
 */
package dali.blackberry;

import dali.blackberry.tool.GlobalInfo;

import javax.microedition.rms.RecordStore;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.PasswordEditField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Screen for entering and saving a new DVR entry.
 */
public class AddDvr extends MainScreen
	 implements FieldChangeListener {
	private BasicEditField dvrNameView;
	private BasicEditField ipView;
	private BasicEditField portView;
	private BasicEditField userNameView;
	private PasswordEditField passwordView;

	/**
	 * Only assigned through setPreView, so it has to be set before the screen is closed or the
	 * menu item is chosen, because returnPreView pushes it as is.
	 */
	private DvrList preView;
	
	private ButtonField addBtn;
	private HorizontalFieldManager btnLayout;
	
	 /**
	  * Built once with the screen and added again on every menu build; its run calls returnPreView
	  * on this screen.
	  */
	 private MenuItem viewItem = new AddDvrReturnItem(this, GlobalInfo.getWordByLang("LK_DvrListView"), 1, 10);
	    
	    protected void makeMenu(Menu menu, int instance)
	    {
	        menu.add(viewItem);
	    	super.makeMenu(menu, instance);
	    }
	
	public AddDvr() {  	
    	LabelField title = new LabelField(GlobalInfo.getWordByLang("LK_AddDvrView"));	    
	    setTitle(title);
    	
    	// Maximum lengths are 10 for the name, 30 for the IP, 4 for the port (so at most "9999"),
    	// 16 for the user name and 8 for the password; the user name starts out as "Admin".
    	dvrNameView = new BasicEditField(GlobalInfo.getWordByLang("LK_DvrName"), "", 10, 0L);
        ipView = new BasicEditField(GlobalInfo.getWordByLang("LK_IP"),"", 30, 0L);
        portView = new BasicEditField(GlobalInfo.getWordByLang("LK_Port"),"", 4, 16777216L);
        userNameView = new BasicEditField(GlobalInfo.getWordByLang("LK_UserName"),"Admin", 16, 0L);
        passwordView = new  PasswordEditField(GlobalInfo.getWordByLang("LK_Password"), "", 8, 0L);
        
        dvrNameView.setPadding(5,5,5,5);
		ipView.setPadding(5,5,5,5);		
		portView.setPadding(5 , 5, 5, 5);
		userNameView.setPadding(5 , 5, 5, 5);
		passwordView.setPadding(5 , 5, 5, 5);
		          		          
        this.add(dvrNameView);
        this.add(ipView);
        this.add(portView);
        this.add(userNameView);
        this.add(passwordView);
        	
        // Holds the single save button so it is laid out in its own row below the fields.
        btnLayout = new HorizontalFieldManager(12884901888L);
	    addBtn = new ButtonField(GlobalInfo.getWordByLang("LK_Save"),  65536L);
	    addBtn.setMargin(10,0,0,0);
	    addBtn.setChangeListener(this);
		btnLayout.add(addBtn);
		this.add(btnLayout);
	}


	public void saveDvrInfo(){
		// Both a null and an empty name stop the save with an alert and leave the screen open; no
		// other field is checked.
		if(dvrNameView.getText() == null ||dvrNameView.getText().equals("")){
			System.out.println("dvrName empty!");	
			Dialog.alert(GlobalInfo.getWordByLang("LK_DvrNameNull"));
			return;
		}else{
			RecordStore rs = null;	
			
			try {		
				rs  = RecordStore.openRecordStore(GlobalInfo.INI_FILE_NAME, true);
				String str = dvrNameView.getText() + "###" + ipView.getText() + "###" + portView.getText() + "###" + userNameView.getText() + "###" + passwordView.getText();
				System.out.println("str: " + dvrNameView.getText());
				byte[] data = str.getBytes();
				// Each save appends a new record, so saving the same name twice stores two
				// records.
				rs.addRecord(data, 0, data.length);
				
				// After a save a new DvrList is shown rather than preView; any exception is
				// printed and the form stays open.
				UiApplication.getUiApplication().popScreen(this); 
				UiApplication.getUiApplication().pushScreen(new DvrList());
				
			} catch (Exception e) {
				e.printStackTrace();
			}					
		}		
	}
	
	
	/**
	 * Returning true lets the close proceed after returnPreView has already swapped the screens.
	 */
	public boolean onClose() {
		returnPreView();
        return true; 
	}
	public void returnPreView(){
		UiApplication.getUiApplication().popScreen(this);
		UiApplication.getUiApplication().pushScreen(preView);
		System.out.println("===========AddDvr --> DvrList===============");
	}
	public DvrList getPreView() {
		return preView;
	}
	public void setPreView(DvrList preView) {
		this.preView = preView;
	}
	
	/**
	 * Only the save button is registered with this listener, and only it triggers an action.
	 */
	public void fieldChanged(Field field, int context) {
		if(field == addBtn){
			System.out.println("addBtn");
		    saveDvrInfo();
		}
	}
}
