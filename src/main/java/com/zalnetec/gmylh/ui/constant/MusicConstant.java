/*
 * Message codes for music player states, plus the action and extra key of a news-digest broadcast.
 * The codes 0 to 5 are distinct, but PLAY_FINISH is 2 and PLAY_STOP is 3, so match them by name,
 * not by declaration order.
 */
package com.zalnetec.gmylh.ui.constant;

/**
 * 音乐模块类
 * 
 */
public class MusicConstant {

	/**开始播放*/
	public static final int PLAY_START = 0;
	
	/**暂停播放*/
	public static final int PLAY_PAUSE = 1;
	
	/**停止播放*/
	public static final int PLAY_STOP = 3;
	
	/**播放完成*/
	public static final int PLAY_FINISH = 2;
	
	/**更新播放时间*/
	public static final int PLAY_TIME = 4;
	
	/**播放准备完成,显示出总时间*/
	public static final int PLAY_PREPARE = 5;
	
	/**广播静态标志名称*/
	public static final String BROADCAST_NEWS_DIGEST_INTENT_FILTER = "broadcast_news_digest_intent_filter";	
	public static final String BROADCAST_NEWS_DIGEST_PUSH_TYPE_KEY = "broadcast_news_digest_push_type_key";
}
