/*
 * Builds a 52-byte login request, sends it over a stream connection, reads the fixed 84-byte reply
 * and decides success from its command bytes. The credential-taking login builds and sends in one
 * step. Otherwise the two-argument constructor or getLoginCommand fills loginCommandStruct first,
 * and loginService then sends that stored buffer and passes the reply to checkLogin. checkLogin
 * goes through parseLoginReceive, which copies the reply into per-field arrays; the getters hand
 * these out directly, so their contents change with each parsed reply.
 */
package dali.blackberry.cmd;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.util.Arrays;

public class LoginCmd {
	
	/**
	 * Request layout: sender at 0..1, request code at 2..3, user name at 4..35, password at
	 * 36..51.
	 */
	private byte[] loginCommandStruct = new byte[52];//2+2+32+16
	
	private static final byte[] REMOTE_SYSTEM_LOGIN_REQUEST = { 16 , 01 };
	private static final byte[] SENDER = new byte[2];	
	private static final byte SENDER_INDEX = 0;
	private static final byte LOGIN_COMMAND_INDEX = 2;
	private static final byte USERNAME_INDEX = 4;
	private static final byte PASSWORD_INDEX = 36;
	
	private byte[] userName = new byte[32];
	private byte[] password = new byte[16];
	
	//登录响应数据结构
	private byte[] loginReceiveStruct = new byte[84];//2+2+4+2+64+2+2+2+2+2
	
	private static final byte[] REMOTE_SYSTEM_ACCEPT_OK = {16 , -56};//成功消息
	private static final byte[] REMOTE_SYSTEM_ACCEPT_FAIL = {16 , -55};//失败消息
	/**
	 * Reply layout in bytes: 0..1 not parsed, command 2..3, reason 4..7, user id 8..9, serial
	 * 10..73, then five two-byte counts from 74 to 83.
	 */
	private static final byte RECEIVE_COMMAND_INDEX = 2;	//响应包中消息类型
	private static final byte REASON_INDEX = 4;				//理由
	private static final byte USERID_INDEX = 8;				//用户id
	private static final byte SERIALNUMBER_INDEX = 10;		//序列号
	private static final byte ALARMINPORTNUM_INDEX = 74;	//警告输入端口个数
	private static final byte ALARMOUTPORTNUM_INDEX = 76;	//警告输出端口个数
	private static final byte DISKNUM_INDEX = 78;			//硬盘数
	private static final byte DVRTYPE_INDEX = 80;			//DVR类型
	private static final byte CHANNUM_INDEX = 82;			//录像通道数
	
	private byte[] receiveCommand = new byte[2]; 
	private byte[] reason = new byte[4];
	private byte[] userID = new byte[2];
	private byte[] serialNumber = new byte[64];
	private byte[] alarmInPortNum = new byte[2];
	private byte[] alarmOutPortNum = new byte[2];
	private byte[] diskNum = new byte[2];
	private byte[] dvrType = new byte[2];
	private byte[] chanNum = new byte[2];
	
	public LoginCmd() {
		
	}
	
	public LoginCmd(String userName, String password) {
		getLoginCommand(userName, password);
	}
	
	//login
	public byte[] login(StreamConnection socket, InputStream in, OutputStream out,String userName, String password) {	
		//write
		try {
			// getLoginCommand also stores the credentials and the built request in this instance,
			// so a later loginService resends the same bytes.
			out.write(getLoginCommand(userName, password));
		} catch (IOException e) {
			System.out.println("write to server exception...");
			e.printStackTrace();
		}
		
		byte[] rece = new byte[84];
		try {
			// Blocks until all 84 reply bytes arrive; on failure the trace is printed and the
			// returned array holds zeros past the bytes actually read.
			new DataInputStream(in).readFully(rece);//read
		} catch (IOException e) {
			System.out.println("read in server exception...");
			e.printStackTrace();
		}

		return rece;
	}
	
	//login
	public boolean loginService(StreamConnection socket, InputStream in, OutputStream out) {
		// Precondition: the request must already be built by the two-argument constructor or
		// getLoginCommand, since the stored buffer is sent as is.
		byte[] rece = login(socket,in,out);
		return checkLogin(rece);
	}
	
