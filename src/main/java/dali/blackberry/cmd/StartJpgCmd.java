/*
 * Builds the 8-byte command that starts or stops JPEG video monitoring for one user and channel,
 * writes it to an open stream, reads the fixed 23-byte reply and decodes it into fields held on
 * the instance. The command lives in one instance array filled by getMonitorCmd, so that method
 * (directly or through the three-argument constructor) must run before monitorService sends it.
 * Each reply parse overwrites the previous fields, and checkOpenMonitor judges success by the
 * reply's two-byte accept code alone.
 */
package dali.blackberry.cmd;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.util.Arrays;

/**
 * start JPG video monitor class
 *
 */
public class StartJpgCmd {
	/**
	 * Command layout: bytes 0-1 sender id, 2-3 start/stop code, 4-5 user id, 6-7 channel.
	 */
	private byte[] startJpgCommandStruct = new byte[8];
	private static final byte[]  REMOTE_SYSTEM_JPEGMON_START = {0x10, 0x3E};// start video
	private static final byte[]  REMOTE_SYSTEM_JPEGMON_STOP = {0x10, 0x3F};	// stop video
	
    private static final byte[] SENDER = new byte[2];     //message id
    private static final byte SENDER_INDEX = 0;
    
    private static final byte REMOTE_COMMAND_INDEX = 2;
	
    private static final byte USERID_INDEX = 4;
    private byte[] userID = new byte[2];
    private static final byte CHANNEL_INDEX = 6;
    private byte[] channel = new byte[2];
    
    /**
     * Reply layout: 2-3 accept code, 4-7 reason, 8 audio, 9 quality, 10 frame rate, 11 video
     * format, 12 resolution, 13-16 multicast IP, 17-18 multicast port, 19-22 monitor id; 19 + 4
     * fills all 23 bytes.
     */
    private byte[] startJpgReceiveStruct = new byte[23];
    private static final byte[] REMOTE_SYSTEM_ACCEPT_OK = {0x10, (byte) 0xC8};
    private static final byte[] REMOTE_SYSTEM_ACCEPT_FAIL = {0x10, (byte) 0xC9};

    private static final byte RECEIVE_COMMAND_INDEX= 2;
    private static final byte REASON_INDEX= 4;
    private static final byte AUDIO_INDEX= 8;
    private static final byte QUALITY_INDEX= 9;
    private static final byte FRAME_RATE_INDEX= 10;
    private static final byte VIDEO_FORMAT_INDEX= 11;
    private static final byte RESOLUTION_INDEX= 12;
    private static final byte MCAST_IP_INDEX= 13;
    private static final byte MCAST_PORT_INDEX= 17;
    private static final byte MONITOR_ID_INDEX= 19;
    
    private byte[] receiveCommand = new byte[2];
    private byte[] reason = new byte[4];
    private byte audio = 0;
    private byte quality = 0;
    private byte frame_rate = 0;
    private byte video_format = 0;
    private byte resolution = 0;
    private byte[] mCastIp = new byte[4];
    private byte[] mCastPort = new byte[2];
    private byte[] monitorID = new byte[4]; 
    
    public StartJpgCmd(){
    }
    
    /**
     * 构造函数
     * @param userID 用户ID
     * @param channel 通道ID
     * @param monitorFlag true-开启视频; false-结束视频
     */
    public StartJpgCmd(byte[] userID, byte[] channel, boolean monitorFlag){
    	// The flag only picks which two-byte code goes into bytes 2-3; the rest of the packet is
    	// built the same way.
    	if(monitorFlag)
    		getMonitorCmd(userID, channel, REMOTE_SYSTEM_JPEGMON_START);
    	else 
    		getMonitorCmd(userID, channel, REMOTE_SYSTEM_JPEGMON_STOP);
    }

    /**
     * 构造一个打开/结束 实时监控命令包
     * @return startJpgCommandStruct 命令包
     */
	public byte[] getMonitorCmd(byte[] aUserID, byte[] aChannel, byte[] aCMD){
		// Returns the shared instance array, not a copy, so a later call overwrites what an
		// earlier caller holds.
		setPara(aUserID, aChannel);
		System.arraycopy(SENDER, 0, startJpgCommandStruct, SENDER_INDEX, SENDER.length);
		System.arraycopy(aCMD, 0, startJpgCommandStruct, REMOTE_COMMAND_INDEX, aCMD.length);
		System.arraycopy(userID, 0, startJpgCommandStruct, USERID_INDEX, userID.length);
		System.arraycopy(channel, 0, startJpgCommandStruct, CHANNEL_INDEX, channel.length);
		return startJpgCommandStruct;		
	}
	
