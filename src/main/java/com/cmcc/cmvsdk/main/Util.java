/*
 * Static helpers for device and network queries and for the SDK's ordering flow. They classify the
 * connection as WLAN, WAP or NET, read the subscriber IMSI with reflective fallbacks through
 * alternate telephony classes, and send data SMS. The ordering entry points check item ids, filter
 * them against a manifest meta-data list, and post messages to SdkView.refashHandler or
 * MvSdkJar.handler. javaOrderByMiguSDK also extends the shared MvSdkJar.payCpparam string.
 * getIdsFromMetaData, and so the order path, needs MvSdkJar.owner to be set first.
 */
package com.cmcc.cmvsdk.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * @brief 工具函数
 */
public class Util {
	/**
	 * Return codes of checkNetWork; NET is also its result when no APN name can be read.
	 */
	public static final int NET = 2;
	public static final int WAP = 1;
	public static final int WLAN = 0;
	
	/**
	 * Results of CheckPhoneNumber; getIMSI uses Iworld_CMCC to accept or reject each IMSI it
	 * tries.
	 */
	public static final int Iworld_CMCC 	= 1;
	public static final int Iworld_NotCMCC 	= 0;
	public static final int Iworld_NoSIM 	= 2;
    /**@brief 获取当前APN的标识
     */
    public static final Uri PREFERRED_APN_URI =
            Uri.parse("content://telephony/carriers/preferapn");
    
    /**@brief 检查本机网络连接状态
     */
    private static WifiManager _wifiManager = null;
    /**
     * Both fields are overwritten on every checkNetWork call, so they hold only the objects from
     * the last query.
     */
    private static WifiInfo wifiInfo = null;
    /**
     * Wi-Fi counts only if it is enabled, has a network id other than -1 and a non-null SSID, and
     * is the active connected network. Otherwise the APN name decides: containing "wap" in any
     * case gives WAP, so "CMWAP" becomes "cmwap" and gives WAP. A null or empty APN leaves the
     * result at NET.
     */
    public static int checkNetWork(Context context) {
    	int netType = NET;
    	_wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    	wifiInfo = _wifiManager.getConnectionInfo();
    	if(!_wifiManager.isWifiEnabled() || wifiInfo.getNetworkId() == -1 || wifiInfo.getSSID() == null || !isWifiConnected(context)){
    		String apnInfo = getCurrentApn(context);
    		if (apnInfo != null && apnInfo.length() > 0) {
      	    	apnInfo = apnInfo.toLowerCase();
      	     	if (apnInfo.contains("wap")) {
      	     		netType = WAP;
      	     	} else {
      	     		netType = NET;
      	     	}
      	     }
    	}
    	else {
    		netType = WLAN;
    	}
    	
    	return netType;
    }
    
    /**@brief 判断WIFI连接状态
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getActiveNetworkInfo();
        return mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI;
    } 
    
    /**
     * Below API 17 this reads the preferred-APN rows from the telephony provider. From API 17 on
     * it takes the mobile network's extra info and reports it only when it is exactly "cmnet" or
     * "cmwap" and connected; otherwise the result is null.
     */
    public static String getCurrentApn(Context context) {
    	String result = null;
    	
    	if(Util.getAndroidSDKVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1){
    		Cursor cr = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
      	    // With several rows, the last row's apn wins.
      	    while(cr != null && cr.moveToNext()){
      	        result = cr.getString(cr.getColumnIndex("apn"));
      	    }
      	    if (cr != null) {
      	        cr.close();
      	    }
    	}
    	else{
    		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        	if(info != null && info.getExtraInfo() != null){
        		if(info.getExtraInfo().equals("cmnet") && info.isConnected()){
        			result = "cmnet"; 
        		}
        		else if(info.getExtraInfo().equals("cmwap") && info.isConnected()){
        			result = "cmwap";
        		}
        	}
    	}
    	return result;

    }
    
    /**
     * Build.VERSION.SDK is a string. If it cannot be parsed the result falls back to 1, which
     * sends getCurrentApn down its content-provider branch.
     */
    public static int getAndroidSDKVersion(){
    	int version = 1;
    	try{
    		version = Integer.valueOf(Build.VERSION.SDK);
    	}
    	catch(NumberFormatException e){
    		e.printStackTrace();
    	}
    	return version;
    }
    
