/*
 * Static helpers for turning bytes into numbers and back, fitting a frame into a display area,
 * looking up frame size by video format and resolution code, scaling an encoded image, and
 * splitting a string on a literal separator. They keep no state and write results either to a
 * return value or into the caller's arrays.
 */
package dali.blackberry.tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.EncodedImage;

public class Tools {
	/**
	 * 字节转整数
	 * @param b 字节数组
	 * @return 整数
	 */
	public static int bytesToint(byte[] b){
		// Reads the bytes big-endian by building a hex string, two digits per byte, since
		// (b+256)%256 maps a signed byte to 0..255. For example, {0x01, (byte)0xF4} gives "01f4",
		// which is 500. An empty array or more than 8 bytes makes parseLong throw, and for 5 to 8
		// bytes the int cast drops the upper bits.
		StringBuffer buff = new StringBuffer();
		for(int i=0; i<b.length; i++){
			if((b[i]+256) % 256 < 16)
				buff.append("0");
			buff.append(Integer.toHexString(((b[i]+256) % 256)));
		}
		return (int)Long.parseLong(buff.toString(), 16);
	}
	
	/**
	 * 整型转字节数组
	 * @param num 整型数值
	 * @return 字节数组
	 */
	public static byte[] int2bytes(int num)   
	{    
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();     
	    DataOutputStream dos = new DataOutputStream(baos);     
	    try      
	    {      
	        // writeShort keeps only the low 16 bits, so the result is always 2 big-endian bytes,
	        // e.g. 500 becomes {0x01, 0xF4}. Higher bits are lost.
	        dos.writeShort(num);     
	    }catch(IOException e){
	    	System.out.println("int2bytes IOException");
	    }    
	    return baos.toByteArray();
	}  

	public static void getImgWidthHeight(int[] play, int[] img){
		int play_width = play[0];
		int play_height = play[1];
		int img_width = img[0];
		int img_height = img[1];
		
		// Compares aspect ratios by cross-multiplying, so it needs no division, and writes the
		// fitted size back into img. For play 320x240 and img 352x288, 84480 < 92160, so height
		// becomes 240 and width becomes 352*240/288 = 293. A zero image dimension divides by zero
		// in the branch it lands in.
		if(img_width * play_height > play_width * img_height){
			img[0] = play_width;
			img[1] = img_height * play_width / img_width;
		}else{
			img[0] = img_width * play_height / img_height;
			img[1] = play_height;
		}
	}
	
	/**
	 * 通过分辨率和分辨率类型获取宽和高
	 * @param format 视频格式
	 * @param resolution 清晰度,0是qcif,1是cif,2是hd1,3是d1
	 * @param wh 数组,保存宽和高
	 * @return 清晰度有效时为true
	 */
	public static boolean getWidthHeight(int format, int resolution, int[] wh){
		int resMaxNum = GlobalInfo.RESOLUTION_D1;
		// Out-of-range resolution is rejected before indexing. Any nonzero format is treated as 1,
		// selecting the second row of four, so format 1 with resolution 1 uses index 5, which is
		// 352x240.
		if(resolution < 0|| resolution > resMaxNum)
			return false ;
		else if(format != 0)
			format = 1;
		int[][] m_Resolution ={{176,144},{352,288},{704,288},{704,576},
		{176,120},{352,240},{704,240},{704,480}};
		
		wh[0] = m_Resolution[format * 4 +resolution][0];
		wh[1] = m_Resolution[format * 4 +resolution][1];		
		
		return true ;
	}
	
	/**
	 * 缩放图片
	 * @param img 原图片
	 * @param srcW 原图片宽
	 * @param srcH 原图片高
	 * @param newW 转换后的宽
	 * @param newH 转换后的高
	 * @return EncodedImage 图片对象
	 */
	public static EncodedImage scaleImage(EncodedImage img,
            int srcW, int srcH, int newW, int newH)
	{
        // Scale factors are source over target in 16.16 fixed point; for example 704 to 352 gives
        // 2.0, which scaleImage32 uses to halve that dimension.
        int numeratorW  = Fixed32.toFP(srcW);
        int denominatorW = Fixed32.toFP(newW);
        int scaleW = Fixed32.div(numeratorW, denominatorW);
        
        int numeratorH = Fixed32.toFP(srcH);
        int denominatorH = Fixed32.toFP(newH);
        int scaleH = Fixed32.div(numeratorH, denominatorH);
        return  img.scaleImage32(scaleW, scaleH);   
	}
	
	/**
	 * 分离字符串
	 * @param original 原始字符串
	 * @param regex 标志
	 * @return 分离出的字符串
	 */
	public static String[] split(String original,String regex){
		 Vector v = new Vector(); 
		    int index = 0;
		    // The separator is matched literally, not as a regex, and must be non-empty for the
		    // loop to advance. Empty pieces are kept, so "a,,b," split on "," yields a, empty, b,
		    // empty.
		    int i = original.indexOf(regex);
		    while(i < original.length() && i != -1){
		        v.addElement(original.substring(index, i));
		        index = i+regex.length();
		        i = original.indexOf(regex,index);
		    }
		    v.addElement(original.substring(index)); 
		    String str[] = new String[v.size()];
		    for(int j = 0; j<v.size(); j++)
		        str[j] = (String)v.elementAt(j);
	        return str;
	}
}
