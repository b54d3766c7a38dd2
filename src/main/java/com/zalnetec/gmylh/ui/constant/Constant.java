/*
 * Shared app constants: a log tag, a broadcast action, intent extra keys, an animation tag and
 * service identifiers used across the UI.
 */
package com.zalnetec.gmylh.ui.constant;

/**
 * 应用常量
 * 
 */
public class Constant {
	
	
	/*
	 * tag
	 */
	public static final String TAG = "parentalcontrolapp4";
	
	/*
	 * 广播
	 */
	public static final String INDEX_SELECT_MENU = "parentalcontrolapp4.index.selectMenu";
	
	/*
	 * 自定义键
	 */
        /**承接跳转页面传过来的值*/
        public static final String JUMP_PASS_VALUE = "model";
        
        /**是否属于跳转时的动画，如果属于，将采取相对应方案设置的动画*/
        public static final String IS_ANIMATION_BUNDLE_KEY = "isAnimationBundle";
        
        /**启动动画tag*/
        public static final int START_ANIMATION_TAG = 190;
	
	/**
	 * Unlike the final keys above, this and the other non-final ids below can be reassigned at
	 * runtime, and every reader sees the new value.
	 */
	public static String CHANNEL_ID = "305800010030001";

	public static String  APP_ID="YOUR_APP_ID";

	public static String PK_NAME="com.zalnetec.gmylh";
	
	public static final String APPKEY_SHIXUN = "YOUR_APP_KEY";
	public static final String APPSECRET_SHIXUN = "YOUR_APP_SECRET";
	
	public static String PUBLIC_KEY ="YOUR_PUBLIC_KEY";
	public static String NODE_ID ="10664018";
	public static String PRIVATE_KEY ="YOUR_PRIVATE_KEY";
		
}
