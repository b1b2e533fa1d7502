/*
 * Lists the channels of a DVR after login. The second constructor adds one button per channel,
 * capped to fit the array, plus a final preview button carrying channel number 255, all inside a
 * ListStyleButtonSet. Tapping a button opens a RealPlay screen with the stored address, wifi flag,
 * user ID and that button's channel number. Closing the screen or choosing the logout item first
 * calls preView.uninit() to close the DvrInfo connection, then returns to preView, so setPreView
 * must be called first.
 */
package dali.blackberry;

import dali.blackberry.tool.GlobalInfo;
import dali.blackberry.tool.ListStyleButtonField;
import dali.blackberry.tool.ListStyleButtonSet;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Screen listing the channels of a logged-in DVR plus a preview entry.
 */
public class ChannelList extends MainScreen
	 implements FieldChangeListener {
	private Bitmap _caret;
	private DvrInfo preView;
	
	private boolean wifi = false;
	private String  ip;
	private String  port;
	private byte[]  userID;
	
	/**
	 * One slot per channel plus one extra slot that is kept for the preview button.
	 */
	private ListStyleButtonField link[] = new ListStyleButtonField[GlobalInfo.DVR_CHANNEL_MAX + 1]; 
	private ListStyleButtonSet buttonSet = new ListStyleButtonSet();
	private int chanNum  = 0;
	
	private MenuItem viewItem = new ChannelListLogoutItem(this,GlobalInfo.getWordByLang("LK_Logout"), 1, 10);
   
    protected void makeMenu(Menu menu, int instance)
    {
        menu.add(viewItem);
    	super.makeMenu(menu, instance);
    }
 
	/**
	 * Sets only the caret and title; no buttons are added, and ip, port and userID stay null.
	 */
	public ChannelList() {  
		_caret = Bitmap.getBitmapResource("images/chevron_right_black_15x22.png");
    	LabelField title = new LabelField(GlobalInfo.getWordByLang("LK_ChannelListView"));	    
	    setTitle(title);
	}

	public ChannelList(int chanNum, String ip, String port, boolean wifi ,byte[] userID){
		_caret = Bitmap.getBitmapResource("images/chevron_right_black_15x22.png");
    	LabelField title = new LabelField(GlobalInfo.getWordByLang("LK_ChannelListView"));	    
	    setTitle(title);
	    
	    this.chanNum = chanNum;
	    this.wifi = wifi;
	    this.ip = ip;
	    this.port = port;
	    this.userID = userID;
	    int i=0;
	    // Keeps the last slot free for the preview button: with an array of length 9 and chanNum
	    // 12, eight channel buttons fill link[0..7] and the preview goes to link[8]; zero or a
	    // negative chanNum skips the loop and leaves only the preview in link[0].
	    int shownChanNum = Math.min(chanNum, link.length - 1);
		for(i=0;i<shownChanNum;i++){
	    	// Labels count from 1 while channel numbers count from 0, so the third button reads as
	    	// channel 3 but opens channel 2.
	    	link[i] = new ListStyleButtonField(GlobalInfo.getWordByLang("LK_Channel") + (i+1), _caret);				
			link[i].setChannelNum(i);
			link[i].setChangeListener(this);
	    	buttonSet.add(link[i]);
		}
		
		// 255 marks the preview entry
		link[i] = new ListStyleButtonField(GlobalInfo.getWordByLang("LK_Preview"), _caret);				
		// After the loop i equals shownChanNum, so the preview takes the slot right after the last
		// channel.
		link[i].setChannelNum(255);
		link[i].setChangeListener(this);
	    buttonSet.add(link[i]);

	    this.add(buttonSet);
	}
	
	public int getChanNum() {
		return chanNum;
	}
	public void setChanNum(int chanNum) {
		this.chanNum = chanNum;
	}
	public DvrInfo getPreView() {
		return preView;
	}
	public void setPreView(DvrInfo preView) {
		this.preView = preView;
	}


	public void fieldChanged(Field field, int context) {
		// Stays 0 if the source is not a ListStyleButtonField, which would open channel 0.
		int openChanNum = 0;
		if(field instanceof ListStyleButtonField) {   
	        openChanNum = ((ListStyleButtonField)field).getChannelNum();  
	    }
		// This screen becomes RealPlay's preView and is popped, so RealPlay decides how to come
		// back.
		RealPlay realPlay  = new RealPlay(ip,port,wifi,userID,openChanNum);
		realPlay.setPreView(this);
		UiApplication.getUiApplication().popScreen(this);  
		UiApplication.getUiApplication().pushScreen(realPlay);
	}
	
	/**
	 * Logging out before returning closes the socket, streams and heartbeat timer before DvrInfo
	 * reappears.
	 */
	public boolean onClose() {
		logOut();
		returnPreView();
        return true; 
	}
	public void logOut(){
		uninit();
	}
	public void returnPreView(){
		UiApplication.getUiApplication().popScreen(this);
		UiApplication.getUiApplication().pushScreen(preView);	
		System.out.println("===========ChannelList --> DvrInfo===============");
	}
	
	
	/**
	 * Delegates to the DvrInfo screen, which owns the connection; preView must be non-null.
	 */
	public void uninit(){
		preView.uninit();	
	}
	
	
	public boolean isWifi() {
		return wifi;
	}
	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public byte[] getUserID() {
		return userID;
	}
	public void setUserID(byte[] userID) {
		this.userID = userID;
	}
}