	//login
	public byte[] login(StreamConnection socket, InputStream in, OutputStream out) {	
		//write
		try {
			out.write(loginCommandStruct);
		} catch (IOException e) {
			System.out.println("login write to server exception...");
			e.printStackTrace();
		}
		
		byte[] rece = new byte[84];
		try {
			new DataInputStream(in).readFully(rece);//read
		} catch (IOException e) {
			System.out.println("login read in server exception...");
			e.printStackTrace();
		}
		return rece;
	}
	
	//生成login命令
	public byte[] getLoginCommand(String userNameIn, String passwordIn) {
		// Credentials are stored first so the copies below place the current name and password
		// bytes.
		setUserNamePassword(userNameIn, passwordIn);
		
		System.arraycopy(SENDER,0,loginCommandStruct,SENDER_INDEX,SENDER.length);
		System.arraycopy(REMOTE_SYSTEM_LOGIN_REQUEST,0,loginCommandStruct,LOGIN_COMMAND_INDEX,REMOTE_SYSTEM_LOGIN_REQUEST.length);
		System.arraycopy(userName,0,loginCommandStruct,USERNAME_INDEX,userName.length);
		System.arraycopy(password,0,loginCommandStruct,PASSWORD_INDEX,password.length);
		
		return loginCommandStruct;
	}
	
	//设置userName password
	public void setUserNamePassword(String userName, String password) {
		// Encodes with the platform default charset and copies at most 32 name bytes and 16
		// password bytes; a 40-byte name keeps only its first 32, while a shorter one leaves the
		// rest of the field as it was (zeros on a fresh instance).
		System.arraycopy(userName.getBytes(),0,this.userName,0,Math.min(userName.getBytes().length,this.userName.length));
		System.arraycopy(password.getBytes(),0,this.password,0,Math.min(password.getBytes().length,this.password.length));
	}
	
	//登录正确性验证
	public boolean checkLogin(byte[] receive) {
		parseLoginReceive(receive);
		// Only bytes 2..3 of the reply decide the result: {16, -56} gives true, while {16, -55}
		// and every other pair give false.
		if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_OK)) {
			return true;
		} else if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_FAIL)) {
			return false;
		} else {
			return false;
		}	
	}
	
	//解析登录响应
	public void parseLoginReceive(byte[] receive) {
		// Copies receive.length bytes, so a reply longer than 84 bytes makes arraycopy throw, and
		// a shorter one leaves the previous reply's tail in place.
		System.arraycopy(receive,0,loginReceiveStruct,0,receive.length);
		System.arraycopy(loginReceiveStruct,RECEIVE_COMMAND_INDEX,receiveCommand,0,receiveCommand.length);
		System.arraycopy(loginReceiveStruct,REASON_INDEX,reason,0,reason.length);
		System.arraycopy(loginReceiveStruct,USERID_INDEX,userID,0,userID.length);
		System.arraycopy(loginReceiveStruct,SERIALNUMBER_INDEX,serialNumber,0,serialNumber.length);
		System.arraycopy(loginReceiveStruct,ALARMINPORTNUM_INDEX,alarmInPortNum,0,alarmInPortNum.length);
		System.arraycopy(loginReceiveStruct,ALARMOUTPORTNUM_INDEX,alarmOutPortNum,0,alarmOutPortNum.length);
		System.arraycopy(loginReceiveStruct,DISKNUM_INDEX,diskNum,0,diskNum.length);
		System.arraycopy(loginReceiveStruct,DVRTYPE_INDEX,dvrType,0,dvrType.length);
		System.arraycopy(loginReceiveStruct,CHANNUM_INDEX,chanNum,0,chanNum.length);
	}
	
	/**
	 * These getters return the internal arrays themselves, which each parseLoginReceive refills.
	 */
	public byte[] getReceiveCommand() {
		return receiveCommand;
	}

	public byte[] getReason() {
		return reason;
	}

	public byte[] getUserID() {
		return userID;
	}

	public byte[] getSerialNumber() {
		return serialNumber;
	}

	public byte[] getDiskNum() {
		return diskNum;
	}

	public byte[] getDvrType() {
		return dvrType;
	}

	public byte[] getChanNum() {
		return chanNum;
	}

	
}
