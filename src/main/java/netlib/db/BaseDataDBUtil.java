/*
 * Points the inherited autogenDBOpenHelper at the cache database, using the name and version from
 * BaseDataDBConstant.
 */
package netlib.db;

import android.content.Context;

import netlib.constant.DataSqlDBConstant;

public class BaseDataDBUtil extends BaseDBUtil implements DataSqlDBConstant {

	protected Context context;

	public BaseDataDBUtil(Context context) {
		// An override in a subclass runs here, before that subclass's own fields are initialised.
		initDataInConStructors(context);
	}

	@Override
	protected void initDataInConStructors(Context context) {
		autogenDBOpenHelper = new DataSQLiteOpenHelper(context, DATABASE_NAME, DB_VERSION);
	}

}
