/*
 * Shows one DVR channel, or the all-channel preview when the channel number is 255, as a live JPEG
 * stream. The constructor opens a connection of its own and asks the DVR to start sending frames.
 * A background thread then reads each frame, fits it to the display with its proportions and hands
 * it to the UI thread. Keys listed in PTZ_KEYS steer the camera over the shared DvrInfo
 * connection: a start command on key down and a stop on key up. Closing sends the stream stop over
 * that DvrInfo connection, closes this screen's own connection and returns to the ChannelList
 * given by setPreView.
 */
package dali.blackberry;

import dali.blackberry.cmd.CodecFrameHeaderCmd;
import dali.blackberry.cmd.PTZControl;
import dali.blackberry.cmd.PTZRight;
import dali.blackberry.cmd.StartJpgCmd;
import dali.blackberry.server.SocketServer;
import dali.blackberry.server.StreamServer;
import dali.blackberry.tool.GlobalInfo;
import dali.blackberry.tool.Tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Screen showing the live JPEG video of one channel, or the preview, with PTZ from the keyboard.
 */
public class RealPlay extends MainScreen
	 implements Runnable {
	// keys and the PTZ actions they steer, in the same order
	private static final int[] PTZ_KEYS = {
		GlobalInfo.KEY_DOWN_Q, GlobalInfo.KEY_DOWN_A, GlobalInfo.KEY_DOWN_W, GlobalInfo.KEY_DOWN_S, GlobalInfo.KEY_DOWN_E,
		GlobalInfo.KEY_DOWN_D, GlobalInfo.KEY_DOWN_R, GlobalInfo.KEY_DOWN_F, GlobalInfo.KEY_DOWN_T, GlobalInfo.KEY_DOWN_G };
	/**
	 * Parallel to PTZ_KEYS: the action at index i is sent for the key at index i, so both arrays
	 * must keep the same length and order.
	 */
	private static final byte[][] PTZ_ACTIONS = {
		PTZControl.ZOOM_IN, PTZControl.ZOOM_OUT, PTZControl.FOCUS_IN, PTZControl.FOCUS_OUT, PTZControl.IRIS_ENLARGE,
		PTZControl.IRIS_SHRINK, PTZControl.TILT_UP, PTZControl.TILT_DOWN, PTZControl.PAN_LEFT, PTZControl.PAN_RIGHT };
	
	/**
	 * The screen to go back to. It must be set with setPreView before returnPreView runs, because
	 * it is pushed as it is.
	 */
	private ChannelList preView;
	private byte[] userID;
	private byte[] channel;
	
	/**
	 * This screen's own connection, which carries only the frame stream; PTZ commands and the stop
	 * command use the DvrInfo connection instead.
	 */
	private StreamConnection socket = null;
	private DataInputStream in = null;
	private DataOutputStream out = null;
	/**
	 * Written by the UI thread and read by the frame thread; volatile so that the change made by
	 * uninit is seen by the loop on its next pass.
	 */
	private volatile boolean playing = false;
	
	private BitmapField videoView = new BitmapField();
	
	private MenuItem backItem = new RealPlayBackItem(this, GlobalInfo.getWordByLang("LK_Back"), 1, 10);
	
	protected void makeMenu(Menu menu, int instance)
	{
		// The back item is added ahead of the screen's default items.
		menu.add(backItem);
		super.makeMenu(menu, instance);
	}
	
	public RealPlay(String ip, String port, boolean wifi, byte[] userID, int chanNum) {
		// 255 is the channel number of the preview row. Other channels are titled counted from 1,
		// so channel 0 shows as 1.
		if(chanNum == 255){
			setTitle(new LabelField(GlobalInfo.getWordByLang("LK_Preview")));
		}else{
			setTitle(new LabelField(GlobalInfo.getWordByLang("LK_Channel") + (chanNum + 1)));
		}
		this.userID = userID;
		this.channel = Tools.int2bytes(chanNum);
		this.add(videoView);
		
		socket = SocketServer.getSocket(ip, port, wifi);
		if(socket != null){
			in = StreamServer.getDataInputStream(socket);
			out = StreamServer.getDataOutputStream(socket);
		}
		// On any failure the constructor returns without starting the thread, leaving playing
		// false and the view empty.
		if(in == null || out == null || !new StartJpgCmd(userID, channel, true).monitorService(socket, in, out)){
			System.out.println("open monitor failed!");
			Dialog.alert(GlobalInfo.getWordByLang("LK_OpanFailed"));
			return;
		}
		// playing must be true before the thread starts, or its loop would end at once.
		playing = true;
		new Thread(this).start();
	}
	
	// reads the frames and shows each one scaled to the screen
	public void run() {
		CodecFrameHeaderCmd header = new CodecFrameHeaderCmd();
		int[] play = {Display.getWidth(), Display.getHeight()};
		int[] wh = new int[2];
		try {
			// playing is checked only between frames, so after uninit a frame read already under
			// way finishes or fails first.
			while(playing){
				// getJpgLength reads the frame header and returns the size of the JPEG that
				// follows. readFully then takes exactly that many bytes, so the next header starts
				// at the right place.
				byte[] jpg = new byte[header.getJpgLength(socket, in)];
				in.readFully(jpg);
				// A frame whose format and resolution give no size is skipped, but only after its
				// bytes were read, which keeps the stream aligned.
				if(!Tools.getWidthHeight(header.getVideo_fmt(), header.getResolution(), wh)){
					continue;
				}
				// img starts as the frame size and getImgWidthHeight changes it in place to fit
				// the display. For example, 352x288 in a 480x360 area becomes 440x360, because the
				// height reaches its limit first.
				int[] img = {wh[0], wh[1]};
				Tools.getImgWidthHeight(play, img);
				EncodedImage image = EncodedImage.createEncodedImage(jpg, 0, jpg.length);
				final EncodedImage scaled = Tools.scaleImage(image, wh[0], wh[1], img[0], img[1]);
				// The bitmap is set through invokeLater because UI fields may only be changed on
				// the event thread.
				UiApplication.getUiApplication().invokeLater(new Runnable() {
					public void run() {
						videoView.setBitmap(scaled.getBitmap());
					}
				});
			}
		} catch (Exception e) {
			// Any failure while reading or decoding ends the thread; nothing is retried.
			System.out.println("RealPlay stopped: " + e);
		}
	}
	
	private byte[] getPTZAction(int keycode){
		// A linear search: a key listed twice would use its first action, and null means the key
		// is not a PTZ key.
		for(int i = 0; i < PTZ_KEYS.length; i++){
			if(PTZ_KEYS[i] == keycode){
				return PTZ_ACTIONS[i];
			}
		}
		return null;
	}
	
	protected boolean keyDown(int keycode, int time) {
		byte[] action = getPTZAction(keycode);
		if(action == null){
			return super.keyDown(keycode, time);
		}
		// The start command goes out only when the DVR grants the PTZ right. The key is consumed
		// either way, so PTZ keys never reach the default handling.
		if(new PTZRight(userID).hasPTZRightServer(DvrInfo.socket, DvrInfo.in, DvrInfo.out)){
			boolean ret = new PTZControl(userID, channel, (byte)1, action).PTZControlServer(DvrInfo.socket, DvrInfo.in, DvrInfo.out);
			System.out.println("PTZ on: " + ret);
		}
		return true;
	}
	
	protected boolean keyUp(int keycode, int time) {
		byte[] action = getPTZAction(keycode);
		if(action == null){
			return super.keyUp(keycode, time);
		}
		// The stop command (flag 0) is sent without asking for the PTZ right again.
		boolean ret = new PTZControl(userID, channel, (byte)0, action).PTZControlServer(DvrInfo.socket, DvrInfo.in, DvrInfo.out);
		System.out.println("PTZ off: " + ret);
		return true;
	}
	
	public boolean onClose() {
		// The screen is swapped by returnPreView, not by the default close.
		returnPreView();
		return true;
	}
	public void returnPreView(){
		uninit();
		UiApplication.getUiApplication().popScreen(this);
		UiApplication.getUiApplication().pushScreen(preView);
		System.out.println("===========RealPlay --> ChannelList===============");
	}
	
	public void uninit(){
		// Clearing playing first lets the frame loop end at its next check. The stop then goes
		// over the DvrInfo connection with the same user ID and channel the start used, and only
		// after that is this screen's own connection closed.
		playing = false;
		new StartJpgCmd(userID, channel, false).monitorService(DvrInfo.socket, DvrInfo.in, DvrInfo.out);
		SocketServer.closeSocket(socket);
		StreamServer.closeDataInputStream(in);
		StreamServer.closeDataOutputStream(out);
	}
	
	public void setPreView(ChannelList preView) {
		this.preView = preView;
	}
}