	/** 
	 * 设置用户ID和频道ID
	 * @param aUserID 用户ID
	 * @param aChannel 通道ID
	 */
	public void setPara(byte[] aUserID, byte[] aChannel){
		// Input longer than 2 bytes throws ArrayIndexOutOfBoundsException; shorter input leaves
		// the trailing bytes from any earlier call in place.
		System.arraycopy(aUserID, 0, userID, 0, aUserID.length);
		System.arraycopy(aChannel, 0, channel, 0, aChannel.length);
	}
    
    /**
     * 开启/结束 视频
     * @param socket TCP连接socket
     * @param in 输入流
     * @param out 输出流
     * @return false - 开启失败; true - 开启成功
     */
    public boolean monitorService(StreamConnection socket, InputStream in,
			OutputStream out){
		// Blocks until the reply is read, then reduces it to a yes/no on the accept code.
		byte rece[] = openMonitor(socket, in, out);
		return checkOpenMonitor(rece);
	}
 
    /**
     * 发送开启/关闭视频命令并读取应答
     * @param socket TCP连接socket
     * @param in 输入流
     * @param out 输出流
     * @return 接收到的数据
     */
    private byte[] openMonitor(StreamConnection socket, InputStream in,
			OutputStream out) {
        try {  
        	// If the write or the read throws, the exception is printed and the 23-byte buffer is
        	// still returned; bytes not read stay zero.
        	out.write(startJpgCommandStruct);
        }catch(IOException e){
        	System.out.println("StartJpg write to server exception...");
        	e.printStackTrace();
        }
		byte[] rece=new byte[23];
		try {
			new DataInputStream(in).readFully(rece);
		} catch (IOException e) {
			System.out.println("StartJpg read in server exception...");
			e.printStackTrace();
		}
		return rece;
    }
    
    /**
     * 启动视频是否成功
     * @param receive 接收到的数据
     * @return true-成功; false-失败
     */
 	public boolean checkOpenMonitor(byte[] receive){
		
		parseMonitorReceive(receive);
		// Only the OK code gives true; the fail code and any other value both give false.
		if(Arrays.equals(receiveCommand, REMOTE_SYSTEM_ACCEPT_OK)) 
			return true;
		else if(Arrays.equals(this.receiveCommand, REMOTE_SYSTEM_ACCEPT_FAIL)) 
			return false;
		else 
			return false;
	}
 	
 	/**
 	 * 分析接收到的数据
 	 * @param receive 接收到的数据
 	 */
 	public void parseMonitorReceive(byte[] receive){
		// A reply longer than 23 bytes throws; a shorter one leaves bytes from an earlier reply in
		// the tail of the buffer.
		System.arraycopy(receive, 0, startJpgReceiveStruct, 0, receive.length);
		System.arraycopy(startJpgReceiveStruct, RECEIVE_COMMAND_INDEX, receiveCommand, 0, receiveCommand.length);
		System.arraycopy(startJpgReceiveStruct, REASON_INDEX, reason, 0, reason.length);
		audio = startJpgReceiveStruct[AUDIO_INDEX];
		quality = startJpgReceiveStruct[QUALITY_INDEX];
		frame_rate = startJpgReceiveStruct[FRAME_RATE_INDEX];
		video_format = startJpgReceiveStruct[VIDEO_FORMAT_INDEX];
		resolution = startJpgReceiveStruct[RESOLUTION_INDEX];
		System.arraycopy(startJpgReceiveStruct, MCAST_IP_INDEX, mCastIp, 0, mCastIp.length);	
		System.arraycopy(startJpgReceiveStruct, MCAST_PORT_INDEX, mCastPort, 0, mCastPort.length);	
		System.arraycopy(startJpgReceiveStruct, MONITOR_ID_INDEX, monitorID, 0, monitorID.length);	
	}
}
