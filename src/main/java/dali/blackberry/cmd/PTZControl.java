/*
 * Builds a 13-byte pan-tilt-zoom control request, writes it to a stream and checks the 8-byte
 * reply for the accept code. The constructor or getPTZControlCommand fills PTZControlStruct.
 * PTZControlServer then writes it through doPTZControl and passes the reply to checkPTZControl,
 * which parses the command and reason bytes into instance fields before comparing. The public
 * two-byte constants are the action values callers pass in.
 */
package dali.blackberry.cmd;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.util.Arrays;

public class PTZControl {
	
	/**
	 * Request layout: sender 0..1, request code 2..3, user id 4..5, channel 6..7, on/off flag 8,
	 * speed 9..10, action 11..12.
	 */
	private byte[] PTZControlStruct = new byte[13];
	
	private static final byte[] REMOTE_SYSTEM_PTZ_CONTROL = {16 , 10};
	private static final byte[] SENDER = new byte[2];	
	private static final byte SENDER_INDEX = 0;
	private static final byte REMOTE_COMMAND_INDEX = 2;	
	private static final byte USERID_INDEX = 4;			
	private static final byte CHANNEL_INDEX = 6;
	private static final byte TURN_INDEX = 8;
	private static final byte SPEED_INDEX = 9;
	private static final byte ACTION_INDEX = 11;
	
	private byte[] userID = new byte[2];
	private byte[] channel = new byte[2];
	private byte turnOn = 0;
	private byte[] speed = new byte[2];
	private byte[] action = new byte[2];
	
	public static final byte[] LIGHT_PWRON = new byte[2];
	public static final byte[] WIPER_PWRON = new byte[2];
	public static final byte[] FAN_PWRON = new byte[2];
	public static final byte[] HEATER_PWRON = new byte[2];
	public static final byte[] AUX_PWRON = new byte[2];
	public static final byte[] ZOOM_IN = new byte[2];
	public static final byte[] ZOOM_OUT = new byte[2];
	public static final byte[] FOCUS_IN = new byte[2];
	public static final byte[] FOCUS_OUT = new byte[2];
	public static final byte[] IRIS_ENLARGE = new byte[2];
	public static final byte[] IRIS_SHRINK = new byte[2];
	public static final byte[] TILT_UP = new byte[2];
	public static final byte[] TILT_DOWN = new byte[2];
	public static final byte[] PAN_LEFT = new byte[2];
	public static final byte[] PAN_RIGHT = new byte[2];
	public static final byte[] PAN_AUTO = new byte[2];
	static {
		// Each action value is two bytes with the first byte left at zero, so ZOOM_IN goes out at
		// offsets 11..12 as {0, 11}.
		LIGHT_PWRON[1]=2;
		WIPER_PWRON[1]=3;
		FAN_PWRON[1]=4;
		HEATER_PWRON[1]=5;
		AUX_PWRON[1]=6;
		ZOOM_IN[1]=11;
		ZOOM_OUT[1]=12;
		FOCUS_IN[1]=13;
		FOCUS_OUT[1]=14;
		IRIS_ENLARGE[1]=15;
		IRIS_SHRINK[1]=16;
		TILT_UP[1]=21;
		TILT_DOWN[1]=22;
		PAN_LEFT[1]=23;
		PAN_RIGHT[1]=24;
		PAN_AUTO[1]=29;
	}
	
	//返回命令数据结构
	private byte[] PTZControlStructReceive = new byte[8];
	
	private static final byte[] REMOTE_SYSTEM_ACCEPT_OK = {16 , -56};//成功消息
	private static final byte[] REMOTE_SYSTEM_ACCEPT_FAIL = {16 , -55};//失败消息
	private static final byte RECEIVE_COMMAND_INDEX = 2;	//响应包中消息类型
	private static final byte REASON_INDEX = 4;
	
	private byte[] receiveCommand = new byte[2]; 
	private byte[] reason = new byte[4];	//理由
	
	public PTZControl() {
	}
	
	public PTZControl(byte[] userid,byte[] channel,byte turnOn, byte[] action) {
		getPTZControlCommand(userid,channel,turnOn,action);
	}
	
	//生成PTZControl命令
	public byte[] getPTZControlCommand(byte[] userid,byte[] channel,byte turnOn, byte[] action) {	
		// Bytes 9..10 are not written by this method and keep their current contents, zero on a
		// fresh instance.
		System.arraycopy(SENDER,0,PTZControlStruct,SENDER_INDEX,SENDER.length);
		System.arraycopy(REMOTE_SYSTEM_PTZ_CONTROL,0,PTZControlStruct,REMOTE_COMMAND_INDEX,REMOTE_SYSTEM_PTZ_CONTROL.length);
		// Each copy takes the whole array, and later copies overwrite earlier ones where they
		// overlap, so keep userid, channel and action at 2 bytes each: a longer userid is partly
		// overwritten by channel, and an action longer than 2 bytes makes arraycopy throw.
		System.arraycopy(userid,0,PTZControlStruct,USERID_INDEX,userid.length);
		System.arraycopy(channel,0,PTZControlStruct,CHANNEL_INDEX,channel.length);
		PTZControlStruct[TURN_INDEX] = turnOn;
		System.arraycopy(action,0,PTZControlStruct,ACTION_INDEX,action.length);
		
		return PTZControlStruct;
	}
	
	//PTZControl
	public boolean PTZControlServer(StreamConnection socket, DataInputStream in, DataOutputStream out) {
		byte[] rece = doPTZControl(socket,in,out);
		return checkPTZControl(rece);
	}
	
	//PTZControl
	public byte[] doPTZControl(StreamConnection socket, DataInputStream in, DataOutputStream out) {	
		//write
		try {
			// Writes the stored request as is, so it must have been built first.
			out.write(PTZControlStruct);
		} catch (IOException e) {
			System.out.println("PTZControl write to server exception...");
			e.printStackTrace();
		}
		
		byte[] rece = new byte[8];
		try {
			// readFully blocks for all 8 reply bytes; on failure the trace is printed and unread
			// bytes stay zero.
			in.readFully(rece);//read
		} catch (IOException e) {
			System.out.println("PTZControl read in server exception...");
			e.printStackTrace();
		}

		return rece;
	}
	
	//PTZ控制结果验证
	public boolean checkPTZControl(byte[] receive) {
		parsePTZControlReceive(receive);
		// Decided by reply bytes 2..3 only: {16, -56} yields true, and any other pair yields
		// false.
		if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_OK)) {
			return true;
		} else if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_FAIL)) {
			return false;
		} else {
			return false;
		}	
	}
	
	//解析返回响应包
	public void parsePTZControlReceive(byte[] receive) {
		// A reply longer than 8 bytes makes arraycopy throw; a shorter one leaves earlier bytes in
		// the buffer's tail.
		System.arraycopy(receive,0,PTZControlStructReceive,0,receive.length);
		System.arraycopy(PTZControlStructReceive,RECEIVE_COMMAND_INDEX,receiveCommand,0,receiveCommand.length);
		System.arraycopy(PTZControlStructReceive,REASON_INDEX,reason,0,reason.length);
	}
}
