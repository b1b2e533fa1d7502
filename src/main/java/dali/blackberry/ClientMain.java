/*
 * Starts the application: it reads the stored language choice into the static lang field, pushes a
 * DvrList as the first screen, and enters the event loop.
 */
package dali.blackberry;

import dali.blackberry.tool.GlobalInfo;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import net.rim.device.api.ui.UiApplication;

/**
 * This class extends the UiApplication class, providing a
 * graphical user interface.
 */
public class ClientMain extends UiApplication
{		
	/**
	 * 1 when the stored language record is "cn", otherwise 0; set once in the constructor.
	 */
	public static int lang = 0;
	public static void main(String[] args)
    {
        ClientMain theApp = new ClientMain();        
        theApp.enterEventDispatcher();
    }
	 
    
    public ClientMain() {  
    	// Read before the first screen is pushed, so that screen is built after the choice is
    	// known.
    	lang = readLang();
    	pushScreen(new DvrList());
    }    
    public int readLang(){
		RecordStore rs = null;	
		
		try {		
			// Opened without creating, so a missing store throws and the catch returns 0.
			rs  = RecordStore.openRecordStore(GlobalInfo.LANG_FILE_NAME, false);
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			// Only the first enumerated record is checked.
			if(e.hasNextElement()){
				String str = new String(e.nextRecord());	
				
				if(str.equals("cn")) {
					rs.closeRecordStore();
					return 1;
				} else {
					rs.closeRecordStore();
					return 0;
				}
			} else {
				rs.closeRecordStore();
				return 0;
			}			

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
	}
}
