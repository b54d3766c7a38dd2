package netlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import netlib.constant.DataSqlDBConstant;

/**
 * 缓存数据库帮助类，建立缓存表t_data
 */
public class DataSQLiteOpenHelper extends SQLiteOpenHelper implements DataSqlDBConstant {

	/**
	 * Raising version makes onUpgrade drop every cached row. The null factory gives the default
	 * cursors.
	 */
	public DataSQLiteOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NEW_TABLE_DATA);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table only holds cached replies, so an upgrade drops it and builds it anew.
		db.execSQL("DROP TABLE IF EXISTS " + T_DATA);
		onCreate(db);
	}

}
