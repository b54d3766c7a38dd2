/*
 * Writes debug text to the error log under one tag, but only while the public isDebug flag is
 * true.
 */
package com.zalnetec.gmylh.ui.util;

import android.util.Log;

public class LogUtil {

	public static boolean isDebug = true;
	
	
	
	public static void debug(String debug) {
		if(isDebug){
			Log.e("sunNet", debug);
		}
		
	}
}
