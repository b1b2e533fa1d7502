package dali.blackberry.tool;

import dali.blackberry.cmd.MonitorHeartBeatCommand;
import dali.blackberry.server.SocketServer;

import java.util.TimerTask;

import javax.microedition.io.DatagramConnection;

/**
 * UDP心跳定时类 
 *
 */
public class UDPHeartBeatTimerTask extends TimerTask{

	private DatagramConnection udpSocket = null;
	private MonitorHeartBeatCommand hbCmd = null;
	
	/**
	 * Needs a successful init first; before that hbCmd is null and run throws.
	 */
	public void run(){
		System.out.println(new StringBuffer().append("UDP Heart ... ")
				.append(hbCmd.isActive(udpSocket)).toString());
	}

	
	/**
	 * 初始化，包括获得UDP socket和心跳cmd
	 * @param ip IP
	 * @param port 端口
	 * @param userID 用户ID
	 * @param wifi 是否使用WIFI
	 * @return -1 失败  0 成功
	 */
	public int init(String ip, String port, byte[] userID, boolean wifi){
		// On failure this returns -1 before hbCmd is created, so the task must not be scheduled.
		udpSocket = SocketServer.getUdpSocket(ip, port, wifi);
		if(udpSocket == null){
			System.out.println("======= GetUdpSocket error");
			return -1;
		}
		getCmd(userID);
		return 0;
	}
	
	/**
	 * 获取心跳命令
	 * @param userID 用户ID
	 */
	public void getCmd(byte[] userID){
		hbCmd = new MonitorHeartBeatCommand(userID);
	}
}
