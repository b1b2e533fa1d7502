/*
 * Sends an 8-byte request carrying a user id over a stream connection and checks the 8-byte reply
 * for the accept code. The request is built once into PTZRightStruct. hasPTZRightServer then
 * writes it through hasPTZRight, and checkPTZRight parses the reply's command and reason bytes
 * into fields before comparing.
 */
package dali.blackberry.cmd;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.util.Arrays;

public class PTZRight {
	
	/**
	 * Request layout: sender 0..1, request code 2..3, user id 4..5, channel 6..7;
	 * getPTZRightCommand fills only the first three, so 6..7 keep their current contents.
	 */
	private byte[] PTZRightStruct = new byte[8];
	
	private static final byte[] REMOTE_SYSTEM_PTZRIGHT = { 16 , 9};
	private static final byte[] SENDER = new byte[2];	
	private static final byte SENDER_INDEX = 0;
	private static final byte REMOTE_COMMAND_INDEX = 2;	
	private static final byte USERID_INDEX = 4;			
	private static final byte CHANNEL_INDEX = 6;
	
	private byte[] userID = new byte[2];
	private byte[] channel = new byte[2];

	//返回数据结构
	private byte[] PTZRightStructReceive = new byte[8];
	
	private static final byte[] REMOTE_SYSTEM_ACCEPT_OK = {16 , -56};//成功消息
	private static final byte[] REMOTE_SYSTEM_ACCEPT_FAIL = {16 , -55};//失败消息
	private static final byte RECEIVE_COMMAND_INDEX = 2;	//响应包中消息类型
	private static final byte REASON_INDEX = 4;
	
	private byte[] receiveCommand = new byte[2]; 
	private byte[] reason = new byte[4];	//理由
	
	public PTZRight() {
	}
	
	public PTZRight(byte[] userid) {
		getPTZRightCommand(userid);
	}
	
	//生成PTZRight命令
	public byte[] getPTZRightCommand(byte[] userid) {	
		System.arraycopy(SENDER,0,PTZRightStruct,SENDER_INDEX,SENDER.length);
		System.arraycopy(REMOTE_SYSTEM_PTZRIGHT,0,PTZRightStruct,REMOTE_COMMAND_INDEX,REMOTE_SYSTEM_PTZRIGHT.length);
		// The whole userid is copied at offset 4, so an id longer than 4 bytes makes arraycopy
		// throw.
		System.arraycopy(userid,0,PTZRightStruct,USERID_INDEX,userid.length);
		
		return PTZRightStruct;
	}
	
	//PTZRight
	public boolean hasPTZRightServer(StreamConnection socket, DataInputStream in, DataOutputStream out) {
		byte[] rece = hasPTZRight(socket,in,out);
		return checkPTZRight(rece);
	}
	
	//PTZRight
	public byte[] hasPTZRight(StreamConnection socket, DataInputStream in, DataOutputStream out) {	
		//write
		try {
			// Sends the stored buffer unchanged, so the one-argument constructor or
			// getPTZRightCommand must run first.
			out.write(PTZRightStruct);
		} catch (IOException e) {
			System.out.println("PTZRight write to server exception...");
			e.printStackTrace();
		}
		
		byte[] rece = new byte[8];
		try {
			// Blocks for all 8 reply bytes; on failure the trace is printed and unread bytes stay
			// zero.
			in.readFully(rece);//read
		} catch (IOException e) {
			System.out.println("PTZRight read in server exception...");
			e.printStackTrace();
		}

		return rece;
	}
	
	//PTZ权限验证
	public boolean checkPTZRight(byte[] receive) {
		parsePTZRightReceive(receive);
		// Only reply bytes 2..3 decide: {16, -56} gives true, and any other value gives false.
		if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_OK)) {
			return true;
		} else if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_FAIL)) {
			return false;
		} else {
			return false;
		}	
	}
	
	//解析返回响应包
	public void parsePTZRightReceive(byte[] receive) {
		// More than 8 reply bytes makes arraycopy throw; fewer leave the previous reply's tail in
		// place.
		System.arraycopy(receive,0,PTZRightStructReceive,0,receive.length);
		System.arraycopy(PTZRightStructReceive,RECEIVE_COMMAND_INDEX,receiveCommand,0,receiveCommand.length);
		System.arraycopy(PTZRightStructReceive,REASON_INDEX,reason,0,reason.length);
	}
}
