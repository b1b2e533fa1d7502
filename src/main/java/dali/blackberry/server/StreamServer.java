/*
 * Static helpers that wrap a TCP connection's streams in Data streams and close them again. An
 * IOException is printed to the console and becomes a null return when opening, or is swallowed
 * when closing.
 */
package dali.blackberry.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

public class StreamServer {
	/**
	 * 获取输入流
	 * @param socket TCP连接
	 * @return DataInputStream 输入流
	 */
	public static DataInputStream getDataInputStream(StreamConnection socket){
		// A null return means the stream could not be opened; a null socket throws
		// NullPointerException instead.
		DataInputStream in = null;
		try {
			in = new DataInputStream(socket.openInputStream());
		} catch (IOException e) {
			System.out.println("getDataInputStream IOException");
			return null;
		}
		return in;
	}

	/**
	 * 获取输出流
	 * @param socket TCP连接
	 * @return DataOutputStream 输出流
	 */
	public static DataOutputStream getDataOutputStream(StreamConnection socket){
		DataOutputStream out = null;
		try {
			// openDataOutputStream already yields a DataOutputStream, so writes pass through two
			// layers; closing the outer one also closes the inner.
			out = new DataOutputStream(socket.openDataOutputStream());
		} catch (IOException e) {
			System.out.println("getDataOutputStream IOException");
			return null;
		}
		return out;
	}
	
	/**
	 * 关闭输入流
	 * @param in 输入流
	 */
	public static void closeDataInputStream(DataInputStream in){
		// A null stream is ignored, so these can be called on streams that never opened.
		if(in != null){
			try {
				in.close();
				in = null;
			} catch (IOException e) {
				System.out.println("closeDataInputStream IOException");
			}
		}
	}
	
	/**
	 * 关闭输出流
	 * @param out 输出流
	 */
	public static void closeDataOutputStream(DataOutputStream out){
		if(out != null){
			try {
				out.close();
				out = null;
			} catch (IOException e) {
				System.out.println("closeDataOutputStream IOException");
			}
		}
	}
	
	
}
