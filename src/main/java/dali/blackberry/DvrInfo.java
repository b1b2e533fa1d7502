/*
 * Shows one stored DVR record in editable fields with a wifi checkbox and buttons for login and
 * delete. Login first saves the checkbox state, checks that IP and port are filled, and opens the
 * socket and streams through init into static fields. It then runs LoginCmd over them; on success
 * it starts a UDP heartbeat timer and swaps to a ChannelList, and on failure it closes everything
 * through uninit. ChannelList later calls uninit on logout. Delete removes the record by recordID
 * and shows a new DvrList.
 */
package dali.blackberry;

import dali.blackberry.cmd.LoginCmd;
import dali.blackberry.server.SocketServer;
import dali.blackberry.server.StreamServer;
import dali.blackberry.tool.GlobalInfo;
import dali.blackberry.tool.Tools;
import dali.blackberry.tool.UDPHeartBeatTimerTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;

import javax.microedition.io.StreamConnection;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.CheckboxField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.PasswordEditField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Screen showing a stored DVR entry, with login and delete actions.
 */
public class DvrInfo extends MainScreen
	 implements FieldChangeListener {
	private BasicEditField dvrNameView;
	private BasicEditField ipView;
	private BasicEditField portView;
	private BasicEditField userNameView;
	private PasswordEditField  passwordView ;
	private CheckboxField wifiCheckbox;
	private ButtonField loginBtn;
	private ButtonField deleteBtn;
	private DvrList preView;
	
	private HorizontalFieldManager btnLayout;
	
	private byte[] userID;
	private byte[] chanNum;
	
	/**
	 * Static, so one connection is shared; init overwrites these fields and uninit closes them.
	 */
	public static StreamConnection socket = null;
	public static DataInputStream in = null;
    public static DataOutputStream out = null;
    /**
     * Null until reportHeartBeat runs; uninit cancels it only when it exists.
     */
    private Timer timer = null;
	 
	/**
	 * Record store id of the shown entry, used by delDvrInfo to remove it.
	 */
	private int recordID;
	
	/**
	 * The fields start out filled with the values passed in, and the checkbox starts from
	 * readWifiState.
	 */
	public DvrInfo(int recordID,String dvrName, String ip, String port, String userName, String password) {  
	this.recordID = recordID;
	    LabelField title = new LabelField(GlobalInfo.getWordByLang("LK_DvrInfoView"));	    
	    setTitle(title);

		dvrNameView = new BasicEditField(GlobalInfo.getWordByLang("LK_DvrName"), dvrName, 10, 0L);
		ipView = new BasicEditField(GlobalInfo.getWordByLang("LK_IP"), ip, 30, 0L);
		portView = new BasicEditField(GlobalInfo.getWordByLang("LK_Port"), port, 4, 16777216L);
		userNameView = new BasicEditField(GlobalInfo.getWordByLang("LK_UserName"), userName, 16, 0L);
		passwordView = new PasswordEditField(GlobalInfo.getWordByLang("LK_Password"), password, 8, 0L);
        wifiCheckbox = new CheckboxField(GlobalInfo.getWordByLang("LK_NetworkType"), readWifiState());

        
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
        this.add(wifiCheckbox);
	
	    btnLayout = new HorizontalFieldManager(12884901888L);
		loginBtn = new ButtonField(GlobalInfo.getWordByLang("LK_Login"), 65536L);
		deleteBtn = new ButtonField(GlobalInfo.getWordByLang("LK_Delete"), 65536L);
		loginBtn.setMargin(0,10,10,10);
		deleteBtn.setMargin(0,10,10,10);		
		loginBtn.setChangeListener(this);
		deleteBtn.setChangeListener(this);
		btnLayout.add(loginBtn);
		btnLayout.add(deleteBtn);
		btnLayout.setPadding(15, 0, 0, 0);
		this.add(btnLayout);
	}
	/**
	 * True only if the wifi store exists and its first enumerated record is exactly "yes"; a
	 * missing store throws and the method returns false.
	 */
	public boolean readWifiState(){
		RecordStore rs = null;
		try  {
			rs = RecordStore.openRecordStore(GlobalInfo.WIFI_FILE_NAME, false);
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			if (e.hasNextElement()) {
				String str = new String(e.nextRecord());
				if (str.equals("yes"))
					return true;
			}
			return false;
		} catch(Exception e) {
			e.printStackTrace();
		}
		 return false;
		}
	
    /**
     * Unchecked deletes every record so readWifiState later gives false; checked appends a "yes"
     * record, whose three characters match its byte count.
     */
    public void writeWifiState(){
		RecordStore rs = null;
		try  {
			rs = RecordStore.openRecordStore(GlobalInfo.WIFI_FILE_NAME, true);
			if(wifiCheckbox.getChecked() == false){
				RecordEnumeration e = rs.enumerateRecords(null, null, false);
				while (e.hasNextElement()) {
					rs.deleteRecord(e.nextRecordId());
	            }
				return;
			}
				
			String str = "yes";
			rs.addRecord(str.getBytes(), 0, str.length());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void login(){
		writeWifiState();	
		
		String ip = ipView.getText();
		String port = portView.getText();
		boolean wifi = wifiCheckbox.getChecked();
		System.out.println("ip : " + ip);
		// Runs after the wifi state is already saved; a null or empty IP or port shows an alert
		// and opens no connection.
		if(ip == null||port == null||ip.equals("")||port.equals("")){
			System.out.println("ip port error!");
			Dialog.alert(GlobalInfo.getWordByLang("LK_IpPortNull"));
			return;
		}
		
	   	// Only -1 stops here; any other result, including -2, goes on to the login command.
	   	int ret  = init(ip, port, wifiCheckbox.getChecked());
	   	switch(ret){
	   	case -1:
	   		System.out.println("connect error!");	   		
	   		Dialog.alert(GlobalInfo.getWordByLang("LK_ConnectFailed"));
	   		return;
	   	default:
	   		break;
	   	}
	   	LoginCmd lgCmd = new LoginCmd(userNameView.getText(),passwordView.getText());
		// The command runs over the static socket and streams that init has just set.
		boolean retLg =lgCmd.loginService(socket, in, out);
		System.out.println("Login: " + retLg);
		if(!retLg){
			Dialog.alert(GlobalInfo.getWordByLang("LK_LoginFailed"));
			uninit();
		}else{
			// The heartbeat starts before the screen switch; the channel count arrives as bytes
			// and is converted with Tools.bytesToint.
			reportHeartBeat(ip,port,lgCmd.getUserID(),wifi);
			ChannelList channelList  = new ChannelList(Tools.bytesToint(lgCmd.getChanNum()),ip,port,wifi,lgCmd.getUserID());
			channelList.setPreView(this);
			UiApplication.getUiApplication().popScreen(this);  
			UiApplication.getUiApplication().pushScreen(channelList);
			System.out.println("===========DvrInfo --> ChannelList===============");
		}
	}
	/**
	 * Returns -1 when no socket opens, -2 when either stream is null and 0 on success, and sets
	 * the static fields as it goes.
	 */
	private int init(String ip, String port, boolean wifi){
		
		socket = SocketServer.getSocket(ip, port, wifi);
		if(socket == null) {
			return -1;
		}
		
		in = StreamServer.getDataInputStream(socket);
        out = StreamServer.getDataOutputStream(socket);  
        
        if((in == null) || (out == null)) {
        	return -2;
        }
        
        return 0;
	}

	
	/**
	 * Closes the socket first, then both streams, then the timer if one was started.
	 */
	public void uninit(){
		SocketServer.closeSocket(socket);
		StreamServer.closeDataInputStream(in);
		StreamServer.closeDataOutputStream(out);
		if(timer != null){
			timer.cancel();
		}
	}
	
	public void fieldChanged(Field field, int context) {
		if(field == loginBtn){
			System.out.println("LoginBtn");
			login();
		}else if(field==deleteBtn){
			System.out.println("deleteBtn");
			delDvrInfo();
		}
		
	}
	
    /**
     * Opens the store without creating it; any failure, such as an id that is already gone, is
     * printed and the screen stays.
     */
    public void delDvrInfo() {
        RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(GlobalInfo.INI_FILE_NAME, false);
			rs.deleteRecord(recordID);   
			UiApplication.getUiApplication().popScreen(this); 
			UiApplication.getUiApplication().pushScreen(new DvrList());
		}  catch(Exception e) {
			e.printStackTrace();
		} 
    }
    /**
     * The timer field is set even if init fails, in which case nothing is scheduled on it.
     */
    public void reportHeartBeat(String ip,String port, byte[] userId,boolean wifi){
    	 timer = new Timer();
    	 UDPHeartBeatTimerTask heartTimeTask = new UDPHeartBeatTimerTask();
    	 long period = 5 * 1000;
    	 int ret = heartTimeTask.init(ip,port,userId,wifi);
    	 if(ret >= 0){
    		 // First beat after 1000 ms, then one every 5000 ms.
    		 timer.schedule(heartTimeTask, 1 * 1000, period);
    	 }
    }
			
    /**
     * Returning true lets a close proceed even when fields were edited.
     */
    public boolean onSavePrompt() { 
        return true; 
    } 
    
	
	public boolean onClose() {
		returnPreView();
        return true; 
	}
	
	/**
	 * preView must have been set through setPreView before this runs.
	 */
	public void returnPreView(){
		UiApplication.getUiApplication().popScreen(this);
		UiApplication.getUiApplication().pushScreen(preView);
	}
	
	public DvrList getPreView() {
		return preView;
	}
	public void setPreView(DvrList preView) {
		this.preView = preView;
	}
}
