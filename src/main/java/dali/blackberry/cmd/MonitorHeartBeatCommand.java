/*
 * Sends a six-byte keep-alive request over a datagram connection and reports whether the four-byte
 * reply carries the accept code. The constructor builds the request once from the user id.
 * isActive then sends it through heartBeat and hands the reply to isHeartBeat, which parses the
 * command bytes into receiveCommand before comparing.
 */
package dali.blackberry.cmd;

import java.io.IOException;

import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

import net.rim.device.api.util.Arrays;

public class MonitorHeartBeatCommand {
	
	/**
	 * Request layout: sender at 0..1, request code at 2..3, user id at 4..5; its length matches
	 * MONITOR_HEART_BEAT_CMD_LENGTH.
	 */
	private byte[] monitorHeartBeatCommandStruct = new byte[6];//2+2+2
	private static final byte[] SENDER = new byte[2];
	private static final byte[] REMOTE_SYSTEM_HEARTBEAT_REQUEST = { 16 , 54};
	private static final byte SENDER_INDEX = 0;									//发送者
	private static final byte MONITOR_HEART_BEAT_COMMAND_INDEX = 2;				//命令
	private static final byte USERID_INDEX = 4;									//用户id
	private byte[] userID = new byte[2];
	
	//响应数据包结构
	private byte[] monitorHeartBeatReceiveStruct = new byte[4];
	private static final byte[] REMOTE_SYSTEM_ACCEPT_OK = {16 , -56};//成功消息
	private static final byte[] REMOTE_SYSTEM_ACCEPT_FAIL = {16 , -55};//失败消息
	private static final byte MONITOR_HEART_BEAT_RECEIVE_COMMAND_INDEX = 2;	//响应包中消息类型
	//各长度
	public static final int MONITOR_HEART_BEAT_CMD_LENGTH = 6;
	
	private byte[] receiveCommand = new byte[2]; 
	
	public MonitorHeartBeatCommand(byte[] userId) {
		getMonitorHeartBeatCommand(userId);
	}
	
	//HeartBeat
	public boolean isActive(DatagramConnection udpsocket) {
		byte[] ret = heartBeat(udpsocket);
		return isHeartBeat(ret);
	}
	
	//HeartBeat
	public byte[] heartBeat(DatagramConnection udpsocket) {	
		//send
		try {
			// The datagram is created on the request buffer, and its data is set again over all
			// six bytes before sending.
			Datagram outDatagram = udpsocket.newDatagram(monitorHeartBeatCommandStruct, monitorHeartBeatCommandStruct.length );
			outDatagram.setData(monitorHeartBeatCommandStruct, 0, monitorHeartBeatCommandStruct.length);
			udpsocket.send(outDatagram);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] rece = new byte[4];
		
		//receive
		try {
			// The reply datagram is backed by a 4-byte buffer, and getData hands back that buffer;
			// if receive throws, the fresh buffer is returned as it stands.
			Datagram inDatagram = udpsocket.newDatagram(rece, rece.length);
			udpsocket.receive(inDatagram);
			rece = inDatagram.getData();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rece;
	}
	
	public byte[] getMonitorHeartBeatCommandStruct() {
		return monitorHeartBeatCommandStruct;
	}
	
	//生成heartBeat命令
	public byte[] getMonitorHeartBeatCommand(byte[] userId) {
		System.arraycopy(SENDER,0,monitorHeartBeatCommandStruct,SENDER_INDEX,SENDER.length);
		System.arraycopy(REMOTE_SYSTEM_HEARTBEAT_REQUEST,0,monitorHeartBeatCommandStruct,MONITOR_HEART_BEAT_COMMAND_INDEX,REMOTE_SYSTEM_HEARTBEAT_REQUEST.length);
		// Copies every byte of userId, so an id longer than 2 bytes makes arraycopy throw.
		System.arraycopy(userId,0,monitorHeartBeatCommandStruct,USERID_INDEX,userId.length);
		
		return monitorHeartBeatCommandStruct;
	}
	
	//解析HeartBeat响应包
	public void parseMonitorHeartBeatReceive(byte[] receive) {
		// The sender bytes copied first are overwritten by the next copy whenever the reply has at
		// least two bytes; a reply longer than 4 bytes makes arraycopy throw.
		System.arraycopy(SENDER,0,monitorHeartBeatReceiveStruct,SENDER_INDEX,SENDER.length);
		System.arraycopy(receive,0,monitorHeartBeatReceiveStruct,0,receive.length);
		System.arraycopy(monitorHeartBeatReceiveStruct,MONITOR_HEART_BEAT_RECEIVE_COMMAND_INDEX,receiveCommand,0,receiveCommand.length);
	}
	
	//判断是否心跳
	public boolean isHeartBeat(byte[] receive) {
		parseMonitorHeartBeatReceive(receive);
		// True only when reply bytes 2..3 are {16, -56}; the fail code and anything else give
		// false.
		if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_OK)) {
			return true;
		} else if (Arrays.equals(receiveCommand,REMOTE_SYSTEM_ACCEPT_FAIL)) {
			return false;
		} else {
			return false;
		}	
	}
}
