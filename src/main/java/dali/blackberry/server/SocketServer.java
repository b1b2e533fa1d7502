/*
 * Static helpers that open and close TCP stream and UDP datagram connections through the Connector
 * factory, building the URL from IP, port and a Wi-Fi flag. Open failures are printed and turned
 * into a null return, so callers must check for null before use.
 */
package dali.blackberry.server;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.DatagramConnection;
import javax.microedition.io.StreamConnection;

public class SocketServer {
	/**
	 * 获取TCP连接
	 * @param ip IP
	 * @param port 端口
	 * @param wifi 是否使用WIFI
	 * @return socket
	 */
	public static StreamConnection getSocket(String ip, String port, boolean wifi){
		 StreamConnection socket 	= null;
		 String url = null;
		 if(wifi)
			 url = new StringBuffer().append("socket://").append(ip)
				.append(":").append(port).append(";interface=wifi").toString();
		 else
			 url = new StringBuffer().append("socket://").append(ip)
				.append(":").append(port).append(";deviceside=true").toString();
		 try {
			socket = (StreamConnection)Connector.open(url);
		 } catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return socket;
	}
	
	/**
	 * 关闭TCP连接
	 * @param socket TCP连接
	 */
	public static void closeSocket(StreamConnection socket){
		try {
			if(socket != null){
				socket.close();
				// This only clears the local parameter; the caller's variable still refers to the
				// closed connection.
				socket = null;
			}
		} catch (IOException e) {
			System.out.println("closeSocket IOException");
		}
		
	}
	
	/**
	 * 获取UDP连接
	 * @param ip IP
	 * @param port 端口
	 * @param wifi 是否使用WIFI
	 * @return udpSocket
	 */
	public static DatagramConnection getUdpSocket(String ip, String port, boolean wifi){
		DatagramConnection udpSocket = null;
		try {
			String url = null;
			// UDP URLs carry a "/" after the port; the non-Wi-Fi form adds no further parameter.
			if(wifi)
				url = new StringBuffer().append("udp://").append(ip)
				.append(":").append(port).append("/;interface=wifi").toString();
			else
				url = new StringBuffer().append("udp://").append(ip)
				.append(":").append(port).append("/").toString();
			udpSocket = (DatagramConnection)Connector.open(url);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}		
		
		return udpSocket;
	}
	/**
	 * 关闭UDP连接
	 * @param udpSocket UDP连接
	 */
	public static void closeUdpSocket(DatagramConnection udpSocket){
		if(udpSocket != null){
			try {
				udpSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			udpSocket = null;
		}
	}
}
