/*
 * Holds app-wide constants, namely storage names for the device list, Wi-Fi state and language,
 * the channel limit, resolution codes and key codes, and maps UI text keys to display strings.
 * getWordByLang picks the English or Simplified Chinese table from ClientMain.lang and falls back
 * to an empty string for an unknown key or language.
 */
package dali.blackberry.tool;

import dali.blackberry.ClientMain;

/**
 * 保存全局变量，常量等信息
 *
 */
public class GlobalInfo {

	//保存设备列表的文件名
	public static final String INI_FILE_NAME ="DvrClientInfo";
	//保存WIFI配置状态的文件名
	public static final String WIFI_FILE_NAME= "WifiStateInfo";
	//保存语言的文件名
	public static final String LANG_FILE_NAME = "LanguageInfo";
	//最大通道数
	public static final int DVR_CHANNEL_MAX = 32;
	//清晰度
	public static final int RESOLUTION_QCIF = 0;
	/**
	 * These codes are the column index into the size table in Tools.getWidthHeight, and
	 * RESOLUTION_D1 is the upper bound it accepts.
	 */
	public static final int RESOLUTION_CIF = 1;
	public static final int RESOLUTION_HD1 = 2;
	public static final int RESOLUTION_D1 = 3;

	//按键码
	public static final int KEY_DOWN_Q = 5308416;
	public static final int KEY_DOWN_A = 4259840;
	public static final int KEY_DOWN_W = 5701632;
	public static final int KEY_DOWN_S = 5439488;
	public static final int KEY_DOWN_E = 4521984;
	public static final int KEY_DOWN_D = 4456448;
	public static final int KEY_DOWN_R = 5373952;
	public static final int KEY_DOWN_F = 4587520;
	public static final int KEY_DOWN_T = 5505024;
	public static final int KEY_DOWN_G = 4653056;

	
	/**
	 * 根据语言获取词句
	 * @param key 词句的键
	 * @return 当前语言的词句,找不到时为空字符串
	 */
	public static String getWordByLang(String key){
		// Per the case comments, 0 selects English and 1 Simplified Chinese; any other value
		// matches no case and reaches the final return.
		switch(ClientMain.lang){
		//英文
		case 0:
			// key.equals makes a null key throw NullPointerException. Every branch either returns
			// or breaks, so an unknown key never falls through into the Chinese table.
			if(key.equals("LK_DvrListView"))return "Dvr List View";
			else if(key.equals("LK_Back"))return "Back";
			else if(key.equals("LK_AddDvrView"))return "Add Dvr View";
			else if(key.equals("LK_DvrName"))return "DvrName:";
			else if(key.equals("LK_IP"))return "IP:";
			else if(key.equals("LK_Port"))return "Port:";
			else if(key.equals("LK_UserName"))return "UserName:";
			else if(key.equals("LK_Password"))return "Password:";
			else if(key.equals("LK_Save"))return "Save";
			else if(key.equals("LK_DvrNameNull"))return "Please input dvr name!";
			else if(key.equals("LK_Logout"))return "Logout";
			else if(key.equals("LK_ChannelListView"))return "Channel List View";
			else if(key.equals("LK_Channel"))return "Channel ";
			else if(key.equals("LK_Preview"))return "Preview";
			else if(key.equals("LK_DvrInfoView"))return "Dvr Info View";
			else if(key.equals("LK_NetworkType"))return "Network type: WIFI";
			else if(key.equals("LK_Login"))return "Login";
			else if(key.equals("LK_Delete"))return "Delete";
			else if(key.equals("LK_IpPortNull"))return "Please input ip and port!";
			else if(key.equals("LK_ConnectFailed"))return "Connect failed!";
			else if(key.equals("LK_LoginFailed"))return "Login failed!UserName or password error!";
			else if(key.equals("LK_AddDvr"))return "Add Dvr";
			else if(key.equals("LK_LanguageEn"))return "English";
			else if(key.equals("LK_LanguageCn"))return "Chinese";
			else if(key.equals("LK_OpanFailed"))return "Open monitor failed!";
			else 
				break;
			
		//简体中文
		case 1:
			// Same keys as the English table; a key added to one table must be added to the other
			// or it yields an empty string in that language.
			if(key.equals("LK_DvrListView"))return "设备列表";
			else if(key.equals("LK_Back"))return "返回";
			else if(key.equals("LK_AddDvrView"))return "添加设备";
			else if(key.equals("LK_DvrName"))return "设备名称:";
			else if(key.equals("LK_IP"))return "IP地址:";
			else if(key.equals("LK_Port"))return "端口:";
			else if(key.equals("LK_UserName"))return "用户名:";
			else if(key.equals("LK_Password"))return "密码:";
			else if(key.equals("LK_Save"))return "保存";
			else if(key.equals("LK_DvrNameNull"))return "设备名称不能为空!";
			else if(key.equals("LK_Logout"))return "退出";
			else if(key.equals("LK_ChannelListView"))return "通道列表";
			else if(key.equals("LK_Channel"))return "通道 ";
			else if(key.equals("LK_Preview"))return "预览通道";
			else if(key.equals("LK_DvrInfoView"))return "设备信息";
			else if(key.equals("LK_NetworkType"))return "使用WIFI连接";
			else if(key.equals("LK_Login"))return "登陆";
			else if(key.equals("LK_Delete"))return "删除";
			else if(key.equals("LK_IpPortNull"))return "IP地址和端口不能为空!";
			else if(key.equals("LK_ConnectFailed"))return "连接失败!";
			else if(key.equals("LK_LoginFailed"))return "用户名或密码错误!";
			else if(key.equals("LK_AddDvr"))return "添加设备";
			else if(key.equals("LK_LanguageEn"))return "英文";
			else if(key.equals("LK_LanguageCn"))return "简单中文";
			else if(key.equals("LK_OpanFailed"))return "打开视频失败!";
			else 
				break;
		}
		// Reached for an unknown key or an unknown language value.
		return "";
	}
	
}
