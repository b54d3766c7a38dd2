/*
 * Table and column names for the cache table, where each row holds a tag, a url and a JSON string.
 */
package netlib.constant;

public interface DataTableDBConstant extends BaseDataDBConstant {
	// 表名
	public static final String T_DATA = "t_data";
	// 字段名
	public static final String DATA_ID = "id";
	public static final String DATA_TAG = "tag";
	public static final String DATA_URL = "url";
	public static final String DATA_JSON_STR = "jsonStr";

}
