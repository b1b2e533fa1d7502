/*
 * Reads a fixed 24-byte frame header from a stream, splits it into its fields and returns the
 * length stored in its last four bytes. getJpgLength drives the whole path: receiveStruct fills
 * the shared buffer, parseStruct copies slices of it into the field members, and bytes 20..23
 * become the returned int. The type, format and resolution getters only reflect the header read by
 * the most recent getJpgLength call.
 */
package dali.blackberry.cmd;

import dali.blackberry.tool.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.StreamConnection;

public class CodecFrameHeaderCmd {
	
	/**
	 * Raw header buffer; the offsets below cover it exactly: 4 sync + 4 previous length + 2
	 * reserved + six single bytes at 10..15 + 4 seconds puts length at 20, and 20 + 4 = 24.
	 */
	private byte[] codecFrameHeaderCmdStruct = new byte [24];	//帧结构
	
	private static final byte SYNC_FLAG_INDEX = 0;		//帧同步标志
	private static final byte PREV_LENGTH_INDEX = 4;	//上一帧长度
	private static final byte RESERVED_INDEX = 8;		//保留
	private static final byte VIDEO_FMT_INDEX = 10;		//帧格式  
	private static final byte FRAMERATE_INDEX = 11;		//帧速
	private static final byte CHANNEL_INDEX = 12;		//通道
	private static final byte RESOLUTION_INDEX = 13;	//分辨率
	private static final byte TYPE_INDEX = 14;			//帧类型
	private static final byte MTIME_INDEX = 15;		//毫秒数
	private static final byte SECONDS_INDEX = 16;		//秒数
	private static final byte LENGTH_INDEX = 20;		//帧长度
	
	private byte[] sync_flag = new byte[4];
	private byte[] prev_length = new byte[4];
	private byte[] reserved = new byte[2];
	private byte video_fmt = 0;
	private byte framerate = 0;
	private byte channel = 0;
	private byte resolution = 0;
	private byte type = 0; 
	private byte mtime = 0;
	private byte[] seconds = new byte[4];
	private byte[] length = new byte[4];
	public CodecFrameHeaderCmd() {
		
	}
	/**
	 * Each call consumes exactly the next 24 bytes of the stream and converts bytes 20..23 with
	 * Tools.bytesToint.
	 */
	public int getJpgLength(StreamConnection socket, InputStream in){
		receiveStruct(in);
		parseStruct();
		return Tools.bytesToint(length);
	}
	
	private void receiveStruct(InputStream in){
		try {
			// readFully waits for all 24 bytes; on IOException, including end of stream, the trace
			// is printed and parsing goes on with whatever the buffer then holds.
			new DataInputStream(in).readFully(codecFrameHeaderCmdStruct);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run after receiveStruct; every field is overwritten from the current buffer, so no
	 * value from an earlier header survives.
	 */
	private void parseStruct(){
		System.arraycopy(codecFrameHeaderCmdStruct,SYNC_FLAG_INDEX,sync_flag,0,sync_flag.length);
		System.arraycopy(codecFrameHeaderCmdStruct,PREV_LENGTH_INDEX,prev_length,0,prev_length.length);
		System.arraycopy(codecFrameHeaderCmdStruct,RESERVED_INDEX,reserved,0,reserved.length);
		video_fmt = codecFrameHeaderCmdStruct[VIDEO_FMT_INDEX];
		framerate = codecFrameHeaderCmdStruct[FRAMERATE_INDEX];
		channel = codecFrameHeaderCmdStruct[CHANNEL_INDEX];
		resolution = codecFrameHeaderCmdStruct[RESOLUTION_INDEX];
		type = codecFrameHeaderCmdStruct[TYPE_INDEX];
		mtime = codecFrameHeaderCmdStruct[MTIME_INDEX];
		System.arraycopy(codecFrameHeaderCmdStruct,SECONDS_INDEX,seconds,0,seconds.length);
		System.arraycopy(codecFrameHeaderCmdStruct,LENGTH_INDEX,length,0,length.length);
	}
	
	public byte getType(){
		return type;
	}
	
	public byte getVideo_fmt(){
		return video_fmt;
	}
	
	public byte getResolution(){
		return resolution;
	}
	
}
