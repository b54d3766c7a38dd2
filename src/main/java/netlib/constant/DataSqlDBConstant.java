/*
 * SQL that creates the cache table and the WHERE clauses for finding its rows, built from
 * inherited column names.
 */
package netlib.constant;

public interface DataSqlDBConstant extends DataTableDBConstant {
	// 语句
	public static final String NEW_TABLE_DATA = "CREATE TABLE IF NOT EXISTS " + T_DATA + "(" + DATA_ID
			+ " integer primary key autoincrement," + DATA_TAG + " VARCHAR(30)," + DATA_URL + " TEXT,"
			+ DATA_JSON_STR + " TEXT);";

	// 条件
	public static final String DATA_WHERE = DATA_TAG + " =? AND " + DATA_URL + " =?";
	/**
	 * Binds only the url, so unlike DATA_WHERE it matches rows of any tag.
	 */
	public static final String DATA_URL_WHERE = DATA_URL + " =?";

}