    /**@brief 获取IMSI
     */
    public static String getIMSI(Context context) {
        // Tries up to four sources in turn and stops at the first that passes CheckPhoneNumber.
        // These are the default TelephonyManager when the SIM is ready, then slot 1 of
        // TelephonyManagerEx by reflection, then getSubscriberIdMSMS(1) on devices whose user
        // agent has the matching prefix, and last the "phone2" service.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = null;
        // 卡可用
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY){
        	IMSI = tm.getSubscriberId();
        }
        
        if(IMSI == null || CheckPhoneNumber(IMSI) != Iworld_CMCC){
        	// A reflection failure is only printed; IMSI keeps its earlier value and is checked
        	// again below.
        	try{
		    	Class<?> cMTKTM = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
		    	Method m1 = cMTKTM.getDeclaredMethod("getDefault");
		    	Object mTelephonyEx = m1.invoke(null);
		    	Method m2 = cMTKTM.getDeclaredMethod("getSubscriberId", int.class);//查询SIM信息
		    	IMSI = (String)m2.invoke(mTelephonyEx,1);//1表示卡二
        	}	
        	catch(Exception e){
        		e.printStackTrace();
        	}
        	if(IMSI == null || CheckPhoneNumber(IMSI) != Iworld_CMCC){
        		if(Util.javaGetUserAgent().startsWith("lenovo_s868t_android")){
        			try{
			    	    Class<?> cTMS = Class.forName("android.telephony.TelephonyManager");
			    	    Method m1 = cTMS.getDeclaredMethod("getSubscriberIdMSMS", int.class);
			    		IMSI = (String)m1.invoke(tm, 1);//0表示卡一，1表示卡二
			    		// This source returns any non-null value at once, without the
			    		// CheckPhoneNumber test the other sources get.
			    		if(IMSI != null){
			    			return IMSI;
			    		}
			    	}
			    	catch(Exception e){
			    		e.printStackTrace();
			    	}
			    	
        		}
        		
            	try{
    		    	Class<?> cMTKTM = Class.forName("android.telephony.TelephonyManager2");
    		    	Method m1 = cMTKTM.getDeclaredMethod("getSubscriberId");
    		    	Object mTelephonyEx = context.getSystemService("phone2");
    		    	IMSI = (String)m1.invoke(mTelephonyEx);
            	}	
            	catch(Exception e){
            		e.printStackTrace();
            	}
            	// A value that still fails the check is dropped, so callers get either an accepted
            	// IMSI or null.
            	if(IMSI == null || CheckPhoneNumber(IMSI) != Iworld_CMCC){
            		IMSI = null;
            	}
        	}
        }
        return IMSI;
    }
    
    /**
     * Compares the characters at index 3 and 4. For example, "12302..." gives "02" and returns
     * Iworld_CMCC, while "12301..." gives "01" and returns Iworld_NotCMCC. A null IMSI or one
     * shorter than 5 gives Iworld_NoSIM.
     */
    public static int CheckPhoneNumber(String imsi) {
    	if(imsi != null && imsi.length() >= 5) {
    		String subString = (String)imsi.subSequence(3, 5);
    		if(subString.equals("00") || subString.equals("02") || subString.equals("07") || subString.equals("08"))
    			return Iworld_CMCC;
    		else 
    			return Iworld_NotCMCC;
    	}
    	return Iworld_NoSIM;
    }
    
    /**@brief 发送短信
     */
    static public void javaSendSMS(String TelNum,String Msg){
    	// Sends Msg's bytes in the platform default charset as a data SMS to port 0. Null
    	// arguments do nothing, and send errors are only printed.
    	if(TelNum != null && Msg != null){
    		try{
    			SmsManager smsmanager =SmsManager.getDefault();
    			smsmanager.sendDataMessage(TelNum, null, (short)0, Msg.getBytes(), null, null);
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }
    
    /**@brief 获取用户代理
     */
    static public String javaGetUserAgent(){
    	// getIMSI matches this string by prefix to choose a model-specific fallback.
    	return Build.BRAND + "_" + Build.MANUFACTURER + "_" + Build.MODEL;
    }
    
    /**@brief 显示订购页面
     */
    static public void javaShowOrderPage(){
    	SdkView.refashHandler.sendEmptyMessage(259);
    }
    
    /**@brief 订购PortalSDK内相应计费点
     */
    static public void javaOrderByMiguSDK(String itemIds, String huaweiId){
    	
    	LogUtil.i("LovevSDKJar", "javaOrderByMiguSDK...itemIds==" + itemIds + "...huaweiId==" + huaweiId);
    	// A blank itemIds or huaweiId each posts a what=32 message with a text to MvSdkJar.handler
    	// and returns. payCpparam changes only after both checks pass.
    	if(itemIds == null || itemIds.trim().length() == 0 || itemIds.trim().equals("")){
    		Message msg = new Message();
    		msg.what = 32;
    		msg.obj = "产品ID无效或未取到产品ID或其他产品ID异常";
    		MvSdkJar.handler.sendMessage(msg);
    		return;
    	}
    	if(huaweiId != null && huaweiId.trim().length() != 0 && !huaweiId.trim().equals("")){
    		// Appends rather than sets, so each successful call adds another id#episode pair to
    		// the shared string.
    		MvSdkJar.payCpparam += huaweiId + "#" + MvSdkJar.episodeId;
    		LogUtil.i("LovevSDKJar", "javaOrderByMiguSDK...payCpparam==" + MvSdkJar.payCpparam);
    	}
    	else {
    		Message msg = new Message();
    		msg.what = 32;
    		msg.obj = "HUAWEI ID异常";
    		MvSdkJar.handler.sendMessage(msg);
    		return;
    	}
    	StringBuffer sb = new StringBuffer("");
    	String[] array = itemIds.split(",");
    	
    	String app_ids = Util.getIdsFromMetaData("MIGU_PRODUCTIDS");
    	LogUtil.i("LovevSDKJar", "javaOrderByMiguSDK...app_ids==" + app_ids);
    	
    	// Keeps, in request order, up to three ids found anywhere in app_ids by substring search.
    	// For example, "a,b,c,d" with all four present gives "a,b,c".
    	if(!"".equals(app_ids) && app_ids.length() > 0){
    		int index = 0;
    		for(int i = 0; i < array.length; i++){
	    		int indexOf = app_ids.indexOf(array[i]);
	    		if(indexOf >= 0){
	    			if(index > 0){
	    				sb.append(",");
	    			}
	    			sb.append(array[i]);
	    			index ++;
	    			if(index == 3)
	    				break;
	    		}
	    	}
    	}
    	//获取到PORTAL的剧集ID列表传递给产品SDK显示
    	Message msg = new Message();
    	msg.what = 260;
    	// If nothing matched, or app_ids was empty, the unfiltered itemIds string is sent instead.
    	if(!sb.toString().trim().equals("") && sb.toString().length() > 0){
    		msg.obj = sb.toString();
    	}
    	else {
    		msg.obj = itemIds;
    	}
    	LogUtil.i("LovevSDKJar", "javaOrderByMiguSDK...ids==" + msg.obj.toString());
    	SdkView.refashHandler.sendMessage(msg);
    }
    
    /**@brief 客户端直接关闭订购页面
     */
    static public void javaCloseOrderPage(){
    	SdkView.CloseOrderPage();
    }
    
    /**@brief 获取当前网络类型
     */
    static public int javaGetNetworkType(Context context){
    	return Util.checkNetWork(context);
    }
    
    /**
     * Returns true once the process has started; it neither waits for the command nor reads its
     * exit status.
     */
    public static boolean runCommand(String cmd) {
        boolean isok=false;
        try {
            Runtime run =Runtime.getRuntime();
            run.exec(cmd);
            isok = true;
        } catch (Exception e) {
            isok=false;
        } 
        return isok;
    }
    
    /**
     * Does nothing when the source is missing; if an error occurs partway, a partial target may
     * be left.
     */
    public static void copyFile(String oldPath, String newPath) { 
        try { 
            int byteread = 0; 
            File oldfile = new File(oldPath); 
            if (oldfile.exists()) { //文件存在时 
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件 
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in 1444-byte chunks; try-with-resources closes both streams when the
                    // block exits, even on error.
                    byte[] buffer = new byte[1444]; 
                    while ( (byteread = inStream.read(buffer)) != -1) { 
                        fs.write(buffer, 0, byteread); 
                    } 
                }
            } 
        } 
        catch (Exception e) { 
            e.printStackTrace(); 

        } 

   } 
    
    /**
     * Reads a string meta-data entry from the manifest of MvSdkJar.owner's package and drops its
     * first 11 characters. A missing, null or shorter value yields "". For example, a 15-character
     * value leaves its last 4.
     */
    public static String getIdsFromMetaData(String name) {
		String result = "";
		try {
			ApplicationInfo appInfo = MvSdkJar.owner.getPackageManager().getApplicationInfo(MvSdkJar.owner.getPackageName(), PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(result == null){
			result = "";
		} 
		if(result.length()>= 11){
			result = result.substring(11);
		}
		else {
			result = "";
		}
		return result;
	}
}
