/*
 * File name and schema version of the local cache database.
 */
package netlib.constant;

public interface BaseDataDBConstant {

	/**
	 * 缓存数据库常量
	 */
	public static final String DATABASE_NAME = "night_cache_data.db";
	public static final int DB_VERSION = 2;

}
